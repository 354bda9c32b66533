/*
 * Lists found user names. Each row holds a left name and, optionally, a right name, and both are
 * clickable. The click listeners receive this adapter. selectUsername stores the chosen name in
 * GlobleValue, finishes RetrieveNameOrPasswordActivity through Manage, and then closes the current
 * screen.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.Manage;
import cn.v6.sixrooms.bean.FindUserNameBean;
import cn.v6.sixrooms.ui.phone.FindUsernameActivity;
import cn.v6.sixrooms.ui.phone.RetrieveNameOrPasswordActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

public class UsernameListAdapter extends BaseAdapter {
	Context context;
	private List<FindUserNameBean> usernames;

	/** Remembers the chosen user name and closes the retrieval screens. */
	void selectUsername(String forgetUserName) {
		GlobleValue.forgetUserName = forgetUserName;
		// The cast that follows requires the adapter's context to be a FindUsernameActivity, or it
		// throws ClassCastException.
		Manage.getInstance().finishActivities(RetrieveNameOrPasswordActivity.class);
		((FindUsernameActivity) context).finishWithAnimation();
	}

	public UsernameListAdapter(Context context,
			ArrayList<FindUserNameBean> usernames) {
		this.context = context;
		this.usernames = usernames;
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read directly.
		return usernames.size();
	}

	@Override
	public Object getItem(int position) {
		return usernames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindUserNameBean bean = (FindUserNameBean) getItem(position);
		UsernameHolder holder = null;
		if (convertView == null) {
			holder = new UsernameHolder();
			convertView = View.inflate(context,
					R.layout.phone_find_username_listview_item, null);
			holder.left = (TextView) convertView
					.findViewById(R.id.tv_username_left);
			holder.right = (TextView) convertView
					.findViewById(R.id.tv_username_right);
			holder.line = convertView.findViewById(R.id.id_line);
			holder.bottomLine = convertView.findViewById(R.id.id_bottom_line);

			convertView.setTag(holder);
		} else {
			holder = (UsernameHolder) convertView.getTag();
		}

		holder.left.setText(bean.getUsernameLeft());

		// The last row drops its bottom divider so the list ends without a trailing line.
		if (position == usernames.size() - 1) {
			holder.bottomLine.setVisibility(View.INVISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}

		// Only on the last row can the right name be missing; there the right name and the divider
		// between the names are hidden. On every other row the right side stays visible and is set
		// even when empty.
		if (position == usernames.size() - 1
				&& TextUtils.isEmpty(bean.getUsernameRight())) {
			holder.right.setVisibility(View.INVISIBLE);
			holder.line.setVisibility(View.INVISIBLE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
			holder.right.setVisibility(View.VISIBLE);
			holder.right.setText(bean.getUsernameRight());
		}

		// New listeners are attached on every bind, each holding this adapter.
		holder.left.setOnClickListener(new UsernameLeftClickListener(this));
		holder.right.setOnClickListener(new UsernameRightClickListener(this));

		return convertView;
	}

}
