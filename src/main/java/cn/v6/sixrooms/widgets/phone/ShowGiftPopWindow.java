/*
 * A full-width popup announcing a sent gift, with decoration that grows with the gift's rank.
 * getGiftRank turns count times unit price into a rank from 0 to 5, and getShowTime turns that
 * rank into a display time in milliseconds. onShow sets the background, sender, recipient, image
 * and count, then starts a frame animation for each effect view the rank makes visible. onDismiss
 * stops those same animations, judged by the visibility onShow left, so the two are meant to be
 * called as a pair.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

public class ShowGiftPopWindow extends PopupWindow {

	private static final String TAG = ShowGiftPopWindow.class.getSimpleName();
	private ImageView disperseStarIv;
	private ImageView seawaterIv;
	private ImageView lightningLeftIv;
	private ImageView lightningRightIv;
	private ImageView fiveStarPointIv;
	private ImageView fiveLightingEffectIv;
	private ImageView twoStarIv;
	/**
	 * Each animation field holds the drawable started in onShow and is cleared in onDismiss. It
	 * stays null whenever its view was hidden at show time.
	 */
	private AnimationDrawable seawaterAnim;
	private AnimationDrawable leftLightningAnim;
	private AnimationDrawable rightLightningAnim;
	private AnimationDrawable fiveStarPointAnim;
	private AnimationDrawable fiveLightingEffectAnim;
	private AnimationDrawable disperseStarAnim;
	private AnimationDrawable twoStarAnim;
	private ImageView giftShowIv;
	private TextView fromTv;
	private TextView toTv;
	private TextView numTv;
	private RelativeLayout bgRl;
	private View contentView;

	public ShowGiftPopWindow(Context context) {
		super(context);
		contentView = LayoutInflater.from(context).inflate(R.layout.phone_room_gift_show_popupwindow, null);
		setContentView(contentView);
		setAnimationStyle(R.style.gift_show_popupwindow_style);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		initView();
	}

	private void initView() {
		bgRl = (RelativeLayout) contentView.findViewById(R.id.gift_bg_rl);
		fromTv = (TextView) contentView.findViewById(R.id.gift_from_tv);
		toTv = (TextView) contentView.findViewById(R.id.gift_to_tv);
		numTv = (TextView) contentView.findViewById(R.id.gift_num_tv);
		giftShowIv = (ImageView) contentView.findViewById(R.id.gift_show_iv);
		seawaterIv = (ImageView) contentView.findViewById(R.id.gift_seawater_iv);
		disperseStarIv = (ImageView) contentView.findViewById(R.id.gift_disperse_star_view);
		lightningLeftIv = (ImageView) contentView.findViewById(R.id.gift_lightning_left);
		lightningRightIv = (ImageView) contentView.findViewById(R.id.gift_lightning_right);
		fiveStarPointIv = (ImageView) contentView.findViewById(R.id.gift_five_star_point_iv);
		fiveLightingEffectIv = (ImageView) contentView.findViewById(R.id.gift_five_lighting_effect_iv);
		twoStarIv = (ImageView) contentView.findViewById(R.id.gift_two_star_iv);
	}

	// 显示PopupWindow
	public void onShow(GiftItemBean bean, int giftRank) {
		// Each of the ranks 1 to 5 sets all seven effect views explicitly. Rank 5 shows both
		// lightning sides, the five-star points, the five-lighting effect and the two stars. Rank
		// 4 shows the five-star points, scattered stars and two stars. Rank 3 shows seawater and
		// scattered stars, rank 2 only scattered stars, and rank 1 none. Rank 0 or any other value
		// falls to default, which keeps the background and visibilities from the previous call.
		switch (giftRank) {
		case 5:
			bgRl.setBackgroundResource(R.drawable.room_gift_show_r5_window_bg);
			lightningLeftIv.setVisibility(View.VISIBLE);
			lightningRightIv.setVisibility(View.VISIBLE);
			fiveStarPointIv.setVisibility(View.VISIBLE);
			fiveLightingEffectIv.setVisibility(View.VISIBLE);
			seawaterIv.setVisibility(View.GONE);
			disperseStarIv.setVisibility(View.GONE);
			twoStarIv.setVisibility(View.VISIBLE);
			break;
		case 4:
			bgRl.setBackgroundResource(R.drawable.room_gift_show_r4_window_bg);
			lightningLeftIv.setVisibility(View.GONE);
			lightningRightIv.setVisibility(View.GONE);
			fiveStarPointIv.setVisibility(View.VISIBLE);
			fiveLightingEffectIv.setVisibility(View.GONE);
			seawaterIv.setVisibility(View.GONE);
			disperseStarIv.setVisibility(View.VISIBLE);
			twoStarIv.setVisibility(View.VISIBLE);
			break;
		case 3:
			bgRl.setBackgroundResource(R.drawable.room_gift_show_r3_window_bg);
			lightningLeftIv.setVisibility(View.GONE);
			lightningRightIv.setVisibility(View.GONE);
			fiveStarPointIv.setVisibility(View.GONE);
			fiveLightingEffectIv.setVisibility(View.GONE);
			seawaterIv.setVisibility(View.VISIBLE);
			disperseStarIv.setVisibility(View.VISIBLE);
			twoStarIv.setVisibility(View.GONE);
			break;
		case 2:
			bgRl.setBackgroundResource(R.drawable.room_gift_show_r2_window_bg);
			lightningLeftIv.setVisibility(View.GONE);
			lightningRightIv.setVisibility(View.GONE);
			fiveStarPointIv.setVisibility(View.GONE);
			fiveLightingEffectIv.setVisibility(View.GONE);
			seawaterIv.setVisibility(View.GONE);
			disperseStarIv.setVisibility(View.VISIBLE);
			twoStarIv.setVisibility(View.GONE);
			break;
		case 1:
			bgRl.setBackgroundResource(R.drawable.room_gift_show_r1_window_bg);
			lightningLeftIv.setVisibility(View.GONE);
			lightningRightIv.setVisibility(View.GONE);
			fiveStarPointIv.setVisibility(View.GONE);
			fiveLightingEffectIv.setVisibility(View.GONE);
			seawaterIv.setVisibility(View.GONE);
			disperseStarIv.setVisibility(View.GONE);
			twoStarIv.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		fromTv.setText(bean.getFrom());
		// The first two characters, 送给 ("give to"), are drawn red at 11 dp. The recipient name
		// after the space keeps the TextView's own style.
		SpannableString spannableString = new SpannableString("送给 " + bean.getTo());
		spannableString.setSpan(new ForegroundColorSpan(PhoneApplication.mContext.getResources().getColor(R.color.gift_show_num_red_color)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan(11, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		toTv.setText(spannableString);
		ImageLoaderUtil.showGiftImage(giftShowIv, bean.getOriginalName());
		// Counts above 99999 use a 10 sp font: 100000 gets 10 sp, while 99999 gets 12 sp.
		if (bean.getNum() > 99999) {
			numTv.setTextSize(10);
		} else {
			numTv.setTextSize(12);
		}
		numTv.setText(bean.getNum() + "个");

		// Each visible effect view gets its animation resource set again and started. The cast
		// requires each of these resources to inflate to an AnimationDrawable.
		if (disperseStarIv.getVisibility() == View.VISIBLE) {
			disperseStarIv.setImageResource(R.drawable.gift_dispers_star_anim);
			disperseStarAnim = (AnimationDrawable) disperseStarIv.getDrawable();
			disperseStarAnim.start();
		}
		if (seawaterIv.getVisibility() == View.VISIBLE) {
			seawaterIv.setImageResource(R.drawable.gift_seawater_anim);
			seawaterAnim = (AnimationDrawable) seawaterIv.getDrawable();
			seawaterAnim.start();
		}
		if (lightningLeftIv.getVisibility() == View.VISIBLE) {
			lightningLeftIv.setImageResource(R.drawable.gift_lighting_anim);
			leftLightningAnim = (AnimationDrawable) lightningLeftIv.getDrawable();
			leftLightningAnim.start();
		}
		if (lightningRightIv.getVisibility() == View.VISIBLE) {
			lightningRightIv.setImageResource(R.drawable.gift_right_lighting_anim);
			rightLightningAnim = (AnimationDrawable) lightningRightIv.getDrawable();
			rightLightningAnim.start();
		}
		if (fiveLightingEffectIv.getVisibility() == View.VISIBLE) {
			fiveLightingEffectIv.setImageResource(R.drawable.gift_five_lighting_effect_anim);
			fiveLightingEffectAnim = (AnimationDrawable) fiveLightingEffectIv.getDrawable();
			fiveLightingEffectAnim.start();
		}
		if (fiveStarPointIv.getVisibility() == View.VISIBLE) {
			fiveStarPointIv.setImageResource(R.drawable.gift_five_star_point_anim);
			fiveStarPointAnim = (AnimationDrawable) fiveStarPointIv.getDrawable();
			fiveStarPointAnim.start();
		}
		if (twoStarIv.getVisibility() == View.VISIBLE) {
			twoStarIv.setImageResource(R.drawable.gift_two_star_anim);
			twoStarAnim = (AnimationDrawable) twoStarIv.getDrawable();
			twoStarAnim.start();
		}
	}

	// 关闭PopupWindow
	public void onDismiss() {
		// Only views that are still visible are stopped, which matches the set onShow started. A
		// view made visible between the two calls would have a null field here and throw.
		if (disperseStarIv.getVisibility() == View.VISIBLE) {
			disperseStarAnim.stop();
			disperseStarAnim = null;
		}
		if (seawaterIv.getVisibility() == View.VISIBLE) {
			seawaterAnim.stop();
			seawaterAnim = null;
		}
		if (lightningLeftIv.getVisibility() == View.VISIBLE) {
			leftLightningAnim.stop();
			leftLightningAnim = null;
		}
		if (lightningRightIv.getVisibility() == View.VISIBLE) {
			rightLightningAnim.stop();
			rightLightningAnim = null;
		}
		if (fiveLightingEffectIv.getVisibility() == View.VISIBLE) {
			fiveLightingEffectAnim.stop();
			fiveLightingEffectAnim = null;
		}
		if (fiveStarPointIv.getVisibility() == View.VISIBLE) {
			fiveStarPointAnim.stop();
			fiveStarPointAnim = null;
		}
		if (twoStarIv.getVisibility() == View.VISIBLE) {
			twoStarAnim.stop();
			twoStarAnim = null;
		}
		dismiss();
	}

	/**
	 * 礼物的级别  5, 4, 3, 2, 1
	 * 礼物的级别是根据礼物价格*数量决定的
	 */
	public static int getGiftRank(GiftItemBean bean) {
		// The price is a string parsed here, so a non-numeric price throws NumberFormatException.
		// For example, 10 gifts at price 600 give 6000, which is rank 3. Totals under 100 give
		// rank 0. The product is int arithmetic, so it wraps past Integer.MAX_VALUE.
		int sum = bean.getNum() * Integer.parseInt(bean.getPrice());
		int rank = 0;

		// The thresholds are inclusive: exactly 50000 is rank 5, and 49999 is rank 4.
		if (sum >= 50000) {
			rank = 5;
		} else if (sum >= 20000) {
			rank = 4;
		} else if (sum >= 5000) {
			rank = 3;
		} else if (sum >= 1000) {
			rank = 2;
		} else if (sum >= 100) {
			rank = 1;
		}
		return rank;
	}

	/*
	 * 礼物动画播放时间
	 */
	public static int getShowTime(int giftRank) {
		// Rank 5 gives 7000 ms, ranks 4 and 3 give 6000 ms, and ranks 2 and 1 give 5000 ms. Rank 0
		// or any other value gives 0, because default overwrites the starting 5.0.
		float time = 5.0f;
		switch (giftRank) {
		case 5:
			time = 7.0f;
			break;
		case 4:
			time = 6.0f;
			break;
		case 3:
			time = 6.0f;
			break;
		case 2:
			time = 5.0f;
			break;
		case 1:
			time = 5.0f;
			break;
		default:
			time = 0.0f;
			break;
		}

		return (int) (time * 1000);
	}
}
