/*
 * Lists users by name as plain TextView rows, built in code rather than inflated from a layout. It
 * uses the user list and context held by RoomChatListBaseAdapter.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.zpxcbvn.R;

import java.util.List;

public class RoomGiftChatListAdapter extends RoomChatListBaseAdapter {

	public RoomGiftChatListAdapter(List<UserInfoBean> objects, Context context) {
		super(objects, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfoBean bean = allList.get(position);
		TextView textView;
		if (convertView == null) {
			// Rows are full width and 35dp high, single-line with an ellipsis at the end, with
			// 10dp padding on both sides. Sizes are converted through DensityUtil.dip2px.
			textView = new TextView(mContext);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(35.0F));
			textView.setLayoutParams(layoutParams);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setSingleLine();
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setTextColor(Color.parseColor("#999999"));
			textView.setTextSize(12.0F);
			textView.setPadding(DensityUtil.dip2px(10.0F), 0,
					DensityUtil.dip2px(10.0F), 0);
			textView.setBackgroundResource(R.drawable.gift_select_nuber_list_item_background);
		} else {
			// The cast holds because this getView only ever returns TextView rows, so no holder is
			// needed; only the text changes on reuse.
			textView = (TextView) convertView;
		}
		textView.setText(bean.getUname());
		return textView;
	}

}
