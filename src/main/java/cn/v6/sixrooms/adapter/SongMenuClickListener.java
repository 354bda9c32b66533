/*
 * Click handler bound to one row position: it ignores rapid repeat taps, asks a logged-out user to
 * log in, and otherwise sends the song at that position to the room through the activity.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.GlobleValue;

/**
 * 点歌：把这一行的歌加入主播的点歌队列，未登录时提示登录
 */
final class SongMenuClickListener implements View.OnClickListener {
	final SongMenuAdapter adapter;
	final int position;

	SongMenuClickListener(SongMenuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (FastDoubleClickUtil.isFastDoubleClick()) {
			return;
		}
		// A null user bean means nobody is logged in.
		if (GlobleValue.getUserBean() == null) {
			adapter.activity.showLoginDialog();
			return;
		}
		SubLiveListBean song = adapter.songs.get(position);
		// The room answers with song_addcalledsong once the song is queued.
		adapter.activity.sendAddCalledSongMessage(song);
	}
}
