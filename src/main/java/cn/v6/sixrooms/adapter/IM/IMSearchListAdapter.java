/*
 * Shows IM user search results, one row per bean. getView reuses inflated rows through a
 * SearchResultHolder kept in the row tag. It hides the divider under the last row and shows a
 * clickable live badge only for live users. handleTitleShow colors the search key inside the alias
 * and inside the bracketed room id. The list given to the constructor is held by reference, so
 * changes to it appear after notifyDataSetChanged.
 */
package cn.v6.sixrooms.adapter.IM;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.im.IMSearchResultUserInfoBean;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.utils.ImageViewUtils;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.zpxcbvn.R;

import java.util.List;

public class IMSearchListAdapter extends BaseAdapter {

	Context context;
	private List<IMSearchResultUserInfoBean> resultList;

	public IMSearchListAdapter(Context context, List<IMSearchResultUserInfoBean> resultList) {
		super();
		this.context = context;
		this.resultList = resultList;
	}

	@Override
	public int getCount() {
		return resultList.size();
	}

	@Override
	public Object getItem(int position) {
		return resultList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultHolder holder = null;
		if (convertView == null) {
			holder = new SearchResultHolder();
			convertView = View.inflate(context, R.layout.phone_im_search_listview_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.roomIdView = (TextView) convertView.findViewById(R.id.roomId);
			holder.livingFlagView = (TextView) convertView.findViewById(R.id.living_flag);
			holder.wealthRankView = (ImageView) convertView.findViewById(R.id.wealthRank);
			holder.coinRankView = (ImageView) convertView.findViewById(R.id.coinrank);
			holder.lineView = (ImageView) convertView.findViewById(R.id.iv_search_line);
			convertView.setTag(holder);
		} else {
			holder = (SearchResultHolder) convertView.getTag();
		}
		// Both branches are needed because a recycled row that was last before may now sit in the
		// middle of the list and must get its divider back.
		if (position == resultList.size() - 1) {
			holder.lineView.setVisibility(View.INVISIBLE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}
		IMSearchResultUserInfoBean bean = resultList.get(position);
		LogUtils.e("searchResult", bean.isLive()+"");
		// isLive returns a number; only the value 1 shows the badge. The listener is rebuilt on
		// each bind so it carries the current bean, not the bean of a recycled row.
		if (1 == bean.isLive()) {
			holder.livingFlagView.setVisibility(View.VISIBLE);
			holder.livingFlagView.setOnClickListener(new LivingFlagClickListener(this, bean));
		} else {
			holder.livingFlagView.setVisibility(View.GONE);
		}
		ImageLoaderUtil.showIMRoundImage(holder.iconView, bean.getPicuser());
		holder.nameView.setText(handleTitleShow(bean.getAlias(), bean.getKey()), TextView.BufferType.SPANNABLE);
		// The room id is wrapped in brackets before highlighting, so the span offsets count the
		// opening bracket.
		holder.roomIdView.setText(handleTitleShow("(" + bean.getRid() + ")", bean.getKey()), TextView.BufferType.SPANNABLE);
		int starLevel = DrawableResourceUtils.getStarLevelImageResource(bean.getWealthrank());
		// -1 means there is no star image for this wealth rank. The view is then cleared.
		if (starLevel != -1) {
			holder.wealthRankView.setImageResource(starLevel);
		} else {
			holder.wealthRankView.setImageDrawable(null);
		}
		ImageViewUtils.setWealthImageView(bean.getUid(), bean.getCoin6rank(), holder.coinRankView);

		return convertView;
	}

	/***
	 * 把关键字做高亮显示
	 * 
	 * @param letter
	 * @param key
	 * @return 处理后的结果
	 */
	public SpannableString handleTitleShow(String letter, String key) {
		// Only the first occurrence of key is colored. Example: letter "(1234)" and key "23" give
		// indexOf 2, so the span covers indices 2 to 4, which is just "23".
		SpannableString ss = new SpannableString(letter);
		if (letter.contains(key)) {
			ForegroundColorSpan fColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.rooms_fourth_search_showresulttitle_key_textcolor));
			ss.setSpan(fColorSpan, letter.indexOf(key), letter.indexOf(key) + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}
}
