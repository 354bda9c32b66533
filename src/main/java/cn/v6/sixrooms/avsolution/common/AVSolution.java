/*
 * Reference-counts the native player library across instances: the first successful open runs
 * LibPlayer.init, later opens only count, and the close that brings the count to zero runs uninit.
 * Each instance counts once, tracked by its opened flag, and all counting happens under the class
 * lock.
 */
package cn.v6.sixrooms.avsolution.common;

import org.libplayer.LibPlayer;

/**
 * 音视频库：打开时加载并初始化播放库，所有使用者都关闭后卸载。打开后才能创建PlayerManager。
 */
public class AVSolution {

	private static int openCount;

	private final IAVSolution listener;

	private boolean opened;

	public AVSolution(IAVSolution listener) {
		this.listener = listener;
	}

	/**
	 * 初始化播放库，失败时先回调reportException再抛出异常
	 */
	public void openAVSolution() throws Exception {
		synchronized (AVSolution.class) {
			if (opened) {
				return;
			}
			int result = openCount > 0 ? 0 : LibPlayer.init();
			if (result != 0) {
				if (listener != null) {
					listener.reportException(result);
				}
				// A failed init leaves the count unchanged, so a later open tries init again.
				throw new Exception("openAVSolution failed, errorCode = " + result);
			}
			opened = true;
			openCount++;
		}
	}

	public void closeAVSolution() {
		synchronized (AVSolution.class) {
			if (!opened) {
				return;
			}
			opened = false;
			openCount--;
			if (openCount == 0) {
				LibPlayer.uninit();
			}
		}
	}

	/**
	 * 是否有打开的音视频库
	 */
	public static boolean isOpened() {
		synchronized (AVSolution.class) {
			return openCount > 0;
		}
	}
}
