/*
 * Lists pending group invitations. Each row shows the group name, group id, a round avatar, and an
 * inviter line whose label prefix is drawn in red, plus agree and refuse buttons. The level area
 * is hidden. Each bind gives the agree and refuse listeners the row's position and bean.
 * removePosition and removeData let one stored row be dropped, and the view is then refreshed.
 */
package cn.v6.sixrooms.adapter.IM;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.im.ImMessageRequestBean;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>Title:群邀请adapter<／p>
 */
public class IMUndisposedGroupRequestAdapter extends BaseAdapter {
	
	private List<ImMessageRequestBean> requests = new ArrayList<ImMessageRequestBean>();
	private LayoutInflater inflater;
	Context context;
	
	/***
	 * 需要移除的群邀请
	 */
	int removePosition = -1;
	
	public IMUndisposedGroupRequestAdapter(Context context) {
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
		final GroupRequestHolder holder;
		final ImMessageRequestBean bean = requests.get(position);
		if (convertView == null) {
			holder = new GroupRequestHolder();
			convertView = inflater.inflate(R.layout.phone_activity_undisposedrequest_list_item, null);
			holder.levelArea = (RelativeLayout) convertView.findViewById(R.id.level_area);
			// The item layout is the same one IMUndisposedRequestAdapter inflates. So on inflation
			// this adapter hides the level area, shows the info line, styles the action button as
			// agree, and relabels the btn_more view as the refuse button.
			holder.levelArea.setVisibility(View.GONE);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_identity);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.ridView = (TextView) convertView.findViewById(R.id.tv_rid);
			holder.otherInfoView = (TextView) convertView.findViewById(R.id.tv_otherinfo);
			holder.otherInfoView.setVisibility(View.VISIBLE);
			holder.actionView = (TextView) convertView.findViewById(R.id.btn_action);
			holder.actionView.setText(context.getResources().getString(R.string.im_requestactivity_agree));
			holder.actionView.setTextColor(context.getResources().getColorStateList(R.color.rooms_fourth_im_friend_request_comfirm_textcolor_selector));
			holder.actionView.setBackgroundResource(R.drawable.rooms_fourth_friend_requst_agree_bg_selector);
			holder.refuseView = (TextView) convertView.findViewById(R.id.btn_more);
			holder.refuseView.setText(context.getResources().getString(R.string.im_requestactivity_refuse));
			holder.actionView.setVisibility(View.VISIBLE);
			holder.refuseView.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (GroupRequestHolder) convertView.getTag();
		}
		String groupName = bean.getGroupalias();
		// TextUtils.isEmpty treats null and "" alike, so either falls back to galias.
		if(TextUtils.isEmpty(groupName)){
			groupName = bean.getGalias();
		}
		holder.nameView.setText(groupName);
		holder.ridView.setText(String.format(context.getResources().getString(R.string.im_requestactivity_id_format), bean.getGid()));
		
		String groupPic = bean.getGrouppic();
		// When the group has no picture, the invitation shows the picture from userpic instead.
		if(TextUtils.isEmpty(groupPic)){
			groupPic = bean.getUserpic();
		}
		
		ImageLoaderUtil.showIMRoundImage(holder.iconView, groupPic);
		
		String destStr = "邀请人: " + bean.getAlias();
		SpannableString spannableString = new SpannableString(destStr);
		// The color covers only the label prefix. For alias "abc" the text is the prefix plus
		// "abc", and red runs from 0 to the prefix length. INCLUSIVE_EXCLUSIVE means text inserted
		// at the start would also turn red, but text inserted at the end would not.
		spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.im_common_red)), 0, "邀请人: ".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.otherInfoView.setText(spannableString);
		holder.actionView.setOnClickListener(new GroupRequestAgreeListener(this, position , bean));
		holder.refuseView.setOnClickListener(new GroupRequestRefuseListener(this, position , bean));
		return convertView;
	}

	public void setDataChanged(List<ImMessageRequestBean> requests) {
		this.requests = requests;
		notifyDataSetChanged();
	}

	/**
	 * 
	 * <p>Description: 执行了remove操作之后的通知页面刷新UI<／p> 
	 */
	public void removeData() {
		// Removes a single row only when a position was stored. The view is refreshed in both
		// cases.
		if (removePosition != -1) {
			requests.remove(removePosition);
			removePosition = -1;
		}
		notifyDataSetChanged();
	}
	
}
