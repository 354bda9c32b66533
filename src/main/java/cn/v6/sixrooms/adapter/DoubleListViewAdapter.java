package cn.v6.sixrooms.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 大厅直播列表：每行两个直播间，点击其中一个进入该房间
 */
public class DoubleListViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The caller's list itself; the hall pages clear and refill it, then notify.
	 */
	private List<LiveItemBean> liveItems;

	public DoubleListViewAdapter(Context context, List<LiveItemBean> liveItems) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.liveItems = liveItems;
	}

	/**
	 * Opens the room of the item. From an activity it is started for result with request code 1,
	 * the code the hall uses for rooms.
	 */
	static void enterRoom(Context context, LiveItemBean item) {
		Intent intent = new Intent(context, RoomActivity.class);
		intent.putExtra("rid", item.getRid());
		intent.putExtra("ruid", item.getUid());
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, 1);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Two items a row, so 5 items give 3 rows, the last one half filled.
	 */
	@Override
	public int getCount() {
		return liveItems == null ? 0 : (liveItems.size() + 1) / 2;
	}

	/**
	 * The row's pair of items; the second is null on a half row.
	 */
	@Override
	public Object getItem(int position) {
		LiveItemBean[] pair = new LiveItemBean[2];
		pair[0] = liveItems.get(position * 2);
		if (position * 2 + 1 < liveItems.size()) {
			pair[1] = liveItems.get(position * 2 + 1);
		}
		return pair;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hall_live_double_item, parent, false);
			holder = new ViewHolder();
			holder.left = convertView.findViewById(R.id.live_cell_left);
			holder.right = convertView.findViewById(R.id.live_cell_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindCell(holder.left, liveItems.get(position * 2));
		if (position * 2 + 1 < liveItems.size()) {
			holder.right.setVisibility(View.VISIBLE);
			bindCell(holder.right, liveItems.get(position * 2 + 1));
		} else {
			// INVISIBLE keeps the left cell at half width.
			holder.right.setVisibility(View.INVISIBLE);
			holder.right.setOnClickListener(null);
		}
		return convertView;
	}

	private void bindCell(View cell, final LiveItemBean item) {
		TextView ridView = (TextView) cell.findViewById(R.id.tv_live_rid);
		TextView titleView = (TextView) cell.findViewById(R.id.tv_live_title);
		ridView.setText(item.getAlias() + " (" + item.getRid() + ")");
		titleView.setText(item.getTitle() != null ? item.getTitle() : item.getCount() + "人");
		ImageLoader.getInstance().displayImage(item.getPic(), (ImageView) cell.findViewById(R.id.iv_live_pic),
				ImageLoaderUtil.DEFAULT_OPTIONS);
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterRoom(context, item);
			}
		});
	}

	static class ViewHolder {
		View left;
		View right;
	}
}
