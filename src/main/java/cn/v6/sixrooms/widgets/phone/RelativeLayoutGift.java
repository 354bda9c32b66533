/*
 * A layer that hosts a SurfaceViewGift and a red-packet image. Producers send work through the
 * callback from getInterfaceSurfaceAnimation rather than to the surface directly, so both kinds
 * pass the isRoomOpen gate first. A red packet scales up in the centre, holds, then fades and
 * hides itself. Any room-type change and closeAllAnimation clear the gift queue and cancel the red
 * packet.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.view.interfaces.OnRoomTypeChangeListener;
import cn.v6.sixrooms.view.interfaces.RoomTypeable;
import cn.v6.zpxcbvn.R;

/**
 * The room's gift animation layer: gift scenes play on its SurfaceViewGift, and a red packet
 * pops up in the middle when one arrives. A change of room type (and closeAllAnimation) clears
 * whatever is playing; while the room type is 0 (closing) nothing new starts.
 */
public class RelativeLayoutGift extends RelativeLayout implements OnRoomTypeChangeListener {

	private SurfaceViewGift surfaceViewGift;
	private ImageView redPackageView;
	private RoomTypeable roomTypeable;

	/**
	 * This is the single entry point handed out to producers. Each call is dropped while the
	 * RoomTypeable reports type 0.
	 */
	private final SurfaceViewGift.InterfaceSurfaceAnimation surfaceAnimation = new SurfaceViewGift.InterfaceSurfaceAnimation() {
		@Override
		public void addGiftAnimation(GiftItemBean giftItemBean) {
			if (isRoomOpen()) {
				surfaceViewGift.addGiftAnimation(giftItemBean);
			}
		}

		@Override
		public void addRedPackage() {
			if (isRoomOpen()) {
				showRedPackage();
			}
		}
	};

	public RelativeLayoutGift(Context context) {
		super(context);
		init(context);
	}

	public RelativeLayoutGift(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.phone_gift_animation, this, true);
		surfaceViewGift = (SurfaceViewGift) findViewById(R.id.sv_gift_animation);
		redPackageView = (ImageView) findViewById(R.id.iv_red_package);
	}

	public void setRoomTypeable(RoomTypeable roomTypeable) {
		this.roomTypeable = roomTypeable;
	}

	public SurfaceViewGift.InterfaceSurfaceAnimation getInterfaceSurfaceAnimation() {
		return surfaceAnimation;
	}

	public void closeAllAnimation() {
		surfaceViewGift.clearGiftAnimation();
		redPackageView.clearAnimation();
		redPackageView.setVisibility(View.GONE);
	}

	@Override
	public void onRoomTypeChange(int roomType) {
		// Every type change clears the animations, whatever the new type is.
		closeAllAnimation();
	}

	private boolean isRoomOpen() {
		// With no RoomTypeable set, the room counts as open and every animation plays.
		return roomTypeable == null || roomTypeable.getRoomType() != 0;
	}

	private void showRedPackage() {
		// The set shares one interpolator across its parts and plays them together; only the
		// fade's start offset makes it follow the scale.
		AnimationSet set = new AnimationSet(true);
		// Grows from 30% to full size around the view's centre over 400 ms.
		ScaleAnimation scale = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(400);
		AlphaAnimation fade = new AlphaAnimation(1f, 0f);
		// The fade runs from 1600 ms to 2000 ms, so the packet sits at full size for about 1.2 s
		// after the scale ends.
		fade.setStartOffset(1600);
		fade.setDuration(400);
		set.addAnimation(scale);
		set.addAnimation(fade);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The set does not fill after, so the view would jump back to full opacity at the
				// end; hiding it prevents that.
				redPackageView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		// Clearing cancels an earlier set that is still running, so a second packet restarts from
		// 30% scale. VISIBLE is set only after the clear.
		redPackageView.clearAnimation();
		redPackageView.setVisibility(View.VISIBLE);
		redPackageView.startAnimation(set);
	}
}
