/*
 * Shows the same rows as FansAdapter for the user's guards, but makes the guard mark visible after
 * the parent has bound each row.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.bean.MineFansBean;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * 守护我的粉丝（守护天使）列表，每行带守护标记。点击由页面处理（打开个人页）
 */
public class GuardsOfFansAdapter extends FansAdapter {

	public GuardsOfFansAdapter(Context context, List<MineFansBean> guards) {
		super(context, guards);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent hides the mark on every bind, so showing it has to come after this call.
		View view = super.getView(position, convertView, parent);
		view.findViewById(R.id.tv_fans_guard).setVisibility(View.VISIBLE);
		return view;
	}
}
