/*
 * Binds one list of car items into grid cells, each showing a car image, logo, name and price. A
 * column count of 2 selects the private-car layout and the large image and logo resources; any
 * other value uses the standard layout and the small resources. Items without a car become a
 * hidden empty View.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.ShopItemCarBean.Item;
import cn.v6.sixrooms.ui.phone.ShopActivity;
import cn.v6.zpxcbvn.R;

import java.util.List;

public class ShopCarRowAdapter extends BaseAdapter {
	private Context context;
	private List<Item> items;
	/**
	 * Only ever compared with 2; it chooses the layout and image size, not the grid's actual
	 * column count.
	 */
	private int columnCount = 4;

	public ShopCarRowAdapter(List<Item> items, Context context) {
		this.items = items;
		this.context = context;
	}

	public ShopCarRowAdapter(List<Item> items, ShopActivity activity,
			int columnCount) {
		// The activity becomes the context used for the hidden placeholder views.
		this(items, activity);
		this.columnCount = columnCount;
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
		Item item = items.get(position);
		CarRowHolder carRowHolder = null;

		// The hidden placeholder for an item without a car is a plain View, not a RelativeLayout,
		// so this check keeps it from being reused as a car cell.
		if (convertView != null && convertView instanceof RelativeLayout) {
			carRowHolder = (CarRowHolder) convertView.getTag();
		} else {
			carRowHolder = new CarRowHolder();
			if (columnCount == 2) {
				convertView = View.inflate(PhoneApplication.mContext,
						R.layout.phone_fragment_shop_item_car_private, null);
			} else {
				convertView = View.inflate(PhoneApplication.mContext,
						R.layout.phone_fragment_shop_item_car, null);
			}

			carRowHolder.carImage = (ImageView) convertView
					.findViewById(R.id.carImage);
			carRowHolder.carLogo = (ImageView) convertView
					.findViewById(R.id.carLogo);
			carRowHolder.carName = (TextView) convertView
					.findViewById(R.id.carName);
			carRowHolder.carPrice = (TextView) convertView
					.findViewById(R.id.carPrice);
		}

		if (item.getCar() != null) {
			if (columnCount == 2) {
				carRowHolder.carImage.setImageResource(item.getCar()
						.getCarLarge());
				carRowHolder.carLogo.setImageResource(item.getCar()
						.getCarLogoLarge());
			} else {
				carRowHolder.carImage.setImageResource(item.getCar().getCar());
				carRowHolder.carLogo
						.setImageResource(item.getCar().getCarLogo());
			}

			carRowHolder.carName.setText(item.getCar().getCarName());

			// The price comes from the first entry of the item's list, so that list must not be
			// empty or get(0) throws; a value of 300 shows as "300六币/年".
			String priceString = item.getList().get(0).getC() + "六币/年";
			carRowHolder.carPrice.setText(priceString);

			// The tag is set only on real car cells, which are the only views the reuse check lets
			// back in.
			convertView.setTag(carRowHolder);
		} else {
			// Stands in for the cell so an item without a car takes up no visible content.
			convertView = new View(context);
			convertView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
