/*
 * Turns the caller's event list into rows showing each event's title and banner picture. The
 * adapter sets no click handling of its own.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.EventBean;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 热门活动列表，每行一个活动。点击由页面处理（活动页或游戏）
 */
public class EventListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<EventBean> events;

	public EventListAdapter(Context context, List<EventBean> events) {
		this.inflater = LayoutInflater.from(context);
		this.events = events;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return events == null ? 0 : events.size();
	}

	@Override
	public Object getItem(int position) {
		return events.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only a missing cell is inflated, and views are looked up on each bind because there
			// is no holder.
			convertView = inflater.inflate(R.layout.phone_event_list_item, parent, false);
		}
		EventBean event = events.get(position);
		TextView titleView = (TextView) convertView.findViewById(R.id.tv_event_title);
		titleView.setText(event.getTitle());
		// Banner pictures load with BANNER_OPTIONS, unlike the live-room grids, which use
		// DEFAULT_OPTIONS.
		ImageLoader.getInstance().displayImage(event.getPic(),
				(ImageView) convertView.findViewById(R.id.iv_event_pic), ImageLoaderUtil.BANNER_OPTIONS);
		return convertView;
	}
}
