/*
 * When an amount is tapped in the selection dialog, makes that entry the current choice, shows its
 * text and closes the dialog.
 */
package cn.v6.sixrooms.wxapi;

import android.view.View;
import android.widget.AdapterView;

// 选择充值金额
final class WeiXinPaySelectItemListener implements AdapterView.OnItemClickListener {
	final WeiXinPayActivity activity;

	WeiXinPaySelectItemListener(WeiXinPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes paySelectList directly, so the dialog's items must keep that list's
		// order.
		activity.currentPaySelect = activity.paySelectList.get(position);
		activity.payContentText.setText(activity.currentPaySelect.getContent());
		activity.paySelectDialog.dismiss();
	}
}
