/*
 * Lists final-round contestants with rank, name, vote count and a round avatar, and highlights the
 * row at selectedIndex. When the selected row is bound, getView also tells the NotifyDataListener
 * whether that contestant is out. The listener's callbacks therefore follow each bind of the
 * selected row rather than the setSeclection call itself.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.ChangzhanFinalUserBean;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import java.util.List;

public class SingWarFinalUserAdapter extends BaseAdapter {

	private List<ChangzhanFinalUserBean> users;
	private LayoutInflater inflater;
	/**
	 * Starts at 0, so the first contestant is highlighted until setSeclection changes it.
	 */
	private int selectedIndex = 0;
	private NotifyDataListener listener;

	public SingWarFinalUserAdapter(Context ctx,
			List<ChangzhanFinalUserBean> users, NotifyDataListener listener) {
		inflater = LayoutInflater.from(ctx);
		this.users = users;
		this.listener = listener;
	}

	/**
	 * Only stores the index; the highlight and the listener callbacks change when rows are next
	 * bound.
	 */
	public void setSeclection(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SingWarUserHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.singwar_final_banner_item,
					null);
			holder = new SingWarUserHolder();
			holder.background = (RelativeLayout) convertView
					.findViewById(R.id.item_bg);
			holder.name = (TextView) convertView
					.findViewById(R.id.singwar_player_name);
			holder.ticket = (TextView) convertView
					.findViewById(R.id.singwar_final_ticket);
			holder.rank = (TextView) convertView
					.findViewById(R.id.singwar_final_rank);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.noPass = (ImageView) convertView
					.findViewById(R.id.singwar_final_nopass);
			convertView.setTag(holder);
		} else {
			holder = (SingWarUserHolder) convertView.getTag();
		}

		// Both branches set the background, so a recycled row never keeps another row's highlight.
		if (selectedIndex == position) {
			holder.background
					.setBackgroundResource(R.drawable.singwar_final_item_checked_bg);
		} else {
			holder.background.setBackgroundColor(Color.TRANSPARENT);
		}

		holder.name.setText(users.get(position).getAlias());
		holder.ticket.setText(users.get(position).getNum() + " 票");
		// The rank is the list position plus one, so the list order serves as the ranking:
		// position 0 shows "1".
		holder.rank.setText(String.valueOf(position + 1));
		ImageLoaderUtil.showRoundCacheBitmap(holder.avatar, users
				.get(position).getPic());

		// Only an out value of exactly "1" marks the contestant as out; any other value, including
		// null, counts as still in.
		if ("1".equals(users.get(position).getOut())) {
			holder.noPass.setVisibility(View.VISIBLE);
			if (selectedIndex == position) {
				// Fires on every bind of the selected row, which can happen more than once as the
				// list redraws.
				listener.onClickTempToBeOut();
			}
		} else {
			holder.noPass.setVisibility(View.GONE);
			if (selectedIndex == position) {
				listener.onClickTempToBeEnable();
			}
		}

		return convertView;
	}

	public interface NotifyDataListener {
		public void onClickTempToBeOut();

		public void onClickTempToBeEnable();
	}

}
