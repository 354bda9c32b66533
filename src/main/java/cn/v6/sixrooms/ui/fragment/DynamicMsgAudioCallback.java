/*
 * Turns audio player events for list items into row redraws in the dynamic message fragment. Each
 * event that names an item calls updateListView with a state code. Loading uses 102, playing uses
 * 5, and stop, track change, error, server error and timeout all use 8. Buffering, position and
 * duration reports are ignored, so progress is never pushed to the list from here.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.WeiBoListMsgBean;
import cn.v6.sixrooms.listener.AudioPlayCallback;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;

final class DynamicMsgAudioCallback implements AudioPlayCallback {
    final DynamicMsgFragment fragment;

    DynamicMsgAudioCallback(DynamicMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void loading(WeiBoListMsgBean bean) {
        this.fragment.updateListView(bean, 102);
    }

    @Override
    public final void playing(WeiBoListMsgBean bean) {
        this.fragment.updateListView(bean, 5);
    }

    @Override
    public final void stoped(WeiBoListMsgBean bean) {
        this.fragment.updateListView(bean, 8);
    }

    @Override
    public final void onBufferingUpdate(int bufferProgress) {
    }

    @Override
    public final void reportCurrentTime(int currentTimeInt) {
    }

    @Override
    public final void reportDuration(int durtion) {
    }

    @Override
    public final void changeMusic(WeiBoListMsgBean bean) {
        this.fragment.updateListView(bean, 8);
    }

    @Override
    public final void error(int errorType, WeiBoListMsgBean bean) {
        // Error paths reset the item with 8, the same as a normal stop, and then report the error.
        this.fragment.updateListView(bean, 8);
        ((BaseFragmentActivity) this.fragment.getActivity()).showErrorToast(errorType);
    }

    @Override
    public final void handleErrorInfo(String flag, String msg, WeiBoListMsgBean bean) {
        this.fragment.updateListView(bean, 8);
        // Server-side errors go through the fragment's shared error display, not a toast.
        DynamicMsgFragment.showErrorResult(this.fragment, flag, msg);
    }

    @Override
    public final void overTime(WeiBoListMsgBean bean) {
        this.fragment.updateListView(bean, 8);
    }
}
