/*
 * Lists gift entries as rows showing a user name, a gift picture loaded from a URL, and a count.
 * Rows are recycled through a holder kept in the view tag, and only the first row hides its
 * divider.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.GiftListItemBean;
import cn.v6.zpxcbvn.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GiftListOfFullScreenAdapter extends BaseAdapter {
	/**
	 * 出现礼物列表的集合
	 */
	private List<GiftListItemBean> beans;
	private Context context;

	public GiftListOfFullScreenAdapter(Context context, List<GiftListItemBean> beans) {

		this.context = context;
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		GiftViewHolder holder; 
		if (convertView != null) {
			holder = (GiftViewHolder) convertView.getTag();

		} else {
			convertView = View.inflate(context, R.layout.pop_rank_gift_item, null);
			holder = new GiftViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_gift);
			holder.num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.division = convertView.findViewById(R.id.division);

			convertView.setTag(holder);
		}

		//分割线
		if(postion == 0){
			// Row 0 has nothing above it to separate, so only later rows show the divider.
			holder.division.setVisibility(View.GONE);
		}else{
			holder.division.setVisibility(View.VISIBLE);
		}
		
		
		//设置内容
		GiftListItemBean bean = beans.get(postion);
		holder.name.setText(bean.getUname());
		// The picture URL is parsed on every bind, so a recycled row always shows the current
		// entry's image.
		Uri uri= Uri.parse(bean.getPicUrl());
		((SimpleDraweeView) holder.icon).setImageURI(uri);
		holder.num.setText(bean.getNum());
		
		return convertView;
	}

	/**
	 * Row views: user name, gift image, count and the divider above the row.
	 */
	static class GiftViewHolder {
		TextView name;
		ImageView icon;
		TextView num;
		View division;
	}
}
