/*
 * Lists the anchors the user gets live notices from, each row with alias, room id in parentheses,
 * a live tag and a picture. It reads the page's own list, so pages appended there show after the
 * page notifies.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.LiveNoticeUserBean;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 开播提醒的主播列表，每行一位订阅了开播提醒的主播
 */
public class LiveNoticeUserAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The page's list itself; pages are appended to it and the page notifies.
	 */
	private List<LiveNoticeUserBean> users;

	public LiveNoticeUserAdapter(Context context, List<LiveNoticeUserBean> users) {
		this.inflater = LayoutInflater.from(context);
		this.users = users;
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no holder, so the views are found again on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_live_notice_item, parent, false);
		}
		// An isLive value of "1" shows the live tag; anything else, null included, hides it, which
		// also clears the tag on recycled rows. The rid is wrapped, so 123 shows as (123).
		LiveNoticeUserBean user = users.get(position);
		((TextView) convertView.findViewById(R.id.tv_notice_alias)).setText(user.getAlias());
		((TextView) convertView.findViewById(R.id.tv_notice_rid)).setText("(" + user.getRid() + ")");
		((TextView) convertView.findViewById(R.id.tv_notice_live)).setVisibility("1".equals(user.getIsLive())
				? View.VISIBLE : View.GONE);
		// The picture loads with the default options into the row's image view.
		ImageLoader.getInstance().displayImage(user.getPic(),
				(ImageView) convertView.findViewById(R.id.iv_notice_pic), ImageLoaderUtil.DEFAULT_OPTIONS);
		return convertView;
	}
}
