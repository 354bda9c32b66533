package cn.v6.sixrooms.utils;

import android.view.View;
import android.widget.ImageView;

import cn.v6.zpxcbvn.R;

/**
 * Shows a user's wealth level icon.
 */
public class ImageViewUtils {

	private ImageViewUtils() {
	}

	public static void setWealthImageView(String uid, int wealthLevel, ImageView view) {
		setWealthImageView(uid, wealthLevel, view, false);
	}

	/**
	 * Users with the god picture get it instead of a level; a level without an icon hides the
	 * view. The uid is kept as the view's tag.
	 */
	public static void setWealthImageView(String uid, int wealthLevel, ImageView view, boolean isGodPic) {
		if (view == null) {
			return;
		}
		view.setTag(uid);
		if (isGodPic) {
			view.setVisibility(View.VISIBLE);
			view.setImageResource(R.drawable.level_wealth_god);
			return;
		}
		int resId = DrawableResourceUtils.getFortuneLevelImageResource(wealthLevel);
		if (resId == -1) {
			view.setVisibility(View.GONE);
			return;
		}
		view.setVisibility(View.VISIBLE);
		view.setImageResource(resId);
	}
}
