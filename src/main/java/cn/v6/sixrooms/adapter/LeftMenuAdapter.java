/*
 * Feeds the hall's left-menu grid, one cell per menu bean showing its drawable and name. The
 * holder kept in each cell's tag saves repeated view lookups when cells are recycled.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.LeftmenuBean;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * 大厅左侧菜单的宫格：图标加名称
 */
public class LeftMenuAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<LeftmenuBean> menuItems;

	public LeftMenuAdapter(Context context, List<LeftmenuBean> menuItems) {
		this.inflater = LayoutInflater.from(context);
		this.menuItems = menuItems;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid.
		return menuItems == null ? 0 : menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hall_left_menu_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_left_menu_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_left_menu_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LeftmenuBean bean = menuItems.get(position);
		// The bean's drawable is used as is; a null drawable clears the icon.
		holder.icon.setImageDrawable(bean.getDrawable());
		holder.name.setText(bean.getName());
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
