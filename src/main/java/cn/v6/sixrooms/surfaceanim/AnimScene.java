/*
 * Base class for one animation. Subclasses give their frame type and length, and build their
 * elements in initSceneElement. The owning frame sets the size and offset, calls initScene once,
 * and then advances mCurFrame through nextFrame. onDraw lets each element decide through
 * frameControl whether to draw. Only mCurFrame survives serialization; the elements, the init
 * flag, the offset and the size are transient, so initScene rebuilds the elements.
 */
package cn.v6.sixrooms.surfaceanim;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;
import cn.v6.sixrooms.surfaceanim.util.FrameType;

/**
 * 动画场景
 * 一个场景由若干场景元素组成，按帧推进；场景所在的帧（AnimSceneFrame）负责给出场景的位置。
 * 场景可序列化传递（元素和位图在初始化时才创建）。
 */
public abstract class AnimScene implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 场景元素，按添加顺序绘制
	 */
	protected transient List<AnimSceneElement> mSceneElements;

	/**
	 * 当前帧索引
	 */
	protected int mCurFrame;

	protected transient boolean mInited;

	/**
	 * 场景左上角在画布上的位置
	 */
	protected transient float mOffsetX;
	protected transient float mOffsetY;

	protected transient int mRenderWidth;
	protected transient int mRenderHeight;

	/**
	 * 场景所属帧的类型
	 */
	public abstract FrameType getFrameType();

	/**
	 * 场景总帧数，到达后场景结束
	 */
	public abstract int getMaxFrame();

	/**
	 * 创建场景元素（调用addElement）
	 */
	protected abstract void initSceneElement();

	/**
	 * 加载场景需要的资源，在initSceneElement之前调用
	 */
	protected void initResources() {
	}

	/**
	 * 初始化场景，只执行一次，在渲染线程上调用
	 */
	public final void initScene() {
		// Later calls return at once, so the elements are never created twice.
		if (mInited) {
			return;
		}
		mInited = true;
		// The list is reset before initResources and initSceneElement, which fill it through
		// addElement.
		mSceneElements = new ArrayList<>();
		initResources();
		initSceneElement();
	}

	public boolean isInited() {
		return mInited;
	}

	public void addElement(AnimSceneElement element) {
		// Creates the list for elements added before initScene; initScene later replaces it. Null
		// elements are ignored.
		if (mSceneElements == null) {
			mSceneElements = new ArrayList<>();
		}
		if (element != null) {
			mSceneElements.add(element);
		}
	}

	/**
	 * 推进帧
	 *
	 * @param step 推进的帧数（1 + 跳过的帧数）
	 * @return 场景是否还在播放
	 */
	public boolean nextFrame(int step) {
		mCurFrame += step;
		// Example: with a maximum of 72, a scene at frame 70 advanced by a step of 2 reaches 72
		// and returns false.
		return !isFinished();
	}

	public boolean isFinished() {
		return mCurFrame >= getMaxFrame();
	}

	public int getCurFrame() {
		return mCurFrame;
	}

	/**
	 * 绘制当前帧：每个元素先做帧控制，返回true的才绘制
	 */
	public void onDraw(Canvas canvas) {
		if (!mInited) {
			// A scene drawn before it was initialized is initialized here, on the drawing thread.
			initScene();
		}
		if (mSceneElements == null || isFinished()) {
			return;
		}
		for (AnimSceneElement element : mSceneElements) {
			if (element.frameControl(mCurFrame)) {
				element.drawElement(canvas);
			}
		}
	}

	public void setOffset(float x, float y) {
		mOffsetX = x;
		mOffsetY = y;
	}

	public float getOffsetX() {
		return mOffsetX;
	}

	public float getOffsetY() {
		return mOffsetY;
	}

	public void setRenderRect(int width, int height) {
		mRenderWidth = width;
		mRenderHeight = height;
	}

	public int getRenderWidth() {
		return mRenderWidth;
	}

	public int getRenderHeight() {
		return mRenderHeight;
	}

	/**
	 * 场景资源的分组key，同类场景共用位图
	 */
	public int getSceneKey() {
		// Every instance of the same class has the same key, so the resource manager shares
		// bitmaps among them.
		return getClass().getName().hashCode();
	}

	public Resources getResources() {
		return AnimSceneResManager.getInstance().getResources();
	}

	/**
	 * 取场景用到的本地图片（按场景分组缓存）
	 */
	public Bitmap getBitmap(int resId) {
		// 0 is never a valid Android resource id, so it returns null without looking in the cache.
		if (resId == 0) {
			return null;
		}
		return AnimSceneResManager.getInstance().getBitmap(getSceneKey(), resId);
	}

	/**
	 * 场景结束或被清除时调用
	 */
	public void releaseScene() {
		if (mSceneElements != null) {
			for (AnimSceneElement element : mSceneElements) {
				element.releaseResources();
			}
			// The list is emptied, so a later onDraw draws nothing.
			mSceneElements.clear();
		}
	}
}
