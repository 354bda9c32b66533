/*
 * Builds one price button per VIP package, inflating a fresh view on every call. The vipType
 * string picks the background and text color: "pvip" purple, "gvip" golden, "gcard" green. Any
 * other value leaves the layout's defaults. Each button shows the package price and its length in
 * months.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.ShopItemBean.Item.ItemDetails;
import cn.v6.zpxcbvn.R;

import java.util.List;

public class ShopVipAdapter extends BaseAdapter {
	List<ItemDetails> details;
	String vipType;

	public ShopVipAdapter(List<ItemDetails> details, String vipType) {
		this.details = details;
		this.vipType = vipType;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The convertView is never reused, so every bind inflates anew and no color or text
		// carries over between rows.
		View view = View.inflate(PhoneApplication.mContext,
				R.layout.phone_fragment_shop_item, null);
		TextView price = (TextView) view.findViewById(R.id.price);
		TextView period = (TextView) view.findViewById(R.id.period);

		// equals is called on the constant, so a null vipType simply matches no branch.
		if ("pvip".equals(vipType)) {
			view.setBackgroundResource(R.drawable.rooms_third_shop_vip_purple_button_bg);
			price.setTextColor(PhoneApplication.mContext.getResources()
					.getColor(R.color.shop_purple));
			period.setTextColor(PhoneApplication.mContext.getResources()
					.getColor(R.color.shop_purple));
		}

		else if ("gvip".equals(vipType)) {
			view.setBackgroundResource(R.drawable.rooms_third_shop_vip_yellow_button_bg);
			price.setTextColor(PhoneApplication.mContext.getResources()
					.getColor(R.color.shop_golden));
			period.setTextColor(PhoneApplication.mContext.getResources()
					.getColor(R.color.shop_golden));
		} else if ("gcard".equals(vipType)) {
			view.setBackgroundResource(R.drawable.rooms_third_shop_vip_green_button_bg);
			price.setTextColor(PhoneApplication.mContext.getResources()
					.getColor(R.color.shop_green));
			period.setTextColor(PhoneApplication.mContext.getResources()
					.getColor(R.color.shop_green));
		}

		ItemDetails itemDetails = details.get(position);
		price.setText(itemDetails.getC() + "六币");
		// getD holds a day count as a string. Integer division by 30 turns "90" into 3 and "45"
		// into 1, and a non-numeric string makes parseInt throw NumberFormatException.
		period.setText(Integer.parseInt(itemDetails.getD()) / 30 + "个月");
		return view;
	}

}
