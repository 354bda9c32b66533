package cn.v6.sixrooms.surfaceanim;

/**
 * 动画场景工厂：把业务对象（如礼物消息）转换成动画场景
 */
public abstract class AnimSceneFactory {

	/**
	 * @return 动画场景，不需要动画时返回null
	 */
	public abstract AnimScene generateAnimScene(Object object);
}
