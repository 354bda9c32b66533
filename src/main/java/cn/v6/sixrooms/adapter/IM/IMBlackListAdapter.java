/*
 * Lists blacklisted users, one row each with avatar, alias, room id, wealth level, star level and
 * a remove button. Tapping remove hands the row's position and bean to BlackListRemoveListener.
 * removePosition holds the index of the row being removed, and once removal succeeds removeData
 * drops that row, resets the index to -1 and redraws. setDataChanged swaps in a new list and
 * redraws.
 */
package cn.v6.sixrooms.adapter.IM;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
 * <p>Title:黑名单adapter<／p>
 */
public class IMBlackListAdapter extends BaseAdapter {

	/**
	 * setDataChanged replaces this reference, so removeData removes from the list passed last.
	 */
	private List<ImMessageRequestBean> blackList = new ArrayList<ImMessageRequestBean>();
	private LayoutInflater inflater;
	Context context;

	/***
	 * 需要移出黑名单的用户
	 */
	int removePosition = -1;

	public IMBlackListAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// blackList is never null: it starts empty, and setDataChanged replaces a null argument
		// with an empty list.
		return blackList.size();
	}

	@Override
	public Object getItem(int position) {
		return blackList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift after a row is removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlackListHolder holder;
		ImMessageRequestBean bean = blackList.get(position);
		if (convertView == null) {
			// Inflating with a null parent drops the layout params of the item's root view; the
			// InflateParams lint warning is suppressed for this.
			convertView = inflater.inflate(R.layout.phone_activity_undisposedrequest_list_item, null);
			holder = new BlackListHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_identity);
			holder.levelView = (ImageView) convertView.findViewById(R.id.iv_level);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.ridView = (TextView) convertView.findViewById(R.id.tv_rid);
			holder.starLevelView = (ImageView) convertView.findViewById(R.id.iv_star_level);
			holder.actionView = (TextView) convertView.findViewById(R.id.btn_action);
			// The remove label and its visibility are the same on every row, so they are set once
			// when the view is made and carry over when it is recycled.
			holder.actionView.setText(context.getResources().getString(R.string.im_blacklistactivity_remove));
			holder.actionView.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (BlackListHolder) convertView.getTag();
		}
		holder.nameView.setText(bean.getAlias());
		// The bean's rid fills the placeholder of the shared id format string.
		holder.ridView.setText(String.format(context.getResources().getString(R.string.im_requestactivity_id_format), bean.getRid()));
		ImageLoaderUtil.showIMRoundImage(holder.iconView, bean.getUserpic());
		ImageViewUtils.setWealthImageView(bean.getUid(), bean.getCoin6rank(), holder.levelView);
		// The lookup returns -1 when the wealth rank has no star image. The image is then cleared
		// so a recycled row does not keep the previous user's star.
		int starLevel = DrawableResourceUtils.getStarLevelImageResource(bean.getWealthrank());
		if (starLevel != -1) {
			holder.starLevelView.setImageResource(starLevel);
		} else {
			holder.starLevelView.setImageDrawable(null);
		}
		// Rebuilt on every bind, so the position stored into removePosition is this row's.
		holder.actionView.setOnClickListener(new BlackListRemoveListener(this, position, bean));
		return convertView;
	}

	/**
	 * The passed list itself is kept, not a copy, so removeData later removes from the caller's
	 * list; a null argument becomes an empty list.
	 */
	public void setDataChanged(List<ImMessageRequestBean> blackList) {
		this.blackList = blackList == null ? new ArrayList<ImMessageRequestBean>() : blackList;
		notifyDataSetChanged();
	}

	/**
	 * 
	 * <p>Description: 移出黑名单成功之后删除该行并刷新<／p>
	 */
	public void removeData() {
		// Skips removal when no row is pending (-1) or the index is past the end, for example
		// after setDataChanged shrank the list: with 3 rows, removePosition 3 removes nothing.
		if (removePosition != -1 && removePosition < blackList.size()) {
			blackList.remove(removePosition);
		}
		// Reset in every case, so a second call cannot remove another row.
		removePosition = -1;
		notifyDataSetChanged();
	}

	static final class BlackListHolder {
		ImageView iconView;
		ImageView levelView;
		TextView nameView;
		TextView ridView;
		ImageView starLevelView;
		TextView actionView;
	}
}
