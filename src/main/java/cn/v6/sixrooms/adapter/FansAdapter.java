/*
 * Shows a list of fans, each row with the rid in parentheses, the alias, an avatar loaded through
 * Universal Image Loader, and the guard mark hidden. The adapter keeps the page's own list rather
 * than a copy, so rows the page adds appear once the page calls notifyDataSetChanged.
 * GuardsOfFansAdapter reuses getView and then shows the guard mark again.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.MineFansBean;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的粉丝列表。点击由页面处理（打开个人页）
 */
public class FansAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The page's list itself; pages are appended to it and the page notifies.
	 */
	private List<MineFansBean> fans;

	public FansAdapter(Context context, List<MineFansBean> fans) {
		this.inflater = LayoutInflater.from(context);
		this.fans = fans;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so an adapter built before any data exists shows no rows.
		return fans == null ? 0 : fans.size();
	}

	/**
	 * Null outside the list, so taps on header or footer rows are ignored.
	 */
	@Override
	public Object getItem(int position) {
		if (position < 0 || position >= getCount()) {
			return null;
		}
		return fans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is also the id, so ids shift when rows are inserted before them.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and no holder is kept, so every bind looks each view
		// up again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_fans_list_item, parent, false);
		}
		MineFansBean fan = fans.get(position);
		TextView uidView = (TextView) convertView.findViewById(R.id.tv_fans_uid);
		uidView.setText("(" + fan.getRid() + ")");
		((TextView) convertView.findViewById(R.id.tv_fans_alias)).setText(fan.getAlias());
		ImageLoader.getInstance().displayImage(fan.getPicuser(),
				(ImageView) convertView.findViewById(R.id.iv_fans_pic), ImageLoaderUtil.DEFAULT_OPTIONS);
		// Hidden on every bind, whatever the layout's default is. GuardsOfFansAdapter turns it
		// back on after this call.
		convertView.findViewById(R.id.tv_fans_guard).setVisibility(View.GONE);
		return convertView;
	}
}
