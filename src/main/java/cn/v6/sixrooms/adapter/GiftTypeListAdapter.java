/*
 * Lists gift category names and highlights the one at selectedPos with a selected text style and
 * background. selectedPos starts at Java's default of 0, so the first category is highlighted
 * until setSelectedPos changes it.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;

/**
 * <b>功能描述：</b>《礼物列表》的模块<br>
 */
public class GiftTypeListAdapter extends BaseAdapter {
	
	/**
	 *礼物类型集合，每种类型包含名字和类型及该类型下所有的礼物列表信息
	 */
	private ArrayList<WrapGiftItem> wrapGiftItems;
	/**
	 * 上下文
	 */
	private Context context;
	
	/**
	 * 选中的item的位置
	 */
	private int selectedPos;

	public GiftTypeListAdapter(Context context,ArrayList<WrapGiftItem> wrapGiftItems) {
		super();
		this.context = context;
		this.wrapGiftItems = wrapGiftItems;
	}

	/**
	 * The new value shows on the next getView; the adapter does not redraw itself.
	 */
	public void setSelectedPos(int selectedPos) {
		this.selectedPos = selectedPos;
	}
	
	public int getSelectedPos() {
		return selectedPos;
	}

	@Override
	public int getCount() {
		return wrapGiftItems.size();
	}

	@Override
	public Object getItem(int position) {
		return wrapGiftItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftTypeViewHolder holder;
		WrapGiftItem wrapGiftItem = wrapGiftItems.get(position);

		// Recycled rows reuse their holder, so both branches below reset the style and background
		// instead of only setting them for the selected row.
		if (convertView != null) {
			holder = (GiftTypeViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.phone_room_gift_type_item, null);
			holder = new GiftTypeViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.gift_type_tv);
			holder.background = (RelativeLayout) convertView.findViewById(R.id.gift_type_rl);
			convertView.setTag(holder);
		}
		//设置礼物类型名称
		holder.textView.setText(wrapGiftItem.getTagName());
		//设置选中时的背景
		if(position==selectedPos){
			holder.textView.setTextAppearance(context, R.style.gift_type_item_text_selected_style);
			holder.background.setBackgroundResource(R.drawable.room_gift_selected_bg);
		}else{
			holder.textView.setTextAppearance(context, R.style.gift_type_item_text_default_style);
			holder.background.setBackgroundResource(R.drawable.room_gift_default_bg);
		}

		return convertView;
	}
	
}
