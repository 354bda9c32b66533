/*
 * Opens IMSearchActivity from the personal page's search icon with the activity_in animation;
 * clicks that FastDoubleClickUtil flags as rapid repeats are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.ui.IM.IMSearchActivity;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.zpxcbvn.R;

/**
 * 标题栏左侧的搜索图标：打开搜索页
 */
final class MyPersonalSearchClickListener implements View.OnClickListener {
	final MyPersonalFragment fragment;

	MyPersonalSearchClickListener(MyPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			fragment.startActivity(new Intent(fragment.activity, IMSearchActivity.class));
			// The transition is set on the fragment's activity right after starting, with no exit
			// animation.
			fragment.activity.overridePendingTransition(R.anim.activity_in, 0);
		}
	}
}
