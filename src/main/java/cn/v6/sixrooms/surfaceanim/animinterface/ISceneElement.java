package cn.v6.sixrooms.surfaceanim.animinterface;

import android.graphics.Canvas;

/**
 * 动画场景元素接口
 */
public interface ISceneElement {

	/**
	 * 在画布上绘制元素的当前状态（由frameControl计算）
	 */
	void drawElement(Canvas canvas);

	/**
	 * 释放元素持有的资源
	 */
	void releaseResources();
}
