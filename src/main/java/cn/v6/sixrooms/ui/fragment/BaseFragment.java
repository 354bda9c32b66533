/*
 * Binds the shared default title bar found in the fragment's own view: the side buttons, the title
 * text and icon, and hiding the bar. initDefaultTitleBar looks up and caches the bar and title
 * views. setTitleText and hideTitleBar reuse those caches, or look the views up themselves when
 * the cache is empty.
 */
package cn.v6.sixrooms.ui.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.zpxcbvn.R;

/**
 * 页面Fragment的基类：布局中include的默认标题栏(title_bar_defult)
 */
public class BaseFragment extends Fragment {

	private View titleBar;
	private TextView titleView;
	/**
	 * Remembers a hide request, so hideTitleBar called before the view exists still hides the bar
	 * when initDefaultTitleBar runs later.
	 */
	private boolean titleBarHidden;

	/**
	 * 初始化默认标题栏，须在onCreateView之后调用
	 * 
	 * @param txtLeft 左侧文字
	 * @param iconLeft 左侧图标
	 * @param txtRight 右侧文字
	 * @param iconRight 右侧图标
	 * @param title 标题
	 * @param leftListener 左侧点击
	 * @param rightListener 右侧点击
	 */
	public void initDefaultTitleBar(String txtLeft, Drawable iconLeft, String txtRight, Drawable iconRight,
			String title, OnClickListener leftListener, OnClickListener rightListener) {
		// The nine-argument overload takes iconRight before txtRight, so the two are swapped here.
		// The title gets no icon and no click listener.
		initDefaultTitleBar(txtLeft, iconLeft, iconRight, txtRight, title, null, leftListener, rightListener, null);
	}

	/**
	 * 初始化默认标题栏，标题可带图标与点击
	 */
	public void initDefaultTitleBar(String txtLeft, Drawable iconLeft, Drawable iconRight, String txtRight,
			String title, Drawable titleIcon, OnClickListener leftListener, OnClickListener rightListener,
			OnClickListener titleListener) {
		// Binds nothing while the view is not yet created, so an early call does nothing and must
		// be repeated later.
		View root = getView();
		if (root == null) {
			return;
		}
		titleBar = root.findViewById(R.id.rl_titlebar);
		if (titleBar != null && titleBarHidden) {
			titleBar.setVisibility(View.GONE);
		}
		BaseFragmentActivity.bindTitleBar(root.findViewById(R.id.rl_titlebar_left), (ImageView) root.findViewById(R.id.iv_titlebar_left),
				(TextView) root.findViewById(R.id.tv_titlebar_left), txtLeft, iconLeft, leftListener);
		BaseFragmentActivity.bindTitleBar(root.findViewById(R.id.rl_titlebar_right), (ImageView) root.findViewById(R.id.iv_titlebar_right),
				(TextView) root.findViewById(R.id.tv_titlebar_right), txtRight, iconRight, rightListener);
		titleView = (TextView) root.findViewById(R.id.tv_titlebar_title);
		if (titleView != null) {
			// A null title clears the text instead of keeping the previous one.
			titleView.setText(title == null ? "" : title);
			titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, titleIcon, null);
			titleView.setOnClickListener(titleListener);
			// A null listener makes the title non-clickable, so it only reacts to taps when a
			// listener is given.
			titleView.setClickable(titleListener != null);
		}
	}

	/** 设置标题文字 */
	public void setTitleText(String title) {
		// Looks the title view up directly when initDefaultTitleBar has not run. Before the view
		// exists the call does nothing.
		if (titleView == null && getView() != null) {
			titleView = (TextView) getView().findViewById(R.id.tv_titlebar_title);
		}
		if (titleView != null) {
			titleView.setText(title == null ? "" : title);
		}
	}

	/** 隐藏标题栏 */
	public void hideTitleBar() {
		// Set first, so the request is kept even when there is no view to hide yet.
		titleBarHidden = true;
		if (titleBar == null && getView() != null) {
			titleBar = getView().findViewById(R.id.rl_titlebar);
		}
		if (titleBar != null) {
			titleBar.setVisibility(View.GONE);
		}
	}
}
