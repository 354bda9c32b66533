/*
 * Handles a tap on a car cell in a ShopCarAdapter grid. Placeholder cells are ignored. A car with
 * no price entries only shows its name in a dialog. Otherwise a confirm dialog shows the name and
 * the first entry's yearly price, and choosing buy shows the loading screen and calls buyItem with
 * the item's prop and that entry's tid.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.ShopItemCarBean.Item;
import cn.v6.sixrooms.bean.ShopItemCarBean.Item.ItemDetails;
import cn.v6.sixrooms.utils.DialogUtils;

/**
 * 点击座驾格子：确认该座驾的名称与年价后购买
 */
final class GiftItemClickListener implements AdapterView.OnItemClickListener {
	final ShopCarAdapter adapter;

	GiftItemClickListener(ShopCarAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final Item item = (Item) parent.getItemAtPosition(position);
		// Cells without a car are placeholders and have nothing to show.
		if (item == null || item.getCar() == null) {
			return;
		}
		String content = item.getCar().getCarName();
		// A null or empty price list leaves nothing to buy, so only the name is shown.
		if (item.getList() == null || item.getList().size() == 0) {
			new DialogUtils(adapter.activity).createDiaglog(content, "座驾").show();
			return;
		}
		// Only the first price entry is offered. For example, c of 1000 gives the text "购买" plus
		// the name, then a new line and "1000六币/年".
		final ItemDetails details = item.getList().get(0);
		content = "购买" + content + "\n" + details.getC() + "六币/年";
		new DialogUtils(adapter.activity).createConfirmDialog(1, "座驾", content, "取消", "购买",
				new DialogUtils.DialogListener() {
					@Override
					public void positive(int id) {
						// The loading screen appears before the purchase call. Cancel does
						// nothing.
						adapter.activity.showLoadingScreen();
						adapter.activity.buyItem(item.getProp(), details.getTid());
					}

					@Override
					public void negative(int id) {
					}
				}).show();
	}
}
