/*
 * Fills a sticky-header grid with the gifts of a single category. setWrapGiftItem supplies both
 * the cells and the header text, and setSelectedPos marks one cell to highlight on the next bind.
 * Every position gets the same header id, derived from the category tag, so the whole grid sits
 * under one header. Cells missing both an image name and a price are hidden rather than removed,
 * so the count still includes them.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.zpxcbvn.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftGridListAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

	protected static final String TAG = GiftGridListAdapter.class.getSimpleName();

	/**
	 * 每个礼物详细信息
	 */
	private List<GiftItemBean> items = new ArrayList<GiftItemBean>();
	/**
	 * 包含类型和当前类型下的礼物集合实体对象
	 */
	private WrapGiftItem wrapGiftItem = new WrapGiftItem();
	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 选中的item的位置
	 */
	private int selectedPos = -1;
	
	private OnSelectedListener onSelectedListener;

	/**
	 * Until setWrapGiftItem is called, the adapter holds an empty list and getCount returns 0.
	 */
	public GiftGridListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Header and cells both come from the given wrapper, so they always describe the same
	 * category.
	 */
	public void setWrapGiftItem(WrapGiftItem wrapGiftItem) {
		this.wrapGiftItem = wrapGiftItem;
		items = wrapGiftItem.getGiftItemBeans();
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
		GiftTagViewHolder holder;
		GiftItemBean giftItemBean = items.get(position);
		if (convertView != null) {
			holder = (GiftTagViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.phone_room_gift_tag_item, null);
			holder = new GiftTagViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_gift_pic);
			holder.price = (TextView) convertView.findViewById(R.id.tv_gift_price);
			holder.name = (TextView) convertView.findViewById(R.id.tv_gift_name);
			holder.background = (RelativeLayout) convertView.findViewById(R.id.rl_item_bg);
			holder.rightLine = convertView.findViewById(R.id.right_line);
			holder.bottomLine = convertView.findViewById(R.id.bottom_line);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.gift_selected_iv);
			convertView.setTag(holder);
		}
		//设置礼物价格
		String price = giftItemBean.getPrice();
		// Tag "11" items show a count with 个 instead of a price in 币.
		if ("11".equals(giftItemBean.getTag())) {
			holder.price.setText(giftItemBean.getNum() + "个");
		} else {
			holder.price.setText(price + "币");
		}
		// 设置礼物名字
		holder.name.setText(giftItemBean.getName());
		// 获取物品图片名
		String largeName = giftItemBean.getLargeName();
		// 设置图片
		if (!TextUtils.isEmpty(largeName)) {
			Uri uri = Uri.parse(giftItemBean.getLargeName());
			((SimpleDraweeView) holder.image).setImageURI(uri);
			holder.image.setVisibility(View.VISIBLE);
		} else {
			holder.image.setVisibility(View.INVISIBLE);
		}
		
		//设置选中时的样式
		if (position==selectedPos) {
			// The starting value -1 matches no position, so no cell is highlighted until
			// setSelectedPos runs.
			holder.background.setBackgroundResource(R.drawable.room_gift_selected_bg);
			holder.selectedIcon.setVisibility(View.VISIBLE);
			holder.rightLine.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.GONE);
		}else{
			holder.background.setBackgroundResource(R.drawable.room_gift_default_bg);
			holder.selectedIcon.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.VISIBLE);
			// Positions 2, 5, 8 and so on drop the right divider, which matches the last cell of
			// each row of three.
			if((position+1)%3==0){
				holder.rightLine.setVisibility(View.GONE);
			}else{
				holder.rightLine.setVisibility(View.VISIBLE);
			}
		}
		
		// 当图片和价格都为空时不显示该item
		if (TextUtils.isEmpty(largeName) && price == null) {
			// A cell is hidden when both its image name and price are missing; the else branch
			// restores visibility on recycled views.
			convertView.setVisibility(View.GONE);
		} else {
			convertView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
		this.onSelectedListener = onSelectedListener;
	}

	/**
	 * Takes effect on the next getView; the adapter does not redraw itself.
	 */
	public void setSelectedPos(int selectedPos) {
		this.selectedPos = selectedPos;
	}
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;

		if (convertView != null) {
			holder = (HeaderViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.phone_room_gift_list_header, null);
			holder = new HeaderViewHolder();
			holder.tv_gift_tag = (TextView) convertView.findViewById(R.id.tv_gift_tag);
			convertView.setTag(holder);
		}
		String tagName = wrapGiftItem.getTagName();
		if (TextUtils.isEmpty(tagName)) {
			// 隐藏头部
			holder.tv_gift_tag.setVisibility(View.GONE);
		} else {
			// 设置标题
			holder.tv_gift_tag.setText(tagName);
			holder.tv_gift_tag.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		String tag = wrapGiftItem.getTag();
		// Only an all-digit tag becomes the id, so "12" gives 12, while an empty or non-numeric
		// tag gives 0. The position is not used, so every cell shares one header.
		if (!TextUtils.isEmpty(tag) && tag.matches("[0-9]*")) {
			return Integer.parseInt(tag);
		} else {
			return 0;
		}
		
	}
	

	/**
	 * @Description:礼物gridView头部视图ViewHolder
	 */
	public static class HeaderViewHolder {
		public TextView tv_gift_tag;
	}

	public interface OnSelectedListener {
		public void onSelected(GiftItemBean giftItemBean);
	}
}
