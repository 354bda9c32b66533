/*
 * Lists provinces with their live room counts in the hall location popup. getView colours the row
 * whose pid equals selectedPid in the selected colour and every other row in the default colour. A
 * tap on a row passes its ProvinceNumBean to the listener set through setAdapterOnClick. setSelect
 * only stores the pid, and rows change colour once the caller notifies.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.bean.ProvinceNumBean;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * 大厅定位弹窗的省份列表：每行是省份和它的直播间数，当前省份高亮
 */
public class HallLocationPpwAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The popup's own list, refilled by the popup before it notifies.
	 */
	private List<ProvinceNumBean> provinces;
	private String selectedPid;
	private AdapterItemClickListener itemClickListener;

	public HallLocationPpwAdapter(Context context, List<ProvinceNumBean> provinces) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.provinces = provinces;
	}

	public void setAdapterOnClick(AdapterItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * The pid of the province shown now. The caller notifies afterwards.
	 */
	public void setSelect(String pid) {
		this.selectedPid = pid;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return provinces == null ? 0 : provinces.size();
	}

	@Override
	public Object getItem(int position) {
		// Reads the list directly, so callers pass positions below getCount.
		return provinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The row is inflated and its views are looked up once per view. Recycled views get their
		// holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ppw_hall_location_item, parent, false);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_location_name);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_location_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ProvinceNumBean bean = provinces.get(position);
		holder.nameView.setText(bean.getPname());
		holder.numView.setText("(" + bean.getNum() + ")");
		// A null pid never matches, so that row is never highlighted, and a null selectedPid
		// leaves every row in the default colour.
		boolean selected = bean.getPid() != null && bean.getPid().equals(selectedPid);
		// The colour is set in both cases because a recycled row still carries the colour of its
		// last bind.
		int color = context.getResources().getColor(
				selected ? R.color.hall_location_selected_text : R.color.hall_location_default_text);
		holder.nameView.setTextColor(color);
		holder.numView.setTextColor(color);
		// A new listener is set on every bind so a recycled row reports its current bean, not the
		// one from an earlier bind.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, taps do nothing.
				if (itemClickListener != null) {
					itemClickListener.onItemClick(bean);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView nameView;
		TextView numView;
	}

	public interface AdapterItemClickListener {
		void onItemClick(ProvinceNumBean bean);
	}
}
