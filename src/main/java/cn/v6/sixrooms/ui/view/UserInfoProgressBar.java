/*
 * Shows a horizontal, determinate progress bar that uses user_info_progress_drawable unless the
 * layout sets android:progressDrawable.
 */
package cn.v6.sixrooms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import cn.v6.zpxcbvn.R;

/**
 * 个人中心等级进度条：水平进度条，未在布局中指定进度图时使用圆角的等级进度图
 */
public class UserInfoProgressBar extends ProgressBar {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	public UserInfoProgressBar(Context context) {
		this(context, null);
	}

	public UserInfoProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setIndeterminate(false);
		// Only the android-namespace attribute is checked; the one-argument constructor passes
		// null attrs, so it always gets the default drawable.
		if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "progressDrawable") == null) {
			setProgressDrawable(context.getResources().getDrawable(R.drawable.user_info_progress_drawable));
		}
	}
}
