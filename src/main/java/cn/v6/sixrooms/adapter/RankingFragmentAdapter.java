/*
 * Binds a list of ranking summaries to cards; each card shows a ranking's title and the names and
 * room ids of its top three users. Views are reused through a RankingFragmentHolder kept as the
 * view tag. The card's background, title text, title icon and first-place styling come from the
 * row position: 0 is the star list, 1 wealth, 2 popularity, 3 song. Every TotalRankingBean must
 * hold RankingBean entries at indexes 0 to 2, or getView throws IndexOutOfBoundsException.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.RankingBean;
import cn.v6.sixrooms.bean.TotalRankingBean;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * 排行榜数据适配器
 * 
 */
public class RankingFragmentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<TotalRankingBean> list;
	private Resources resources;
	int title; // 排行榜类型

	/**
	 * 初始化适配器
	 * 
	 * @param context
	 *            上下文
	 * @param list
	 *            数据源
	 */
	public RankingFragmentAdapter(Context context,
			List<TotalRankingBean> list) {
		inflater = null;
		title = 0;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		resources = context.getResources();
	}

	public void setTitle(int title) {
		this.title = title;
	}

	public int getCount() {
		// One card per summary. The list reference from the constructor is kept, so changes made
		// to it by the owner appear after notifyDataSetChanged.
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RankingFragmentHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.phone_ranking_fragment_adapter, null);
			holder = new RankingFragmentHolder();
			holder.titleLayout = (LinearLayout) convertView
					.findViewById(R.id.star_rank_titel_ll);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.star_rank_title_tv);
			holder.no1NumImage = (ImageView) convertView
					.findViewById(R.id.star_rank_no1_num_iv);
			holder.no1AvatarImage = (ImageView) convertView
					.findViewById(R.id.star_rank_no1_head_portrait_iv);
			holder.no1NameText = (TextView) convertView
					.findViewById(R.id.star_rank_no1_nickname_tv);
			holder.no1RidText = (TextView) convertView
					.findViewById(R.id.star_rank_no1_rid_tv);
			holder.no2NameText = (TextView) convertView
					.findViewById(R.id.star_rank_no2_nickname_tv);
			holder.no2RidText = (TextView) convertView
					.findViewById(R.id.star_rank_no2_rid_tv);
			holder.no3NameText = (TextView) convertView
					.findViewById(R.id.star_rank_no3_nickname_tv);
			holder.no3RidText = (TextView) convertView
					.findViewById(R.id.star_rank_no3_rid_tv);
			convertView.setTag(holder);
		} else {
			holder = (RankingFragmentHolder) convertView.getTag();
		}
		
		// Names and room ids are set on every bind, for new and recycled cards alike. Room ids are
		// wrapped in parentheses, so rid 123 shows as "(123)".
		TotalRankingBean temp = list.get(position);
		holder.no1NameText.setText(((RankingBean) temp.getBeans().get(0)).getUsername());
		holder.no1RidText.setText("(" + ((RankingBean) temp.getBeans().get(0)).getRid() + ")");
		holder.no2NameText.setText(((RankingBean) temp.getBeans().get(1)).getUsername());
		holder.no2RidText.setText("(" + ((RankingBean) temp.getBeans().get(1)).getRid() + ")");
		holder.no3NameText.setText(((RankingBean) temp.getBeans().get(2)).getUsername());
		holder.no3RidText.setText("(" + ((RankingBean) temp.getBeans().get(2)).getRid() + ")");

		// 明星榜、富豪榜、人气榜、点歌榜排行榜显示样式
		Drawable drawable = null;
		// Positions 0 to 3 each set the background, title text, title icon, first-place number
		// image and first-place name color. Any other position matches no case, so drawable stays
		// null and the card keeps the styling it had when inflated or recycled.
		switch (position) {
		case 0:
			holder.titleLayout
					.setBackgroundResource(R.drawable.phone_ranking_star_bg_shape);
			drawable = resources
					.getDrawable(R.drawable.phone_rank_star_rank_title);
			holder.titleText.setText("明星榜");
			holder.no1NumImage.setImageResource(R.drawable.phone_rank_star_rank_no1_num);
			holder.no1NameText.setTextColor(resources.getColor(R.color.rank_star_title_bg));
			break;

		case 1:
			holder.titleLayout
					.setBackgroundResource(R.drawable.phone_ranking_wealth_bg_shape);
			drawable = resources
					.getDrawable(R.drawable.phone_rank_wealth_rank_title);
			holder.titleText.setText("富豪榜");
			holder.no1NumImage.setImageResource(R.drawable.phone_rank_wealth_rank_no1_num);
			holder.no1NameText.setTextColor(resources.getColor(R.color.rank_wealth_title_bg));
			break;

		case 2:
			holder.titleLayout
					.setBackgroundResource(R.drawable.phone_ranking_popularity_bg_shape);
			drawable = resources
					.getDrawable(R.drawable.phone_rank_popularity_rank_title);
			holder.titleText.setText("人气榜");
			holder.no1NumImage
					.setImageResource(R.drawable.phone_rank_popularity_rank_no1_num);
			holder.no1NameText.setTextColor(resources.getColor(R.color.rank_popularity_title_bg));
			break;

		case 3:
			holder.titleLayout
					.setBackgroundResource(R.drawable.phone_ranking_song_bg_shape);
			drawable = resources
					.getDrawable(R.drawable.phone_rank_song_rank_title);
			holder.titleText.setText("点歌榜");
			holder.no1NumImage.setImageResource(R.drawable.phone_rank_song_rank_no1_num);
			holder.no1NameText.setTextColor(resources.getColor(R.color.rank_song_title_bg));
			break;

		}

		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its minimum size first. The icon is placed above the title text.
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.titleText.setCompoundDrawables(null, drawable, null, null);
		}

		return convertView;
	}

}
