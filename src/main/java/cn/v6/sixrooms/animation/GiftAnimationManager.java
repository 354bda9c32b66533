/*
 * Static helper that filters out gifts that cannot be shown before handing them to the surface
 * animation layer.
 */
package cn.v6.sixrooms.animation;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.widgets.phone.SurfaceViewGift.InterfaceSurfaceAnimation;

/**
 * 礼物动画管理：把收到的礼物交给礼物动画层播放
 */
public class GiftAnimationManager {

	/**
	 * 没有动画层、礼物为空或数量不大于0时不播放
	 */
	public static void showGiftAnimation(InterfaceSurfaceAnimation surfaceAnimation, GiftItemBean giftItemBean) {
		// E.g. a gift with num 0 is dropped.
		if (surfaceAnimation == null || giftItemBean == null || giftItemBean.getNum() <= 0) {
			return;
		}
		surfaceAnimation.addGiftAnimation(giftItemBean);
	}
}
