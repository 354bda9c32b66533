/*
 * Packs a scene into a Bundle as a Serializable under KEY_ANIM_BEAN, and unpacks it again.
 */
package cn.v6.sixrooms.surfaceanim.util;

import android.os.Bundle;

import java.io.Serializable;

import cn.v6.sixrooms.surfaceanim.AnimScene;

/**
 * 动画场景与Bundle之间的转换（用于发给AnimService的消息）
 */
public class AnimBeanHelper {

	public static final String KEY_ANIM_BEAN = "anim_bean";

	public static Bundle putAnimBeanToBundle(AnimScene scene) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_ANIM_BEAN, scene);
		return bundle;
	}

	/**
	 * @return 场景，Bundle中没有场景时返回null
	 */
	public static AnimScene getAnimBeanFromBundle(Bundle bundle) {
		if (bundle == null) {
			return null;
		}
		// Sets the class loader so that the app's scene classes can be resolved when the Bundle is
		// unparcelled.
		bundle.setClassLoader(AnimScene.class.getClassLoader());
		Serializable bean = bundle.getSerializable(KEY_ANIM_BEAN);
		// Also returns null when the stored value is not an AnimScene.
		if (bean instanceof AnimScene) {
			return (AnimScene) bean;
		}
		return null;
	}
}
