package cn.v6.sixrooms.live;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * AudioCodecTask线程上的消息处理：1 开始（初始化编码器并开始录音），2 停止，3 释放并结束线程
 */
final class AudioCodecTaskHandler extends Handler {

	final AudioCodecTask task;

	AudioCodecTaskHandler(AudioCodecTask task) {
		this.task = task;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				AudioCodecTask.initEncoder(task);
				// 编码器初始化失败时不录音
				if (task.codec != null) {
					AudioCodecTask.startAudioRecord(task);
				}
				break;
			case 2:
				task.stopAndRelease();
				break;
			case 3:
				task.stopAndRelease();
				removeCallbacksAndMessages(null);
				Looper looper = Looper.myLooper();
				if (looper != null) {
					looper.quit();
				}
				break;
		}
	}
}
