/*
 * Grid adapter that draws the fragment's roomButtons list as image cells. Each cell shows its
 * bean's icon and selected state. A cell whose bean is not visible is hidden but keeps its place.
 * RoomButtonClickListener reads the same list by the same position.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.v6.sixrooms.bean.RoomButtonBean;
import cn.v6.sixrooms.utils.DensityUtil;

final class RoomButtonAdapter extends BaseAdapter {
	final LiveRoomOfFullScreenFragment fragment;

	RoomButtonAdapter(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		ImageView imageView;
		// New cells are built only when no recycled view is given; a recycled cell keeps its
		// padding and only has its content reset.
		if (convertView == null) {
			int padding = DensityUtil.dip2px(5.0f);
			// Vertical padding is fixed at 5dp, and horizontal padding comes from
			// fragment.itemSizeDp; both are converted to pixels.
			int padding_size = DensityUtil.dip2px(fragment.itemSizeDp);
			imageView = new ImageView(fragment.activity);
			imageView.setPadding(padding_size, padding, padding_size, padding);
		} else {
			imageView = (ImageView) convertView;
		}
		RoomButtonBean bean = fragment.roomButtons.get(pos);
		imageView.setImageResource(bean.getIconID());
		if (bean.isVisiable()) {
			imageView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the cell's slot, so later positions do not shift.
			imageView.setVisibility(View.INVISIBLE);
		}
		imageView.setSelected(bean.isSelected());
		return imageView;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final Object getItem(int position) {
		return fragment.roomButtons.get(position);
	}

	@Override
	public final int getCount() {
		return fragment.roomButtons.size();
	}
}
