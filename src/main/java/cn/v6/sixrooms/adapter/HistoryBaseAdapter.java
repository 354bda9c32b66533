/*
 * Shows watch-history records in a sticky-header list, grouped into today, yesterday and earlier
 * by each record's tm. Records come from HistoryDbTool, read in the constructor, in setRes and
 * again after each delete. A long press puts every row into delete mode. In that mode a row tap
 * only leaves the mode; outside it, a tap opens the room. Tapping the avatar opens the personal
 * page with the record. CallBack hears after each deletion.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.pojo.HistroyWatch;
import cn.v6.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.utils.phone.HistoryDbTool;
import cn.v6.zpxcbvn.R;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 浏览历史：按今天、昨天、更早分段，点击一行进入房间，点击头像看个人页。
 * 长按一行进入删除状态，每行出现删除按钮
 */
public class HistoryBaseAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	/**
	 * Header ids also act as section keys: rows with the same id share one sticky header, so the
	 * three values must stay distinct. getHeaderView turns them into labels.
	 */
	private static final long HEADER_TODAY = 0;
	private static final long HEADER_YESTERDAY = 1;
	private static final long HEADER_EARLIER = 2;

	private Context context;
	private LayoutInflater inflater;
	private CallBack callBack;
	/**
	 * Starts empty and is replaced as a whole by setRes, never changed in place.
	 */
	private List<HistroyWatch> records = new ArrayList<HistroyWatch>();
	/**
	 * True while the rows show their delete buttons.
	 */
	private boolean flag;

	public HistoryBaseAdapter(Context context, CallBack callBack) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.callBack = callBack;
		// Loads the database on the constructing thread, so the first layout already has rows.
		setRes();
	}

	/**
	 * Reads the records from the database again, latest first. The caller notifies afterwards.
	 */
	public void setRes() {
		// Replaces the list; a listener already bound still holds the record it captured.
		records = HistoryDbTool.queryAll(context);
	}

	/**
	 * Turns the delete buttons on or off and redraws.
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
		// Unlike setRes, this redraws by itself.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_history_list_item, parent, false);
			holder = new ViewHolder();
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_history_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_history_name);
			holder.ridView = (TextView) convertView.findViewById(R.id.tv_history_rid);
			holder.levelView = (ImageView) convertView.findViewById(R.id.iv_history_level);
			holder.deleteView = convertView.findViewById(R.id.iv_history_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HistroyWatch watch = records.get(position);
		ImageLoaderUtil.showRoundBitmap(holder.avatarView, watch.getPicuser());
		holder.nameView.setText(watch.getAlias());
		holder.ridView.setText("(" + watch.getRid() + ")");
		// -1 means no level image. It stays -1 when wealthrank is empty or not an integer; for
		// example, "abc" throws NumberFormatException, leaving -1, and the icon is hidden.
		int levelResource = -1;
		if (!TextUtils.isEmpty(watch.getWealthrank())) {
			try {
				levelResource = DrawableResourceUtils.getStarLevelImageResource(Integer.parseInt(watch.getWealthrank()));
			} catch (NumberFormatException e) {
				levelResource = -1;
			}
		}
		if (levelResource != -1) {
			holder.levelView.setVisibility(View.VISIBLE);
			holder.levelView.setImageResource(levelResource);
		} else {
			// INVISIBLE keeps the icon's space, so the name and rid do not shift between rows.
			holder.levelView.setVisibility(View.INVISIBLE);
		}
		// Set on every bind so recycled rows follow the current mode.
		holder.deleteView.setVisibility(flag ? View.VISIBLE : View.GONE);

		// Listeners are rebuilt on each bind so they act on this row's record, not one from an
		// earlier bind.
		holder.deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes by rid, then reloads the whole list from the database so positions and
				// headers match what is stored.
				HistoryDbTool.delete(context, watch.getRid());
				setRes();
				notifyDataSetChanged();
				if (callBack != null) {
					callBack.delete();
				}
			}
		});
		holder.avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PersonalActivity.class);
				intent.putExtra(PersonalActivity.TAG, PersonalActivity.TAG_HISTORY);
				intent.putExtra(PersonalActivity.HISTROYWATCH, watch);
				context.startActivity(intent);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In delete mode a tap leaves it instead of opening the room.
				if (flag) {
					setFlag(false);
					return;
				}
				Intent intent = new Intent(context, RoomActivity.class);
				intent.putExtra("rid", watch.getRid());
				intent.putExtra("ruid", watch.getUid());
				context.startActivity(intent);
			}
		});
		// Returning true consumes the press, so the click listener does not also fire and open the
		// room.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				setFlag(true);
				return true;
			}
		});
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_history_list_header, parent, false);
		}
		TextView titleView = (TextView) convertView.findViewById(R.id.tv_history_header);
		// The label comes from the same header id that groups the rows, so the label and the group
		// always agree.
		long headerId = getHeaderId(position);
		if (headerId == HEADER_TODAY) {
			titleView.setText("今天");
		} else if (headerId == HEADER_YESTERDAY) {
			titleView.setText("昨天");
		} else {
			titleView.setText("更早");
		}
		return convertView;
	}

	/**
	 * Today, yesterday or earlier, from the visit time; the records are latest first, so each
	 * section is one run of rows.
	 */
	@Override
	public long getHeaderId(int position) {
		// Midnight is worked out on every call in the device's default time zone.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long startOfToday = today.getTimeInMillis();
		// tm is compared against epoch milliseconds.
		long tm = records.get(position).getTm();
		if (tm >= startOfToday) {
			return HEADER_TODAY;
		} else if (tm >= startOfToday - 24L * 60 * 60 * 1000) {
			return HEADER_YESTERDAY;
		}
		return HEADER_EARLIER;
	}

	static class ViewHolder {
		ImageView avatarView;
		TextView nameView;
		TextView ridView;
		ImageView levelView;
		View deleteView;
	}

	/**
	 * Told after one record was deleted from the list.
	 */
	public interface CallBack {
		void delete();
	}
}
