/*
 * Feeds a grid of live-room cells from a list the page sets. Each cell shows the host alias with
 * the room id, the title or viewer count, and the cover picture. The adapter sets no click
 * handling of its own.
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

import java.util.ArrayList;
import java.util.List;

/**
 * “我关注的”宫格：关注的主播在直播的房间，没有时是推荐的房间。点击由页面处理
 */
public class AttentionAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts empty so the grid has zero cells before the first list arrives, and the setter keeps
	 * it from ever being null.
	 */
	private List<LiveItemBean> mLiveItemBeans = new ArrayList<LiveItemBean>();

	public AttentionAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * A null list empties the grid. The caller notifies afterwards.
	 */
	public void setmLiveItemBeans(List<LiveItemBean> liveItemBeans) {
		this.mLiveItemBeans = liveItemBeans == null ? new ArrayList<LiveItemBean>() : liveItemBeans;
	}

	@Override
	public int getCount() {
		return mLiveItemBeans.size();
	}

	/**
	 * Null outside the list, so a tap on a padding cell is ignored by the page.
	 */
	@Override
	public Object getItem(int position) {
		if (position < 0 || position >= mLiveItemBeans.size()) {
			return null;
		}
		return mLiveItemBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused, but its child views are looked up again on every bind because
		// there is no holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hall_live_item_cell, parent, false);
		}
		LiveItemBean item = mLiveItemBeans.get(position);
		TextView ridView = (TextView) convertView.findViewById(R.id.tv_live_rid);
		TextView titleView = (TextView) convertView.findViewById(R.id.tv_live_title);
		// For example, alias "abc" and rid "100" give "abc (100)".
		ridView.setText(item.getAlias() + " (" + item.getRid() + ")");
		// A null title falls back to the count, so a count of 25 shows "25人".
		titleView.setText(item.getTitle() != null ? item.getTitle() : item.getCount() + "人");
		ImageLoader.getInstance().displayImage(item.getPic(), (ImageView) convertView.findViewById(R.id.iv_live_pic),
				ImageLoaderUtil.DEFAULT_OPTIONS);
		return convertView;
	}
}
