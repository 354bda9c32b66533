/*
 * Spinner adapter over a fixed list of five purchase counts: the closed spinner and its drop-down
 * use different row layouts but bind the same way, showing the count followed by 次. getItem and
 * getItemPriceHead return the bare count string, not the label.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.zpxcbvn.R;

/**
 * 幸运夺宝的购买次数下拉：每项是一个次数，显示为“N次”
 */
public class SpinnerBuyNumAdapter extends BaseAdapter {
	private static final String[] BUY_NUMS = { "1", "5", "10", "50", "100" };

	private LayoutInflater inflater;

	public SpinnerBuyNumAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The count at this position as sent with a buy request, e.g. "10" for "10次".
	 */
	public String getItemPriceHead(int position) {
		return BUY_NUMS[position];
	}

	@Override
	public int getCount() {
		return BUY_NUMS.length;
	}

	@Override
	public Object getItem(int position) {
		return BUY_NUMS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView, parent, R.layout.spinner_buy_num_item);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView, parent, R.layout.spinner_buy_num_dropdown_item);
	}

	/**
	 * Shared by both view methods; only the layout differs, so both layouts must contain
	 * tv_buy_num.
	 */
	private View bindView(int position, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
		}
		TextView numView = (TextView) convertView.findViewById(R.id.tv_buy_num);
		// Position 2 reads BUY_NUMS[2], which is "10", and shows 10次.
		numView.setText(BUY_NUMS[position] + "次");
		return convertView;
	}
}
