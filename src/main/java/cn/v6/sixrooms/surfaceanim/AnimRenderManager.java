/*
 * Collects animation scenes from any thread and plays them on a render thread that has a Looper.
 * addAnimScene puts a scene in a concurrent queue and posts an add message. The render thread
 * moves queued scenes into frames keyed by AnimFrameBuilder, then schedules its own render
 * messages at a fixed interval while any frame still has scenes. mFrameLock guards the frames map,
 * because setRenderRect, hasAnimScene and onDraw may run off the render thread. When nothing is
 * left, rendering stops rescheduling and renderPause is called.
 */
package cn.v6.sixrooms.surfaceanim;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;

import java.util.concurrent.ConcurrentLinkedQueue;

import cn.v6.sixrooms.surfaceanim.annotation.SceneFrameOwner;
import cn.v6.sixrooms.surfaceanim.util.AnimFrameBuilder;
import cn.v6.sixrooms.surfaceanim.util.FPSDetectionUtil;

/**
 * 动画渲染管理
 * 场景按所属帧分组；渲染线程（RenderThread）按帧率推进并绘制所有帧，没有场景时暂停。
 * 消息：1 渲染一帧，2 停止渲染线程，3 有新场景，4 画布尺寸变化（arg1宽 arg2高），5 清除全部场景。
 */
public abstract class AnimRenderManager {

	public static final int MSG_RENDER = 1;
	public static final int MSG_STOP = 2;
	public static final int MSG_ADD_SCENE = 3;
	public static final int MSG_SIZE_CHANGED = 4;
	public static final int MSG_CLEAR = 5;

	public static final int DEFAULT_FPS = 24;

	/**
	 * 渲染线程的Handler，渲染线程运行时才有
	 */
	protected volatile Handler mRenderHandler;

	/**
	 * Guards mFrames and every frame in it, and is held while reading or changing any frame.
	 */
	private final Object mFrameLock = new Object();

	/**
	 * One frame per key from AnimFrameBuilder.getAnimFrameKey, created when the first scene for
	 * that key arrives.
	 */
	private final SparseArray<AnimSceneFrame> mFrames = new SparseArray<>();

	/**
	 * Scenes added from other threads wait here until the render thread takes them out.
	 */
	private final ConcurrentLinkedQueue<AnimScene> mPendingScenes = new ConcurrentLinkedQueue<>();

	private FPSDetectionUtil mFpsDetection = new FPSDetectionUtil();

	/**
	 * About 41 ms at the default 24 fps (1000 / 24 with integer division).
	 */
	private int mFrameIntervalMillis = 1000 / DEFAULT_FPS;

	private int mRenderWidth;
	private int mRenderHeight;

	/**
	 * 渲染线程是否在连续渲染
	 */
	private boolean mRendering;

	/**
	 * Volatile so that addAnimScene on other threads sees the release at once.
	 */
	private volatile boolean mReleased;

	/**
	 * 添加场景，任意线程可调用
	 */
	public void addAnimScene(AnimScene scene) {
		if (scene == null || mReleased) {
			return;
		}
		// If the render thread has not started yet, the scene stays queued, and the add message
		// that onRenderThreadStart posts takes it out.
		mPendingScenes.add(scene);
		Handler handler = mRenderHandler;
		if (handler != null) {
			handler.sendEmptyMessage(MSG_ADD_SCENE);
		}
	}

	public void setRenderRect(int width, int height) {
		synchronized (mFrameLock) {
			mRenderWidth = width;
			mRenderHeight = height;
			for (int i = 0; i < mFrames.size(); i++) {
				mFrames.valueAt(i).setRenderRect(width, height);
			}
		}
	}

	/**
	 * 清除所有等待和播放中的场景
	 */
	public void clearAnimScene() {
		mPendingScenes.clear();
		Handler handler = mRenderHandler;
		if (handler != null) {
			handler.sendEmptyMessage(MSG_CLEAR);
		} else {
			// With no render thread, the frames are cleared on the calling thread under
			// mFrameLock.
			clearFrames();
		}
	}

	/**
	 * 释放：清除场景并停止渲染线程，之后不再接收场景
	 */
	public void release() {
		// Set before clearing so that a concurrent addAnimScene stops queuing. The frames are
		// cleared on the calling thread, not through the handler.
		mReleased = true;
		mPendingScenes.clear();
		clearFrames();
		Handler handler = mRenderHandler;
		if (handler != null) {
			handler.sendEmptyMessage(MSG_STOP);
		}
	}

	/**
	 * 是否还有待播放或正在播放的场景
	 */
	public boolean hasAnimScene() {
		// Queued scenes count even before they reach a frame.
		if (!mPendingScenes.isEmpty()) {
			return true;
		}
		synchronized (mFrameLock) {
			for (int i = 0; i < mFrames.size(); i++) {
				if (!mFrames.valueAt(i).isEmpty()) {
					return true;
				}
			}
		}
		return false;
	}

	private void clearFrames() {
		synchronized (mFrameLock) {
			for (int i = 0; i < mFrames.size(); i++) {
				mFrames.valueAt(i).clear();
			}
		}
	}

	/**
	 * 渲染线程启动，由RenderThread调用
	 */
	final void onRenderThreadStart(Handler handler) {
		mRenderHandler = handler;
		// A new thread starts idle. The add message starts rendering only if scenes exist, and a
		// release made before the start stops the thread at once.
		mRendering = false;
		if (mReleased) {
			handler.sendEmptyMessage(MSG_STOP);
		} else {
			handler.sendEmptyMessage(MSG_ADD_SCENE);
		}
	}

	/**
	 * 渲染线程结束，由RenderThread调用
	 */
	final void onRenderThreadStop(Handler handler) {
		// The handler is cleared only if it belongs to this thread, so a newer render thread's
		// handler is kept.
		if (mRenderHandler == handler) {
			mRenderHandler = null;
		}
		mRendering = false;
	}

	/**
	 * 在渲染线程上处理消息
	 */
	final boolean handleRenderMessage(Message msg) {
		Handler handler = mRenderHandler;
		switch (msg.what) {
			case MSG_RENDER:
				renderFrame(handler);
				break;
			case MSG_STOP:
				if (handler != null) {
					// Drops any queued render and add messages before the looper quits.
					handler.removeCallbacksAndMessages(null);
				}
				mRendering = false;
				Looper looper = Looper.myLooper();
				// Never quits the main looper.
				if (looper != null && looper != Looper.getMainLooper()) {
					looper.quit();
				}
				break;
			case MSG_ADD_SCENE:
				drainPendingScenes();
				// Starts the render loop once. While mRendering is true the loop keeps
				// rescheduling itself, so repeated add messages do not start parallel loops.
				if (!mRendering && hasAnimScene() && handler != null) {
					mRendering = true;
					mFpsDetection = newFpsDetection();
					handler.sendEmptyMessage(MSG_RENDER);
				}
				break;
			case MSG_SIZE_CHANGED:
				// Skipped when the size is unchanged, which avoids recalculating every slot.
				if (msg.arg1 != mRenderWidth || msg.arg2 != mRenderHeight) {
					setRenderRect(msg.arg1, msg.arg2);
				}
				break;
			case MSG_CLEAR:
				clearFrames();
				// Stops the loop at once and removes the queued render message, rather than
				// waiting for the next render to find no scenes.
				if (mRendering) {
					mRendering = false;
					if (handler != null) {
						handler.removeMessages(MSG_RENDER);
					}
					renderPause();
				}
				break;
			default:
				return false;
		}
		return true;
	}

	private FPSDetectionUtil newFpsDetection() {
		FPSDetectionUtil util = new FPSDetectionUtil();
		// Example: a 41 ms interval gives 1000 / 41 = 24 fps. max(1, ...) prevents a division by
		// zero.
		util.setFPS(1000 / Math.max(1, mFrameIntervalMillis));
		return util;
	}

	private void renderFrame(Handler handler) {
		// A render message left over after a clear does nothing.
		if (!mRendering) {
			return;
		}
		long start = SystemClock.uptimeMillis();
		drainPendingScenes();
		render();
		if (hasAnimScene() && !mReleased) {
			long cost = SystemClock.uptimeMillis() - start;
			if (handler != null) {
				// The time spent on the work is subtracted from the interval. A frame that takes
				// 10 ms waits 31 ms, and one that takes more than 41 ms is rescheduled at once.
				handler.sendEmptyMessageDelayed(MSG_RENDER, Math.max(0, mFrameIntervalMillis - cost));
			}
		} else {
			mRendering = false;
			renderPause();
		}
	}

	private void drainPendingScenes() {
		AnimScene scene;
		// Each scene takes the lock on its own, so onDraw can run between scenes.
		while ((scene = mPendingScenes.poll()) != null) {
			synchronized (mFrameLock) {
				AnimSceneFrame frame = obtainFrame(scene);
				if (frame != null) {
					frame.addAnimScene(scene);
				}
			}
		}
	}

	/**
	 * 取场景所属的帧，没有则创建；无法确定帧的场景被丢弃
	 */
	private AnimSceneFrame obtainFrame(AnimScene scene) {
		int key = AnimFrameBuilder.getAnimFrameKey(scene);
		// -1 means no frame key is known for the scene, and such scenes are dropped.
		if (key == -1) {
			return null;
		}
		AnimSceneFrame frame = mFrames.get(key);
		if (frame == null) {
			frame = AnimFrameBuilder.createAnimFrame(scene);
			if (frame == null) {
				// Falls back to the frame class named in the scene's SceneFrameOwner annotation.
				frame = createFrameByAnnotation(scene);
			}
			if (frame == null) {
				return null;
			}
			// A new frame gets the current canvas size before its first scene, so its slot
			// positions are ready.
			frame.setRenderRect(mRenderWidth, mRenderHeight);
			mFrames.put(key, frame);
		}
		return frame;
	}

	private AnimSceneFrame createFrameByAnnotation(AnimScene scene) {
		SceneFrameOwner owner = scene.getClass().getAnnotation(SceneFrameOwner.class);
		if (owner == null) {
			return null;
		}
		try {
			// This needs a no-argument constructor. Any reflection failure, or a class that is not
			// an AnimSceneFrame, gives null.
			Object frame = Class.forName(owner.value()).newInstance();
			if (frame instanceof AnimSceneFrame) {
				return (AnimSceneFrame) frame;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 推进一帧（考虑掉帧），子类在此之后把结果绘制出来（onDraw）
	 */
	protected void render() {
		mFpsDetection.dropAnchor();
		// Skipped frames are added to the step, so scenes keep their length in time when rendering
		// falls behind. For example, one skipped frame gives a step of 2.
		int step = 1 + mFpsDetection.getSkipFramesCount();
		synchronized (mFrameLock) {
			for (int i = 0; i < mFrames.size(); i++) {
				AnimSceneFrame frame = mFrames.valueAt(i);
				try {
					frame.nextFrame(step);
				} catch (RuntimeException e) {
					// 出错的帧整体清掉，不影响渲染线程和其他帧
					e.printStackTrace();
					frame.clear();
				}
			}
		}
	}

	/**
	 * 没有场景时暂停渲染
	 */
	protected void renderPause() {
		// Replaces the detector with a fresh one at the current frame rate, so the next render
		// loop starts from new timing state.
		mFpsDetection = newFpsDetection();
	}

	/**
	 * 绘制所有帧的当前画面
	 */
	protected void onDraw(Canvas canvas) {
		synchronized (mFrameLock) {
			for (int i = 0; i < mFrames.size(); i++) {
				mFrames.valueAt(i).onDraw(canvas);
			}
		}
	}
}
