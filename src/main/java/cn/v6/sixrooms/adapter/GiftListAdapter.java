/*
 * Shows gift categories as a sticky-header list in which each row holds a GridView for one
 * category's gifts. Grid adapters are created once per category tag and cached. updateSelection
 * sets the chosen position on one cached adapter and clears it on all the others, so at most one
 * cell is selected across the whole list. Each row's grid gets a fresh click listener built with
 * this adapter and the row's category.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.zpxcbvn.R;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GiftListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	protected static final String TAG = GiftListAdapter.class.getSimpleName();

	Map<String, View> headerViews;
	
	/**
	 * 存储每一组的礼物列表Adapter
	 */
	Map<String, GiftItemAdapter> giftItemAdapters;
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 每种类型和当前类型下面所有的礼物详细信息数据
	 */
	private ArrayList<WrapGiftItem> wrapGiftItems;

	OnSelectedListener onSelectedListener;

	/**
	 * 只让选中的那一组保留选中位置，其余组清除选中
	 */
	static void updateSelection(GiftListAdapter adapter, GiftItemAdapter selectedAdapter, int position) {
		// Each cached adapter is compared with equals against the chosen one: the match keeps the
		// position and every other adapter gets -1.
		for (String key : adapter.giftItemAdapters.keySet()) {
			GiftItemAdapter giftItemAdapter = adapter.giftItemAdapters.get(key);
			if (selectedAdapter.equals(giftItemAdapter)) {
				giftItemAdapter.setSeclection(position);
				continue;
			}
			giftItemAdapter.setSeclection(-1);
		}
	}

	public GiftListAdapter(Context context, ArrayList<WrapGiftItem> wrapGiftItems) {
		this.context = context;
		this.wrapGiftItems = wrapGiftItems;
		giftItemAdapters = new HashMap<String, GiftItemAdapter>();
		headerViews = new HashMap<String, View>();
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
		WrapGiftItem wrapGiftItem = wrapGiftItems.get(position);
		GiftListViewHolder holder;
		if (convertView != null&&convertView instanceof LinearLayout) {
			holder = (GiftListViewHolder) convertView.getTag();
		} else {
			holder = new GiftListViewHolder();
			convertView = View.inflate(context, R.layout.phone_room_gift_list_item, null);
			holder.gridView = (GridView) convertView.findViewById(R.id.gv_gift_list);
			convertView.setTag(holder);
		}
		// The cache is keyed by tag, so a category keeps its adapter and selection when its row is
		// recycled. Two categories with equal tags share the first adapter made.
		GiftItemAdapter giftItemAdapter = giftItemAdapters.get(wrapGiftItem.getTag());
		if (giftItemAdapter == null) {
			giftItemAdapter = new GiftItemAdapter(context, wrapGiftItem.getGiftItemBeans());
			giftItemAdapters.put(wrapGiftItem.getTag(), giftItemAdapter);
		}
		holder.gridView.setAdapter(giftItemAdapter);

		holder.gridView.setOnItemClickListener(new GiftListItemClickListener(this, wrapGiftItem));

		return convertView;
	}

	public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
		this.onSelectedListener = onSelectedListener;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		WrapGiftItem wrapGiftItem = wrapGiftItems.get(position);
		GiftListHeaderViewHolder holder;
		if (convertView != null && convertView instanceof LinearLayout) {
			// 优化内存：所谓优化内存，在这里就是重用convertView，防止重新加载，引用holder,并在holder中引用查找到的子控件的引用，提高效率
			holder = (GiftListHeaderViewHolder) convertView.getTag();
		} else {
			// 加载view，并找到子控件(findViewById比较耗时)
			convertView = View.inflate(context, R.layout.phone_room_gift_list_header, null);
			holder = new GiftListHeaderViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.tv_gift_tag);
			// The header's layout background is stored in the text view's tag at inflate time, so
			// it can be put back later.
			holder.textView.setTag(holder.textView.getBackground());
			convertView.setTag(holder);
		}
		holder.textView.setText(wrapGiftItem.getTagName());

		// Tag "12" headers use the inventory background. All other headers restore the saved
		// background, because a recycled header may still carry the inventory one.
		if ("12".equals(wrapGiftItem.getTag())) {
			holder.textView.setBackgroundResource(R.drawable.rooms_third_giftpage_inventory_item_bg);
		} else {
			holder.textView.setBackgroundDrawable((Drawable) holder.textView.getTag());
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Using the position as the id gives every row its own header.
		return position;
	}

	public interface OnSelectedListener {
		/**
		 * Called with the gift the user picked in one of the category grids.
		 */
		public void onSelected(GiftItemBean giftItemBean);
	}
}
