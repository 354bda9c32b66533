/*
 * Lists pending friend and group requests together, read only. Each row is classified by its bean:
 * a non-empty gid marks a group request, which shows the group id and group picture; other rows
 * show the user's rid and picture. Avatars load through the shared ImageLoader with memory-only
 * caching in RGB_565. Wealth and star images are set on every row. There are no click listeners or
 * removal state; setDataChanged replaces the whole list.
 */
package cn.v6.sixrooms.adapter.IM;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.im.ImMessageRequestBean;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.utils.ImageViewUtils;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>Title:未处理的好友及群请求adapter<／p>
 */
public class IMUndisposedRequestAdapter extends BaseAdapter {

	private List<ImMessageRequestBean> requests = new ArrayList<ImMessageRequestBean>();
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private Context context;

	public IMUndisposedRequestAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Built once and reused for every row. The memory cache is on and the disk cache off.
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final UndisposedRequestHolder holder;
		final ImMessageRequestBean bean = requests.get(position);
		// Computed before inflation so one test drives both the id and the picture choice below.
		boolean isGroup = (!TextUtils.isEmpty(bean.getGid()));
		if (convertView == null) {
			holder = new UndisposedRequestHolder();
			convertView = inflater.inflate(R.layout.phone_activity_undisposedrequest_list_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_identity);
			holder.levelView = (ImageView) convertView.findViewById(R.id.iv_level);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.ridView = (TextView) convertView.findViewById(R.id.tv_rid);
			holder.starLevelView = (ImageView) convertView.findViewById(R.id.iv_star_level);
			convertView.setTag(holder);
		} else {
			holder = (UndisposedRequestHolder) convertView.getTag();
		}
		// The alias is shown for both kinds of request; there is no group-name fallback as in the
		// group adapter.
		holder.nameView.setText(bean.getAlias());
		
		if (isGroup) {
			holder.ridView.setText(String.format(context.getResources().getString(R.string.im_requestactivity_id_format), bean.getGid())); // 设置群ID
		} else {
			holder.ridView.setText(String.format(context.getResources().getString(R.string.im_requestactivity_id_format), bean.getRid()));// 设置ID
		}
		
		String uPic = isGroup ? bean.getGrouppic() : bean.getUserpic(); // 群头像：用户头像
		ImageLoader.getInstance().displayImage(uPic, holder.iconView, displayOptions);
		
		// Set for group rows as well, from the same bean fields as for friend rows.
		ImageViewUtils.setWealthImageView(bean.getUid(), bean.getCoin6rank(), holder.levelView);
		int currentStarLevel = DrawableResourceUtils.getStarLevelImageResource(bean.getWealthrank());
		holder.starLevelView.setImageResource(currentStarLevel);
		
		return convertView;
	}

	/**
	 * Keeps the caller's list by reference and refreshes the view.
	 */
	public void setDataChanged(List<ImMessageRequestBean> requests) {
		this.requests = requests;
		notifyDataSetChanged();
	}
}
