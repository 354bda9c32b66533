/*
 * Item click listener that passes the tapped position and the fragment's currentUserInfo to
 * onPublicMenuItemClick. The menu therefore acts on whichever user was stored last.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

final class UserItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final LiveRoomOfCommonFragment outer;

    UserItemClickListener(LiveRoomOfCommonFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        outer.onPublicMenuItemClick(outer.currentUserInfo, arg2);
    }
}
