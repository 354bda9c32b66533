/*
 * Lists recent IM conversations from the IMMessageLastManager singleton. The list is fetched in
 * the constructor and again on every notifyDataSetChanged, so callers refresh by notifying instead
 * of passing data in. Each row shows the avatar, the alias, an online or offline state from login,
 * and the unread count the manager keeps for that uid, capped at "99+". getItemId returns the
 * contact's uid.
 */
package cn.v6.sixrooms.adapter.IM;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.im.ImMessageUnreadBean;
import cn.v6.sixrooms.manager.IM.IMMessageLastManager;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * 
 * <p>Title:最近联系人（会话）列表adapter<／p>
 * 数据取自IMMessageLastManager，每次刷新时重新读取；行id是对方的uid
 */
public class ContactMessageAdapter extends BaseAdapter {
	/**
	 * Unread counts above this show as "99+".
	 */
	private static final int MAX_NUM = 99;

	private Context context;
	private LayoutInflater inflater;
	private List<ImMessageUnreadBean> contacts;

	public ContactMessageAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Read here so rows exist before the first notify.
		this.contacts = IMMessageLastManager.getInstance().getContactList();
	}

	@Override
	public void notifyDataSetChanged() {
		// Fetched before super so the views redrawn by this notify read the new list.
		contacts = IMMessageLastManager.getInstance().getContactList();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	/**
	 * The contact's uid, which the swipe menu reads back to delete or ignore the conversation.
	 */
	@Override
	public long getItemId(int position) {
		return contacts.get(position).getUid();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_im_contact_list_item, parent, false);
			holder = new ContactHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_contact_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_contact_name);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_contact_status);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_contact_new_num);
			convertView.setTag(holder);
		} else {
			holder = (ContactHolder) convertView.getTag();
		}
		ImMessageUnreadBean bean = contacts.get(position);
		ImageLoaderUtil.showIMRoundImage(holder.iconView, bean.getUserpic());
		holder.nameView.setText(bean.getAlias());
		// login 1 is online, as the chat screen reads it.
		if (bean.getLogin() == 1) {
			holder.statusView.setText(context.getResources().getString(R.string.im_status_online));
			holder.statusView.setTextColor(context.getResources().getColor(R.color.online_text));
		} else {
			holder.statusView.setText(context.getResources().getString(R.string.im_status_offline));
			holder.statusView.setTextColor(context.getResources().getColor(R.color.im_user_alias_default_in_list));
		}
		// The count is asked of the manager on each bind, not taken from the bean. For example,
		// 150 shows "99+", 99 shows "99" and 0 hides the badge.
		int num = IMMessageLastManager.getInstance().getNewMsgNum(bean.getUid());
		// Visibility is set in both cases because a recycled row keeps its previous badge.
		if (num > 0) {
			holder.numView.setVisibility(View.VISIBLE);
			holder.numView.setText(num > MAX_NUM ? MAX_NUM + "+" : String.valueOf(num));
		} else {
			holder.numView.setVisibility(View.GONE);
		}
		return convertView;
	}

	static final class ContactHolder {
		ImageView iconView;
		TextView nameView;
		TextView statusView;
		TextView numView;
	}
}
