/*
 * Holds the scenes of one area of the screen. addAnimScene adds to a bounded waiting queue, and
 * fillSlots moves waiting scenes into free slots in index order, placing and initializing each
 * one. nextFrame advances the playing scenes, releases the ones that have finished and fills the
 * slots again. Subclasses only compute slot positions in onRenderRectChanged, which setRenderRect
 * calls before passing the new positions to scenes already playing.
 */
package cn.v6.sixrooms.surfaceanim;

import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.LinkedList;

/**
 * 动画帧：显示场景的区域，有若干个播放位置（槽位）。
 * 新场景先排队，有空槽位时按顺序进入；场景播放完后移出。只在渲染线程上使用。
 */
public abstract class AnimSceneFrame {

	/**
	 * 等待队列的上限，超出时丢弃最早的场景
	 */
	protected static final int MAX_WAITING_SCENES = 100;

	protected final LinkedList<AnimScene> mWaitingScenes = new LinkedList<>();

	/**
	 * One entry per slot, null when the slot is free; the length set by the constructor never
	 * changes.
	 */
	protected final AnimScene[] mPlayingScenes;

	/**
	 * The top-left position of each slot, updated in place by setSlotPoint.
	 */
	protected final PointF[] mSlotPoints;

	protected int mRenderWidth;
	protected int mRenderHeight;

	protected AnimSceneFrame(int slotCount) {
		mPlayingScenes = new AnimScene[slotCount];
		mSlotPoints = new PointF[slotCount];
		for (int i = 0; i < slotCount; i++) {
			mSlotPoints[i] = new PointF();
		}
	}

	/**
	 * 画布尺寸变化时重新计算各槽位的位置（调用setSlotPoint）
	 */
	protected abstract void onRenderRectChanged(int width, int height);

	protected final void setSlotPoint(int slot, float x, float y) {
		mSlotPoints[slot].set(x, y);
	}

	public final void setRenderRect(int width, int height) {
		mRenderWidth = width;
		mRenderHeight = height;
		try {
			onRenderRectChanged(width, height);
		} catch (RuntimeException e) {
			// 取不到尺寸资源时保留原来的位置
			e.printStackTrace();
		}
		for (int i = 0; i < mPlayingScenes.length; i++) {
			AnimScene scene = mPlayingScenes[i];
			if (scene != null) {
				scene.setRenderRect(width, height);
				scene.setOffset(mSlotPoints[i].x, mSlotPoints[i].y);
			}
		}
	}

	public void addAnimScene(AnimScene scene) {
		if (scene == null) {
			return;
		}
		if (mWaitingScenes.size() >= MAX_WAITING_SCENES) {
			// Example: with 100 scenes waiting, adding one more drops the oldest, so the queue
			// stays at 100.
			mWaitingScenes.removeFirst();
		}
		mWaitingScenes.add(scene);
		fillSlots();
	}

	/**
	 * 推进所有播放中的场景，结束的移出并由等待的场景补上
	 *
	 * @return 是否还有场景
	 */
	public boolean nextFrame(int step) {
		for (int i = 0; i < mPlayingScenes.length; i++) {
			AnimScene scene = mPlayingScenes[i];
			// A finished scene is released and its slot freed in the same pass, so fillSlots can
			// reuse the slot at once.
			if (scene != null && !scene.nextFrame(step)) {
				scene.releaseScene();
				mPlayingScenes[i] = null;
			}
		}
		fillSlots();
		return !isEmpty();
	}

	/**
	 * 空槽位按索引顺序被等待的场景占用
	 */
	protected void fillSlots() {
		// Stops as soon as the queue is empty. With two free slots and one waiting scene, only the
		// lower-index slot is filled.
		for (int i = 0; i < mPlayingScenes.length && !mWaitingScenes.isEmpty(); i++) {
			if (mPlayingScenes[i] == null) {
				AnimScene scene = mWaitingScenes.removeFirst();
				// The size and offset are set before initScene, so the elements can be built from
				// them.
				scene.setRenderRect(mRenderWidth, mRenderHeight);
				scene.setOffset(mSlotPoints[i].x, mSlotPoints[i].y);
				scene.initScene();
				mPlayingScenes[i] = scene;
			}
		}
	}

	public void onDraw(Canvas canvas) {
		for (AnimScene scene : mPlayingScenes) {
			if (scene != null) {
				scene.onDraw(canvas);
			}
		}
	}

	public boolean isEmpty() {
		if (!mWaitingScenes.isEmpty()) {
			return false;
		}
		for (AnimScene scene : mPlayingScenes) {
			if (scene != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 清除所有场景
	 */
	public void clear() {
		mWaitingScenes.clear();
		for (int i = 0; i < mPlayingScenes.length; i++) {
			if (mPlayingScenes[i] != null) {
				mPlayingScenes[i].releaseScene();
				mPlayingScenes[i] = null;
			}
		}
	}
}
