/*
 * Shows a group's members with avatar, alias and room id, marks the owner, and masks members who
 * are not logged in. It reads the page's member list directly and hides the wealth and status
 * views, which this list does not use.
 */
package cn.v6.sixrooms.adapter.IM;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.sixrooms.bean.im.ImGroupUserRoomInfoBean;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * 
 * <p>Title:群成员列表adapter<／p>
 * 点击由页面处理（打开成员个人页）
 */
public class IMGroupUserListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The page's member list itself; the page refills it and notifies.
	 */
	private List<ImGroupUserRoomInfoBean> members;

	public IMGroupUserListAdapter(Context context, List<ImGroupUserRoomInfoBean> members) {
		this.inflater = LayoutInflater.from(context);
		this.members = members;
	}

	@Override
	public int getCount() {
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_im_user_list_item, parent, false);
			holder = new UserItemHolder(convertView);
			// The wealth and status views are hidden once, when the row is made; getView never
			// shows them, so they stay hidden on recycled rows.
			holder.wealthLevelView.setVisibility(View.GONE);
			holder.visibleStatusView.setVisibility(View.GONE);
			holder.layerMaskView.setVisibility(View.GONE);
		} else {
			holder = (UserItemHolder) convertView.getTag();
		}
		ImGroupUserRoomInfoBean member = members.get(position);
		ImageLoaderUtil.showIMRoundImage(holder.protraitView, member.getUserpic());
		// An owner flag of "1" appends the owner label to the alias; any other value, null
		// included, leaves the alias alone.
		holder.nameView.setText("1".equals(member.getOwner()) ? member.getAlias() + "（群主）" : member.getAlias());
		// The format string comes from the inflater's context, since this adapter keeps no context
		// field.
		holder.ridView.setText(String.format(inflater.getContext().getString(R.string.im_requestactivity_id_format),
				member.getRid()));
		// Members who are not online are greyed by the mask.
		holder.layerMaskView.setVisibility("1".equals(member.getLogin()) ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
