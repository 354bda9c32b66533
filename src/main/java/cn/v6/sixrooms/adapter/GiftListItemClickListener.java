package cn.v6.sixrooms.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.WrapGiftItem;

/**
 * 点击某一类礼物中的一个：只有这一组保留选中，其余组清除，再把选中的礼物交给监听
 */
final class GiftListItemClickListener implements AdapterView.OnItemClickListener {
	final GiftListAdapter adapter;
	final WrapGiftItem wrapGiftItem;

	GiftListItemClickListener(GiftListAdapter adapter, WrapGiftItem wrapGiftItem) {
		this.adapter = adapter;
		this.wrapGiftItem = wrapGiftItem;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GiftItemAdapter selectedAdapter = (GiftItemAdapter) parent.getAdapter();
		GiftListAdapter.updateSelection(adapter, selectedAdapter, position);
		for (GiftItemAdapter itemAdapter : adapter.giftItemAdapters.values()) {
			itemAdapter.notifyDataSetChanged();
		}
		// The grid's own adapter holds the list shown, which for a repeated tag is the first
		// category's list rather than wrapGiftItem's.
		GiftItemBean giftItemBean = (GiftItemBean) selectedAdapter.getItem(position);
		if (adapter.onSelectedListener != null) {
			adapter.onSelectedListener.onSelected(giftItemBean);
		}
	}
}
