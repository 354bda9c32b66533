/*
 * Shows a list of column type keys as rows, each with an icon and a title that HallInfoUtils
 * derives from the key. setCurrTypeList swaps the list, and getCount and getView read it directly,
 * so a swap appears at the list view's next refresh.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.utils.HallInfoUtils;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * 栏目item的adapter
 */
public class ColumnTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> types;

	/**
	 * Replaces only the list reference; nothing here asks the list view to redraw.
	 */
	public void setCurrTypeList(List<String> currTypes){
		this.types = currTypes;
	}
	public ColumnTypeAdapter(Context context, List<String> currTypes) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.types = currTypes;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ColumnTypeHolder holder;
		// Child views are looked up once per inflated row and kept in a holder tag; recycled rows
		// reuse the holder and only get a new icon and title.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hall_column_type_item, null);
			holder = new ColumnTypeHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_column_type);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_column_type);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.column_type_item);
			convertView.setTag(holder);
		} else {
			holder = (ColumnTypeHolder) convertView.getTag();
		}
		holder.imageView.setImageResource(HallInfoUtils
				.parseTypeToDrawableId(types.get(position)));// 设置栏目图标
		holder.titleView.setText(HallInfoUtils.parseTypeToTitle(types
				.get(position)));// 设置显示的文字
		return convertView;
	}
}
