/*
 * Music page callback whose only hook, onMusicPageHideSoftInput, is empty, so a request to hide
 * the soft input has no effect here.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.MusicPage.CallBack;

final class MusicPageCallBack implements CallBack {
    final CommonRoomFragment fragment;

    MusicPageCallBack(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMusicPageHideSoftInput() {
    }
}
