/*
 * Base for the app's dialog fragments: onCreate picks a no-title style, onCreateView makes the
 * window background transparent, and resetViewSize lets subclasses resize child views through
 * ViewUtil against the host activity.
 */
package cn.v6.sixrooms.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.utils.ViewUtil;

/**
 * Dialog 基类
 */
public class DialogBase extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置style 没有title
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 设置Content前设定背景透明
		Dialog dialog = getDialog();
		// This runs before any content exists. Subclasses call this method through super only for
		// this side effect and return their own inflated view.
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 重设Views大小的工具方法
	 * 
	 * @param views
	 *            包含的View集合
	 * @param params
	 *            包含的View对应的尺寸参数集合
	 */
	protected void resetViewSize(View[] views, int[][] params) {
		ViewUtil.resetViewSize(getActivity(), views, params);
	}
}
