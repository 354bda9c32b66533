/*
 * Forwards a click on the public menu list to handlePublicMenuItem with the fragment's current
 * user info and the clicked position. The clicked view and row id are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.UserInfoBean;

final class UserInfoItemClickListener implements AdapterView.OnItemClickListener {
    final CommonRoomFragment fragment;

    UserInfoItemClickListener(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View arg1, int index, long arg3) {
        UserInfoBean bean = this.fragment.currentUserInfo;
        CommonRoomFragment.handlePublicMenuItem(this.fragment, bean, index);
    }
}
