/*
 * Backs a drop-down on the card-payment page: each row inflates phone_pay_select_item and shows
 * the content of the PaySelectBean at its position. Rows are read straight from the caller's list
 * each time the view asks, so a refilled list shows after notifyDataSetChanged, and a null list
 * yields no rows.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.bean.PaySelectBean;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * 充值卡页的下拉选项：运营商或面额，每行显示选项的文字
 */
public class PaySelectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The caller's list itself; the card page refills it and notifies.
	 */
	private List<PaySelectBean> items;

	public PaySelectAdapter(Context context, List<PaySelectBean> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their inflated layout; only the text is rebound.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_pay_select_item, parent, false);
		}
		TextView contentView = (TextView) convertView.findViewById(R.id.tv_pay_select_content);
		contentView.setText(items.get(position).getContent());
		return convertView;
	}
}
