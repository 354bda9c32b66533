/*
 * Binds one category's gifts into a grid cell by cell, sizing the price text by its length and
 * highlighting one cell. The selected position is set from outside with setSeclection, and while
 * binding, the selected cell's view is also handed to GlobleValue.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.utils.GiftEncUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;

/**
 * @Description:礼物grid gridview的adapter
 */

public class GiftItemAdapter extends BaseAdapter {
	private static final String TAG = GiftItemAdapter.class.getSimpleName();

	private ArrayList<GiftItemBean> giftItemBeans;
	private Context context;

	private int selectedPos = -1;

	private float defaultPriceTextSize = 0;

	private GiftEncUtils.ImageLoadingListener imageLoadingListener = new GiftItemImageLoadingListener(this);

	public GiftItemAdapter(Context context, ArrayList<GiftItemBean> giftItemBeans) {
		this.context = context;
		this.giftItemBeans = giftItemBeans;
	}

	public ArrayList<GiftItemBean> getGiftItemBeans() {
		return giftItemBeans;
	}

	public void setGiftItemBeans(ArrayList<GiftItemBean> giftItemBeans) {
		this.giftItemBeans = giftItemBeans;
	}

	@Override
	public int getCount() {
		return giftItemBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return giftItemBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSeclection(int position) {
		selectedPos = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftItemViewHolder holder;
		GiftItemBean giftItemBean = giftItemBeans.get(position);
		// Only a RelativeLayout is treated as a recycled cell; any other view passed in is
		// replaced by a fresh inflate.
		if (convertView != null&&convertView instanceof RelativeLayout) {
			holder = (GiftItemViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.phone_room_gift_tag_item, null);
			holder = new GiftItemViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_gift_pic);
			holder.price = (TextView) convertView.findViewById(R.id.tv_gift_price);
			// Saves the layout's own price text size in pixels, so short prices can get it back
			// after a recycled cell was shrunk.
			defaultPriceTextSize = holder.price.getTextSize();
			holder.name = (TextView) convertView.findViewById(R.id.tv_gift_name);
			holder.background = (RelativeLayout) convertView.findViewById(R.id.rl_item_bg);
			convertView.setTag(holder);
		}
		
		if (position == selectedPos) {
			GlobleValue.setView(convertView);
			holder.background.setBackgroundResource(R.drawable.phone_room_gift_selected);
		} else {
			// A color of 0 clears the highlight left on a recycled cell.
			holder.background.setBackgroundColor(0);
		}
		
		//设置礼物价格
		String price = giftItemBean.getPrice();
		// Sizes go by character count: "12345" gets 11sp, "100000" or longer gets 10sp, and "800"
		// returns to the saved pixel size once one has been recorded.
		if (price.length() == 5) {
			holder.price.setTextSize(11);
		} else if (price.length() >= 6) {
			holder.price.setTextSize(10);
		} else if (defaultPriceTextSize > 0) {
			holder.price.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultPriceTextSize);
		}
		// Tag "12" items show a count with 个 instead of a price.
		if (giftItemBean.getTag().equals("12")) {
			holder.price.setText(giftItemBean.getNum() + "个");
		} else {
			holder.price.setText(price + "个六币");
		}
		// 设置礼物名字
		holder.name.setText(giftItemBean.getName());
		// 设置图片
		holder.image.setImageBitmap(GiftEncUtils.getInstance().getGiftByFileName(giftItemBean.getLargeName()));

		return convertView;
	}
}
