/*
 * Shows user search results, one row per SearchResultUserInfo, with a round avatar, name, room id,
 * rank image and live label. Rows reuse their views through a SearchItemHolder stored as the view
 * tag. The list given to the constructor is kept by reference, so its owner edits it and then
 * calls notifyDataSetChanged.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.pojo.SearchResult.SearchResultUserInfo;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * 搜索结果列表的数据适配器
 * 
 */
public class SearchListAdapter extends BaseAdapter {

	private List<SearchResultUserInfo> list;
	private Context context;
	/**
	 * Holds the item bound most recently; it is reassigned for each row and read only inside
	 * getView.
	 */
	private SearchResultUserInfo currentItem;

	/**
	 * 初始化适配器
	 * 
	 * @param context
	 *            Activity上下文
	 * @param list
	 *            数据源
	 */
	public SearchListAdapter(Context context, List<SearchResultUserInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchItemHolder holder = null;
		if (convertView == null) {
			holder = new SearchItemHolder();
			convertView = View.inflate(context,
					R.layout.phone_search_listview_item, null);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.roomIdText = (TextView) convertView.findViewById(R.id.roomId);
			holder.wealthRankImage = (ImageView) convertView.findViewById(R.id.wealthRank);
			holder.playingText = (TextView) convertView.findViewById(R.id.isPlaying);
			holder.lineImage = (ImageView) convertView
					.findViewById(R.id.iv_search_line);
			convertView.setTag(holder);
		} else {
			holder = (SearchItemHolder) convertView.getTag();
		}
		// 判断是否是最后一项，最后一项的线隐藏
		if (position == list.size() - 1) {
			holder.lineImage.setVisibility(View.INVISIBLE);
		} else {
			holder.lineImage.setVisibility(View.VISIBLE);
		}

		currentItem = list.get(position);
		// 显示头像
		ImageLoaderUtil.showRoundBitmap(holder.avatarImage, currentItem.getPicuser());
		holder.nameText.setText(currentItem.getUsername());
		holder.roomIdText.setText("(" + currentItem.getRid() + ")");
		// The wealth rank goes through the same lookup that RankingAdapter uses for star levels.
		int resource = DrawableResourceUtils
				.getStarLevelImageResource(currentItem.getWealthrank());
		// -1 means there is no image for this rank, and the image view is then cleared.
		if (resource != -1) {
			holder.wealthRankImage.setImageResource(resource);
		} else {
			holder.wealthRankImage.setImageDrawable(null);
		}

		// Only isLive equal to 1 shows the live label; INVISIBLE keeps its space so the row layout
		// does not shift.
		holder.playingText.setVisibility(currentItem.getIsLive() == 1 ? View.VISIBLE
				: View.INVISIBLE);
		return convertView;
	}

}
