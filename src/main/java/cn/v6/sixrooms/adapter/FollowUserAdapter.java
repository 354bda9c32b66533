/*
 * Shows a user's followed users, each row with avatar, name, room id, wealth level icon, a live
 * flag and a special-follow toggle. The row click listeners get the adapter and the row's bean.
 * The static helpers work on the adapter's package-visible fields, so other classes can drive its
 * dialogs without accessors. Results from FocusFollowEngine come back through the FocusCallback
 * built in the constructor. The progress dialog and DialogUtils are made lazily and then reused.
 */
package cn.v6.sixrooms.adapter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.FollowUserBean;
import cn.v6.sixrooms.engine.FocusFollowEngine;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.utils.ImprovedProgressDialog;
import cn.v6.zpxcbvn.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FollowUserAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private static final String TAG = FollowUserAdapter.class.getSimpleName();
	List<FollowUserBean> users;
	FocusFollowEngine engine;
	String source;
	Context context;
	String followId;
	ImprovedProgressDialog progressDialog;
	DialogUtils dialogUtils;
	Dialog confirmDialog;

	/**
	 * Builds a new confirm dialog on each call and replaces confirmDialog. The listener carries
	 * the uid whose special follow would be cancelled.
	 */
	static void showCancelFocusDialog(FollowUserAdapter adapter, String userName, String uid) {
		if (adapter.dialogUtils == null) {
			adapter.dialogUtils = new DialogUtils(adapter.context);
		}
		adapter.confirmDialog = adapter.dialogUtils.createConfirmDialog(7, "提示",
				"您是否要取消对" + userName + "的重点关注", "取消",
				"确定", new CancelFocusConfirmListener(adapter, uid));
		adapter.confirmDialog.show();
	}

	/**
	 * Safe to call before any dialog exists. It only dismisses a dialog that is actually showing.
	 */
	static void dismissProgressDialog(FollowUserAdapter adapter) {
		if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
			adapter.progressDialog.dismiss();
		}
	}

	/**
	 * Creates the dialog once and shows it only when hidden, so repeated calls do not stack
	 * dialogs.
	 */
	static void showProgressDialog(FollowUserAdapter adapter) {
		if (adapter.progressDialog == null) {
			adapter.progressDialog = new ImprovedProgressDialog(adapter.context,
					adapter.context.getString(R.string.deal_with));
		}
		if (!adapter.progressDialog.isShowing()) {
			adapter.progressDialog.show();
		}
	}

	public FollowUserAdapter(Context context, List<FollowUserBean> users,
			String source) {
		inflater = LayoutInflater.from(context);
		this.users = users;
		this.context = context;
		this.source = source;
		// The callback holds this adapter so engine results can update its list and dialogs.
		engine = new FocusFollowEngine(new FocusCallback(this));
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	int checkedPosition = -1;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every view field and listener is set again on each bind.
		FollowViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.follow_list_item, null);
			holder = new FollowViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
			holder.livingFlag = (TextView) convertView
					.findViewById(R.id.living_flag);
			holder.identityView = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_identity);
			holder.levelView = (ImageView) convertView
					.findViewById(R.id.iv_level);
			holder.followView = (ImageView) convertView
					.findViewById(R.id.follow_or_cancle_focus);
			holder.dividerView = convertView.findViewById(R.id.div_line);

			convertView.setTag(holder);
		} else {
			holder = (FollowViewHolder) convertView.getTag();
		}
		FollowUserBean bean = users.get(position);
		holder.identityView.setImageURI(Uri.parse(bean.getPic()));
		holder.nameView.setText(bean.getUsername());
		holder.numView.setText("(" + bean.getRid() + ")");

		// Integer.parseInt throws NumberFormatException if the wealth rank is null or not numeric.
		int starLevelImageResource = DrawableResourceUtils
				.getStarLevelImageResource(Integer
						.parseInt(bean.getWealthrank()));
		holder.levelView.setImageResource(starLevelImageResource);
		// Only the last row hides its divider. For example, with 5 users, row 4 has none.
		if (position == users.size() - 1) {
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}

		// 根据直播状态显示
		if ("1".equals(bean.getIsLive())) {
			// A hidden flag may keep the listener of an earlier recycled row, but a GONE view gets
			// no taps.
			holder.livingFlag.setVisibility(View.VISIBLE);
			holder.livingFlag.setOnClickListener(new LiveClickListener(this,
					bean));
		} else {
			holder.livingFlag.setVisibility(View.GONE);
		}
		// isSpecial "0" shows the cancel_focus drawable. Any other value, including null, shows
		// focus_follow.
		if ("0".equals(bean.getIsSpecial())) {
			holder.followView.setImageResource(R.drawable.cancle_focus_follow);
		} else {
			holder.followView.setImageResource(R.drawable.focus_follow);
		}
		// A fresh listener is bound each time, with this row's position and bean, because the view
		// may be reused for another user.
		holder.followView.setOnClickListener(new FocusClickListener(this, position,
				bean));

		return convertView;
	}

	public void setDateNotifyListener(DateNotifyListener listener) {
		this.dateNotifyListener = listener;
	}

	DateNotifyListener dateNotifyListener;

	/**
	 * Told after a special-follow change has been applied to the list.
	 */
	public interface DateNotifyListener {
		public void dateNOtify();
	}
}
