/*
 * Backs the gift-quantity popup list with one row per NumberBean plus a final other-quantity row,
 * showing each bean's description text.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.bean.NumberBean;
import cn.v6.zpxcbvn.R;

import java.util.List;

final class NumberPopupAdapter extends BaseAdapter {
	final DialogChooseGifts dialog;
	final List numbers;

	NumberPopupAdapter(DialogChooseGifts dialog, List numberBeanList) {
		this.dialog = dialog;
		this.numbers = numberBeanList;
	}

	@Override
	public final int getCount() {
		// Adds one extra row: three beans give four rows, and position 3 is the other-quantity
		// entry.
		return this.numbers.size() + 1;
	}

	@Override
	public final Object getItem(int position) {
		// The extra row has no bean, so getItem returns null for it; callers check the position
		// first, as GiftNumberItemClickListener does.
		return position == getCount() - 1 ? null : this.numbers.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// Reuses convertView when one is given and inflates the item layout only for new rows.
		if (convertView == null) {
			convertView = View.inflate(this.dialog.context,
					R.layout.gift_select_number_popwindow_view_item, null);
		}

		TextView textView = (TextView) convertView
				.findViewById(R.id.id_gift_item_text);
		if (position == getCount() - 1)
			textView.setText("其它数量");
		else {
			textView.setText(((NumberBean) this.numbers.get(position))
					.getDesc());
		}

		return convertView;
	}
}
