/*
 * Runs a Looper whose handler passes every message to the render manager. It gives the manager its
 * handler before looping and clears it after the loop ends.
 */
package cn.v6.sixrooms.surfaceanim;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 渲染线程：带Looper的线程，消息交给AnimRenderManager处理，收到停止消息后退出
 */
public class RenderThread extends Thread {

	private final AnimRenderManager mRenderManager;

	public RenderThread(AnimRenderManager renderManager) {
		super("AnimRenderThread");
		mRenderManager = renderManager;
	}

	@Override
	public void run() {
		Looper.prepare();
		Handler handler = new Handler(Looper.myLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				return mRenderManager.handleRenderMessage(msg);
			}
		});
		mRenderManager.onRenderThreadStart(handler);
		Looper.loop();
		// Runs only after Looper.loop returns, which happens when a stop message quits the looper.
		mRenderManager.onRenderThreadStop(handler);
	}
}
