/*
 * Opens the personal page of the ranked user who was tapped.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.RankingBean;
import cn.v6.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 点击排行中的用户，打开其个人页(列表第一行是间隔头部)
 */
final class RankingInfoItemClickListener implements AdapterView.OnItemClickListener {
	final RankingInfoFragment fragment;

	RankingInfoItemClickListener(RankingInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Fast repeat taps, a detached fragment and a list that has not yet loaded all do nothing.
		if (FastDoubleClickUtil.isFastDoubleClick() || fragment.getActivity() == null
				|| fragment.currentList == null) {
			return;
		}
		// Removes the header rows first. With one header, tapping position 1 opens currentList
		// entry 0.
		int index = position - fragment.listView.getHeaderViewsCount();
		if (index < 0 || index >= fragment.currentList.size()) {
			return;
		}
		RankingBean bean = fragment.currentList.get(index);
		Intent intent = new Intent(fragment.getActivity(), PersonalActivity.class);
		intent.putExtra("tag", (byte) -1);
		// The user id comes from the bean's cid.
		intent.putExtra("uid", bean.getCid());
		fragment.startActivity(intent);
	}
}
