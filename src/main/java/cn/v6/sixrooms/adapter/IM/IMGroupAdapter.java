/*
 * Shows the user's groups, one row per group with picture, name and id; taps are left to the
 * page's item click handler. The list is the page's own and is read by position.
 */
package cn.v6.sixrooms.adapter.IM;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.im.ImGroupBean;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * 
 * <p>Title:我的群列表adapter<／p>
 * 点击由页面处理（进入群聊）
 */
public class IMGroupAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The page's list itself, so list positions index straight into it.
	 */
	private List<ImGroupBean> groups;

	public IMGroupAdapter(Context context, List<ImGroupBean> groups) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no holder, so the views are looked up again on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_im_group_list_item, parent, false);
		}
		ImGroupBean group = groups.get(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.tv_group_name);
		TextView gidView = (TextView) convertView.findViewById(R.id.tv_group_id);
		// A non-empty num is added in parentheses, so alias Fans with num 30 shows Fans(30); a
		// null or empty num shows the alias alone.
		nameView.setText(TextUtils.isEmpty(group.getNum()) ? group.getAlias()
				: group.getAlias() + "(" + group.getNum() + ")");
		ImageLoaderUtil.showIMRoundImage((ImageView) convertView.findViewById(R.id.iv_group_pic), group.getPic());
		gidView.setText(String.format(context.getResources().getString(R.string.im_requestactivity_id_format),
				group.getGid()));
		return convertView;
	}
}
