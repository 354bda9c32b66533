/*
 * Handles a tap in the amount-selection dialog: the tapped row's position indexes paySelectList,
 * that entry becomes the current selection, its text is shown and the dialog closes.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.PaySelectBean;

final class AlipayPaySelectItemListener implements AdapterView.OnItemClickListener {
	final AlipayActivity activity;
	
	AlipayPaySelectItemListener(AlipayActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.currentPaySelect = (PaySelectBean) activity.paySelectList.get(position);
		activity.payContentText.setText(activity.currentPaySelect.getContent());

		activity.paySelectDialog.dismiss();
	}

}
