/*
 * Binds one ranking list to the rows of a ListView and reuses each row's views through a
 * RankingItemHolder kept as the view tag. The owner passes the data in the constructor or through
 * setList, and picks the list type with setTitle; getView reads title again for every row it
 * binds. Each row shows a rank badge or number taken from its position, an avatar, a level icon
 * from the bean's level string, and a detail text. The content and style of the detail text depend
 * on title.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.RankingBean;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.utils.ImageViewUtils;
import cn.v6.zpxcbvn.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 排行榜列表数据适配器
 * 
 */
public class RankingAdapter extends BaseAdapter {

	private LayoutInflater inflater;// 布局填充器
	private Context context;
	private List<RankingBean> list;
	private Resources resources;
	/**
	 * Ranking type read by getView: 0 star, 1 wealth, 2 popularity, 3 song, matching the switch
	 * there. Any other value binds only the rank number, background and avatar.
	 */
	int title; // 排行榜类型

	/**
	 * 初始化适配器
	 * 
	 * @param context
	 *            上下文
	 * @param list
	 *            数据源
	 */
	public RankingAdapter(Context context, List<RankingBean> list) {

		inflater = null;
		title = 0;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		resources = context.getResources();
	}

	/**
	 * 设置数据源
	 * 
	 * @param list
	 */
	public void setList(List<RankingBean> list) {
		// Only the reference is swapped; the list redraws after notifyDataSetChanged is called on
		// this adapter.
		this.list = list;
	}

	public void setTitle(int title) {
		this.title = title;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The row id is the position itself, so an id follows the slot and not the bean when the
		// data changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RankingItemHolder holder = null;
		// 初始化item视图资源
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_ranking_adapter,
					null);
			holder = new RankingItemHolder();
			holder.rankNum = (TextView) convertView
					.findViewById(R.id.ranking_adapter_tv_num);
			holder.avatar = (SimpleDraweeView) convertView
					.findViewById(R.id.ranking_adapter_iv_pic);
			holder.levelIcon = (ImageView) convertView
					.findViewById(R.id.ranking_adapter_iv_num);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.ranking_adapter_tv_code);
			holder.detail = (TextView) convertView
					.findViewById(R.id.ranking_adapter_tv_name);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.ranking_adapter_iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (RankingItemHolder) convertView.getTag();
		}

		// 由于需要使用item选择器，所以每次都更新背景颜色
		convertView
				.setBackgroundResource(R.drawable.phone_ranking_adapter_item_selector);

		RankingBean b = list.get(position);
		// 设置序号
		switch (position) {
		// The top three rows use a badge drawable with empty text, which clears any number a
		// recycled row still shows. Lower rows show the one-based position padded to two digits:
		// position 3 gives "04" and position 99 gives "100".
		case 0:
			holder.rankNum.setVisibility(View.VISIBLE);
			holder.rankNum.setBackgroundResource(R.drawable.ranking_item_one);
			holder.rankNum.setText("");
			break;
		case 1:
			holder.rankNum.setVisibility(View.VISIBLE);
			holder.rankNum.setBackgroundResource(R.drawable.ranking_item_two);
			holder.rankNum.setText("");
			break;
		case 2:
			holder.rankNum.setVisibility(View.VISIBLE);
			holder.rankNum.setBackgroundResource(R.drawable.ranking_item_three);
			holder.rankNum.setText("");
			break;
		default:
			holder.rankNum.setVisibility(View.VISIBLE);
			holder.rankNum.setTextColor(Color.parseColor("#d2d2d2"));
			holder.rankNum.setBackgroundResource(android.R.color.transparent);
			holder.rankNum.setText(String.format("%02d", (position + 1)));
			break;
		}

		// 设置头像
		holder.avatar.setImageURI(Uri.parse(b.getPic()));
		// Defaults to level 1 when the bean has no level string. A string that is present but not
		// numeric makes Integer.valueOf throw NumberFormatException. The wealth list (title 1)
		// reads coin6rank, and every other title reads wealthrank.
		int starLevel = 1;

		if (title == 1) {
			String guardType = b.getCoin6rank();
			if (guardType != null) {
				starLevel = Integer.valueOf(guardType);
			}
		} else {
			String rankingLevel = b.getWealthrank();
			if (rankingLevel != null) {
				starLevel = Integer.valueOf(rankingLevel);
			}
		}

		// 明星榜、富豪榜、人气榜、点歌榜排行榜数据刷新
		switch (title) {
		// Each branch sets the detail text's size, color and the icon's visibility again, because
		// a recycled row may still carry the style of another branch.
		case 0:
			// 明星等级
			setStarLevelImage(starLevel, holder.levelIcon); // 设置明星等级图标
			holder.detail.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					resources.getDimensionPixelSize(R.dimen.ranking_item_uid_text_size));
			holder.detail.setTextColor(resources.getColor(R.color.ranking_item_uid_color));
			holder.nickname.setText(b.getUsername()); // 设置用户昵称
			holder.detail.setText("(" + b.getRid() + ")"); // 设置房间号
			holder.icon.setVisibility(View.GONE); // 隐藏麦上人员激活图标
			break;

		case 1:
			// 富豪等级
			ImageViewUtils.setWealthImageView(b.getCid(), starLevel, holder.levelIcon); // 设置富豪级别图片
			holder.detail.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					resources.getDimensionPixelSize(R.dimen.ranking_item_uid_text_size));
			holder.detail.setTextColor(resources.getColor(R.color.ranking_item_uid_color));
			holder.nickname.setText(b.getUsername()); // 设置用户昵称
			holder.detail.setText("(" + b.getRid() + ")"); // 设置富豪主播ID
			holder.icon.setVisibility(View.GONE); // 隐藏麦上人员激活图标

			break;

		// cvalue is parsed as an int and grouped with the default locale's separator, so "1234567"
		// becomes "1,234,567". A null or non-numeric value throws NumberFormatException, and so
		// does a value outside the int range.
		case 2:
			// 人气值
			setStarLevelImage(starLevel, holder.levelIcon); // 设置明星等级图标
			holder.detail.setTextColor(resources.getColor(R.color.ranking_item_num_color));
			holder.detail.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					resources.getDimensionPixelSize(R.dimen.ranking_item_num_text_size));
			holder.nickname.setText(b.getUsername()); // 设置昵称
			holder.icon.setVisibility(View.VISIBLE); // 显示 麦上人员激活图标
			holder.icon.setBackgroundResource(R.drawable.rooms_room_red);
			holder.detail.setText(String.format("%,d",
					Integer.parseInt(b.getCvalue())));
			break;

		// Same layout as the popularity case, but with a fixed amber detail color and the mic
		// drawable as the icon.
		case 3:
			// 点歌值
			setStarLevelImage(starLevel, holder.levelIcon); // 设置明星等级图标
			holder.detail.setTextColor(Color.parseColor("#dd8f08"));
			holder.detail.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					resources.getDimensionPixelSize(R.dimen.ranking_item_num_text_size));
			holder.nickname.setText(b.getUsername()); // 设置昵称
			holder.icon.setVisibility(View.VISIBLE); // 显示 麦上人员激活图标
			holder.icon.setBackgroundResource(R.drawable.mic);
			holder.detail.setText((String.format("%,d",
					Integer.parseInt(b.getCvalue()))));
			break;

		}
		return convertView;
	}

	/**
	 * 设置明星等级图标<br/>
	 * 没有对应的等级图标时隐藏图标
	 * 
	 * @param starLevel
	 *            等级
	 * @param iv
	 *            等级图标
	 */
	private static void setStarLevelImage(int starLevel, View iv) {

		// A result of -1 means there is no icon for that level. The view is then made INVISIBLE
		// rather than GONE, so the row keeps the icon's space.
		int resource = DrawableResourceUtils.getStarLevelImageResource(starLevel);

		if (resource != -1) {
			iv.setVisibility(View.VISIBLE);
			iv.setBackgroundResource(resource);
		} else {
			iv.setVisibility(View.INVISIBLE);
		}
	}

}
