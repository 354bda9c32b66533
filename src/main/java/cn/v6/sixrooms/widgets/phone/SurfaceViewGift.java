package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.gift.GiftSceneFactory;
import cn.v6.sixrooms.surfaceanim.AnimViewControl;
import cn.v6.sixrooms.surfaceanim.view.AnimSurfaceView;

/**
 * Transparent surface over the room on which received gifts play their scenes (built by
 * GiftSceneFactory, queued and drawn by the animation framework).
 */
public class SurfaceViewGift extends AnimSurfaceView {

	private AnimViewControl animViewControl;

	/** What the room may ask of its gift animation layer. */
	public interface InterfaceSurfaceAnimation {
		void addGiftAnimation(GiftItemBean giftItemBean);

		void addRedPackage();
	}

	public SurfaceViewGift(Context context) {
		super(context);
		init();
	}

	public SurfaceViewGift(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		animViewControl = new AnimViewControl(this, new GiftSceneFactory());
	}

	/** Queues the gift's scene; gifts without a scene are ignored. */
	public void addGiftAnimation(GiftItemBean giftItemBean) {
		animViewControl.addAnimScene(giftItemBean);
	}

	/** Drops the scenes playing and waiting. */
	public void clearGiftAnimation() {
		animViewControl.resetAnimFrame();
	}
}
