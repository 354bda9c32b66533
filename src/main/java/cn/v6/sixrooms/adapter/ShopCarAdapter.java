/*
 * Shows a fixed list of four car sections. Each section has a sticky header title and a single row
 * holding a GridView of cars. For each position, getView wraps one of the four car lists of the
 * shared ShopItemCarBean in a ShopCarRowAdapter, and getHeaderView labels the same position.
 * Because getHeaderId returns the position, every row gets its own header. Grid taps go to a
 * GiftItemClickListener built with this adapter.
 */
package cn.v6.sixrooms.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.ui.phone.ShopActivity;
import cn.v6.zpxcbvn.R;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;

public class ShopCarAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {
	private ShopItemCarBean carBean;

	/** Remember our context so we can use it when constructing views. */
	ShopActivity activity;

	public ShopCarAdapter(ShopItemCarBean carBean, ShopActivity activity) {
		this.carBean = carBean;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Fixed at four because getView and getHeaderView map positions 0 to 3 to the bean's P, S,
		// H and Z lists and to their matching titles.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Row 0 has its own view type, so the ListView never hands its two-column grid to rows 1
		// to 3; those rows take their column count from the layout.
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftGridHolder holder = null;

		if (convertView != null) {
			holder = (GiftGridHolder) convertView.getTag();
		} else {
			holder = new GiftGridHolder();
			convertView = View.inflate(activity,
					R.layout.phone_shop_car_list_item, null);
			holder.gridView = (GridView) convertView
					.findViewById(R.id.gv_gift_list);
		}
		// Position 0 uses two columns and passes 2 to the row adapter, which then picks its
		// large-image layout; the other positions use the row adapter's default of 4.
		ShopCarRowAdapter carRowAdapter = null;
		if (position == 0) {
			holder.gridView.setNumColumns(2);
			carRowAdapter = new ShopCarRowAdapter(carBean.getP(), activity, 2);
		} else if (position == 1) {
			carRowAdapter = new ShopCarRowAdapter(carBean.getS(), activity);
		} else if (position == 2) {
			carRowAdapter = new ShopCarRowAdapter(carBean.getH(), activity);
		} else if (position == 3) {
			carRowAdapter = new ShopCarRowAdapter(carBean.getZ(), activity);
		}

		holder.gridView.setAdapter(carRowAdapter);
		// A new listener is attached on every bind, whether the row view is new or recycled.
		holder.gridView.setOnItemClickListener(new GiftItemClickListener(this));
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder = null;

		// The header layout's root must be a LinearLayout; any other recycled view is replaced by
		// a fresh inflation rather than having its tag cast.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = View.inflate(PhoneApplication.mContext,
					R.layout.phone_shop_car_list_header, null);
			holder = new HeaderHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_gift_tag);
			// Keeps the layout's own background under a keyed tag so it can be restored on every
			// bind.
			holder.titleView.setTag(R.id.tv_gift_tag, holder.titleView.getBackground());
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}
		// Restoring the saved background first undoes the special background that position 0 sets
		// below, so a header recycled from position 0 does not keep it.
		holder.titleView.setBackgroundDrawable((Drawable) holder.titleView.getTag(R.id.tv_gift_tag));

		if (position == 0) {
			holder.titleView.setText(activity.getResources().getString(
					R.string.shop_car_type_private));
			holder.titleView.setBackgroundResource(R.drawable.rooms_third_giftpage_inventory_item_bg);
		} else if (position == 1) {
			holder.titleView.setText(activity.getResources().getString(
					R.string.shop_car_type_luxuryCar));
		} else if (position == 2) {
			holder.titleView.setText(activity.getResources().getString(
					R.string.shop_car_type_niceCar));
		} else if (position == 3) {
			holder.titleView.setText(activity.getResources().getString(
					R.string.shop_car_type_popularCar));
		}

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		return position;
	}

}
