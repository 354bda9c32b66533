/*
 * Base for elements placed in an animation scene: each keeps the scene it belongs to, and
 * subclasses implement frameControl to act on each frame index.
 */
package cn.v6.sixrooms.surfaceanim;

import cn.v6.sixrooms.surfaceanim.animinterface.ISceneElement;

/**
 * 动画场景元素
 * 在这里可以重写动画场景元素的初始化方法和需要的接口方法
 */
public abstract class AnimSceneElement implements ISceneElement {

	/**
	 * 动画场景元素所在的动画场景对象
	 */
	protected AnimScene mAnimScene;
	
	public AnimSceneElement(AnimScene animScene) {
		this.mAnimScene = animScene;
	}
	
	/**
	 * 帧控制
	 * @param frameIndex 动画帧索引
	 */
	public abstract boolean frameControl(int frameIndex);
	
}
