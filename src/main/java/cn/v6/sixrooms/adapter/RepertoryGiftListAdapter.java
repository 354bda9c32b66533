/*
 * Shows the gifts a user can claim, one row each, with a claim button whose listener and state
 * depend on the gift id and the claim state. The adapter keeps its own item list, which is
 * replaced only through setDataChanged. Each gift's image name is looked up through
 * ReadNetGiftEngine. Every row is first reset with the normal button color and text captured
 * earlier, so a recycled disabled button becomes clickable again before its branch changes it. The
 * context passed to the constructor must be a GainRepertoryGiftActivity, because the constructor
 * casts it.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.RepertoryGiftListBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.engine.GainRepertoryGiftEngine;
import cn.v6.sixrooms.engine.ReadNetGiftEngine;
import cn.v6.sixrooms.ui.phone.GainRepertoryGiftActivity;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 对应 GainRepertoryGiftActivity的列表适配器
 * 
 */
public class RepertoryGiftListAdapter extends BaseAdapter {

	private List<RepertoryGiftListBean> items;
	GainRepertoryGiftActivity activity;
	private LayoutInflater inflater;
	/**
	 * Holds the holder of the row bound most recently; getView reassigns it on every call.
	 */
	private GiftItemHolder holder;
	GainRepertoryGiftEngine engine;
	/** 已领取按钮上的字 */
	private String receivedText;
	/** getButton的不可用时候的颜色 */
	private int disabledColor;
	/** getButton的正常颜色 */
	private ColorStateList normalTextColor;
	/** getButton的正常文字，取自布局 */
	private CharSequence normalText;
	private GainRepertoryGiftEngine.CallBack callBack;

	public RepertoryGiftListAdapter(Context context, GainRepertoryGiftEngine.CallBack callBack) {
		items = new ArrayList<RepertoryGiftListBean>();
		this.activity = (GainRepertoryGiftActivity) context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.callBack = callBack;
		engine = new GainRepertoryGiftEngine(this.callBack);
		
		normalTextColor = context.getResources().getColorStateList(R.color.rooms_third_login_logintext);
		disabledColor = context.getResources().getColor(R.color.button_disable);
		receivedText = "已经领取";
	}

	@Override
	public int getCount() {
		return items.size();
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

		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.list_item_get_gift,
					null);
			holder = new GiftItemHolder();
			holder.giftImage = (ImageView) convertView
					.findViewById(R.id.gift_item_draw);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.gift_item_name);
			holder.numPriceText = (TextView) convertView
					.findViewById(R.id.gift_item_num_price);
			holder.getButton = (TextView) convertView
					.findViewById(R.id.gift_item_get);
			// Captured from the layout's button before anything changes it, so later binds can
			// restore the original label.
			normalText = holder.getButton.getText();
			holder.descriptionText = (TextView) convertView
					.findViewById(R.id.giftDescription);
		} else {
			// The tag is set at the end of getView, so a recycled view carries the holder created
			// when it was first inflated.
			holder = (GiftItemHolder) convertView.getTag();
		}
		
		// 获取礼物信息，设置UI
		RepertoryGiftListBean repertoryGiftListBean = items.get(position);
		// Reset to the normal clickable look first. Only the branch for gift id 463 with a state
		// other than 1 switches it to the disabled look.
		holder.getButton.setEnabled(true);
		holder.getButton.setBackgroundResource(R.drawable.rooms_third_login_login);
		holder.getButton.setTextColor(normalTextColor);
		holder.getButton.setText(normalText);

		// Ids other than 257 and 463 get only the button reset above, so their name, count, image
		// and description stay as inflated or recycled.
		String giftId = repertoryGiftListBean.getGiftid();
		// The gift list is kept locally only after a room has loaded it.
		GiftItemBean gift = ReadNetGiftEngine.getGiftItem(giftId);
		/** 鲜花礼物领取 */
		if ("257".equals(giftId)) {
			holder.getButton.setEnabled(true);
			RoseGiftClickListener roseGiftClickListener = new RoseGiftClickListener(RepertoryGiftListAdapter.this);
			holder.getButton.setOnClickListener(roseGiftClickListener);
			
			holder.nameText.setText(repertoryGiftListBean.getTitle());
			// Price is multiplied by count before the string is joined, so num 3 and price 10 give
			// "3个  (价值30六币)".
			holder.numPriceText.setText(
					repertoryGiftListBean.getNum()
							+ "个  (价值"
							+ repertoryGiftListBean.getPrice()
							* repertoryGiftListBean.getNum() + "六币)");
			// When the gift id is not found locally, gift is null and a null image name is passed
			// to showGiftImage.
			ImageLoaderUtil.showGiftImage(holder.giftImage, gift == null ? null : gift.getLargeName());
			holder.descriptionText.setText(activity.getString(R.string.gain_gold_rose_declare));
			
		/** 主播星礼物领取 */
		} else if ("463".equals(giftId)) {
			/** state为1时可领取 */
			if(1 == repertoryGiftListBean.getState()) {
				holder.getButton.setEnabled(true);
				StarGiftClickListener starGiftClickListener = new StarGiftClickListener(RepertoryGiftListAdapter.this);
				holder.getButton.setOnClickListener(starGiftClickListener);
			} else {
				holder.getButton.setText(receivedText);
				holder.getButton.setOnClickListener(null);
				holder.getButton.setEnabled(false);
				// Opaque white text on the disabled background, together with the "已经领取" text,
				// marks the gift as already claimed.
				holder.getButton.setTextColor(0xFFFFFFFF);
				holder.getButton.setBackgroundResource(R.drawable.rooms_third_get_gift_disable);
			}
			
			holder.nameText.setText(repertoryGiftListBean.getTitle());
			holder.numPriceText.setText(repertoryGiftListBean.getNum() + "个 ");
			ImageLoaderUtil.showGiftImage(holder.giftImage, gift == null ? null : gift.getLargeName());
			holder.descriptionText.setText(activity.getString(R.string.gain_mobile_star_declare));
		}
		
		// Tagging after binding also covers newly inflated rows, whose holder was not stored yet.
		convertView.setTag(holder);
		return convertView;

	}

	public void setDataChanged(List<RepertoryGiftListBean> items) {
		// A null or empty list is ignored and the current rows stay. Otherwise the items are
		// copied into the adapter's own list before the redraw.
		if (items != null && items.size() != 0) {
			this.items.clear();
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
	}
}
