/*
 * Lists songs by name and, when present, by singer, with an action button on each row. Each button
 * gets a SongMenuClickListener holding this adapter and the row position. A null song list shows
 * as empty.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.zpxcbvn.R;

import java.util.List;

public class SongMenuAdapter extends BaseAdapter {
	BaseRoomActivity activity;

	List<SubLiveListBean> songs;

	public SongMenuAdapter(Context context, List<SubLiveListBean> songs) {
		// The context must be a BaseRoomActivity; any other Context makes this cast throw
		// ClassCastException.
		this.activity = (BaseRoomActivity) context;
		this.songs = songs;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row in that case.
		return songs == null ? 0 : songs.size();
	}

	@Override
	public Object getItem(int position) {
		// Null is returned only when there is no list; otherwise the position must be in range.
		return songs == null ? null : songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return songs == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SongMenuHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.song_menu_listview_item, null);
			holder = new SongMenuHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_song_menu_name);
			holder.singer = (TextView) convertView
					.findViewById(R.id.tv_song_menu_singer);
			holder.ok = (TextView) convertView
					.findViewById(R.id.tv_song_menu_ok);
			convertView.setTag(holder);
		} else {
			holder = (SongMenuHolder) convertView.getTag();
		}
		if (songs.get(position).getMscName() != null) {
			holder.name.setText(songs.get(position).getMscName());
		}

		// 当歌手和他的名字都不为空的时候，显示。
		if (songs.get(position).getMscFirst() != null
				&& !songs.get(position).getMscFirst().equals("")) {
			holder.singer.setVisibility(View.VISIBLE);
			holder.singer.setText(songs.get(position).getMscFirst());
		} else {
			holder.singer.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind, so a recycled button carries the position it
		// currently shows.
		holder.ok.setOnClickListener(new SongMenuClickListener(this, position));

		return convertView;
	}

}
