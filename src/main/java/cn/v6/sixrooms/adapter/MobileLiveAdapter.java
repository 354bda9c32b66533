/*
 * Lists live rooms for the hall. Each row shows the alias with the room id, a title or viewer
 * count, and a cover, and tapping the row enters the room through DoubleListViewAdapter.enterRoom.
 * It reads the hall page's own list.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 大厅的手机直播列表：每行一个直播间，点击进入该房间
 */
public class MobileLiveAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The caller's list itself; the hall page clears and refills it, then notifies.
	 */
	private List<LiveItemBean> liveItems;

	public MobileLiveAdapter(Context context, List<LiveItemBean> liveItems) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.liveItems = liveItems;
	}

	@Override
	public int getCount() {
		return liveItems == null ? 0 : liveItems.size();
	}

	@Override
	public Object getItem(int position) {
		return liveItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hall_mobile_live_item, parent, false);
		}
		// Declared final so the click listener below can capture this row's bean.
		final LiveItemBean item = liveItems.get(position);
		TextView ridView = (TextView) convertView.findViewById(R.id.tv_live_rid);
		TextView titleView = (TextView) convertView.findViewById(R.id.tv_live_title);
		ridView.setText(item.getAlias() + " (" + item.getRid() + ")");
		// A null title falls back to the count followed by 人, so count 25 shows 25人; an empty but
		// non-null title shows empty.
		titleView.setText(item.getTitle() != null ? item.getTitle() : item.getCount() + "人");
		ImageLoader.getInstance().displayImage(item.getPic(), (ImageView) convertView.findViewById(R.id.iv_live_pic),
				ImageLoaderUtil.DEFAULT_OPTIONS);
		// A new listener is set on each bind, so a recycled row enters the room of its current
		// item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoubleListViewAdapter.enterRoom(context, item);
			}
		});
		return convertView;
	}
}
