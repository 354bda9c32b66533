/*
 * Lists pending friend requests. Each row shows alias, formatted id, round avatar, wealth and star
 * images, an agree button, a more button, and a hidden panel with blacklist and refuse actions.
 * getView binds new listeners for every row. The agree and blacklist listeners store their row
 * index in removePosition and send the matching IM socket request. The toggle listener swaps the
 * agree button and the more panel. removeData then deletes the stored row and refreshes.
 */
package cn.v6.sixrooms.adapter.IM;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.im.ImMessageRequestBean;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.utils.ImageViewUtils;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>Title:好友请求adapter<／p>
 */
public class IMUndisposedFriendRequestAdapter extends BaseAdapter {

	/**
	 * Starts empty so getCount is 0 before setDataChanged; later replaced by reference, not
	 * copied.
	 */
	private List<ImMessageRequestBean> requests = new ArrayList<ImMessageRequestBean>();
	private LayoutInflater inflater;
	Context context;

	/***
	 * 需要移除的添加好友请求
	 */
	int removePosition = -1;

	public IMUndisposedFriendRequestAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return requests.size();
	}

	@Override
	public Object getItem(int position) {
		return requests.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FriendRequestHolder holder;
		final ImMessageRequestBean bean = requests.get(position);
		if (convertView == null) {
			holder = new FriendRequestHolder();
			convertView = inflater.inflate(R.layout.phone_activity_im_undisposedrequest_friend_list_item, null);

			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_identity);
			holder.levelView = (ImageView) convertView.findViewById(R.id.iv_level);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.ridView = (TextView) convertView.findViewById(R.id.tv_rid);
			holder.starLevelView = (ImageView) convertView.findViewById(R.id.iv_star_level);
			holder.actionView = (TextView) convertView.findViewById(R.id.btn_action);
			// The agree text is set only when the row is inflated; binding below closes the more panel.
			holder.actionView.setText(context.getResources().getString(R.string.im_requestactivity_agree));
			holder.moreView = (ImageView) convertView.findViewById(R.id.btn_more);
			holder.moveToBlackView = (TextView) convertView.findViewById(R.id.tv_move2black);
			holder.refuseView = (TextView) convertView.findViewById(R.id.tv_refused);
			holder.actionView.setVisibility(View.VISIBLE);
			holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ll_more);
			convertView.setTag(holder);
		} else {
			holder = (FriendRequestHolder) convertView.getTag();
		}
		final String uname = bean.getAlias();
		final String rid = String.format(context.getResources().getString(R.string.im_requestactivity_id_format), bean.getRid());
		holder.nameView.setText(uname);
		holder.ridView.setText(rid);
		ImageLoaderUtil.showIMRoundImage(holder.iconView, bean.getUserpic());
		ImageViewUtils.setWealthImageView(bean.getUid(), bean.getCoin6rank(), holder.levelView);
		int currentStarLevel = DrawableResourceUtils.getStarLevelImageResource(bean.getWealthrank());
		holder.starLevelView.setImageResource(currentStarLevel);
		holder.actionView.setOnClickListener(new FriendRequestAgreeListener(this, position, bean));
		// This params object belongs to the more button and is handed to the toggle listener, so
		// both work on the same instance.
		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.moreView.getLayoutParams();
		// A recycled row may still show the open panel of an earlier item, so every bind resets it
		// to the collapsed state with the more button right of agree.
		holder.moreLayout.setVisibility(View.GONE);
		holder.actionView.setVisibility(View.VISIBLE);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.btn_action);
		holder.moreView.setOnClickListener(new FriendRequestToggleListener(this, holder, layoutParams));
		holder.moveToBlackView.setOnClickListener(new BlackListAddListener(this, position, bean));
		holder.refuseView.setOnClickListener(new FriendRequestRefuseListener(this, position, bean));
		return convertView;
	}

	/**
	 * Keeps the caller's list itself, which removeData later edits in place.
	 */
	public void setDataChanged(List<ImMessageRequestBean> requests) {
		this.requests = requests;
		notifyDataSetChanged();
	}

	/**
	 * 
	 * <p>Description: 执行了remove操作之后的通知页面刷新UI<／p> 
	 */
	public void removeData() {
		// Example: removePosition 2 on a list of 5 removes the third request and leaves 4, then
		// resets to -1; with -1 the list is untouched but the view still refreshes.
		if (removePosition != -1) {
			requests.remove(removePosition);
			removePosition = -1;
		}
		notifyDataSetChanged();
	}

}
