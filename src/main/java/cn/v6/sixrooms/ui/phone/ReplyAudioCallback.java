/*
 * Maps audio player events for ReplyActivity onto setVoicePlayerState codes: 5 while playing, 102
 * while loading, and 8 for stop, timeout, track change, error and server error. Buffering,
 * duration and current time reports are ignored, so the reply screen tracks no playback progress.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.WeiBoListMsgBean;
import cn.v6.sixrooms.listener.AudioPlayCallback;

final class ReplyAudioCallback implements AudioPlayCallback {
    ReplyAudioCallback(ReplyActivity activity) {
        this.activity = activity;
    }

    public final void playing(WeiBoListMsgBean headWeiboListMsgBean) {
        activity.setVoicePlayerState(headWeiboListMsgBean, 5);
    }

    public final void stoped(WeiBoListMsgBean headWeiboListMsgBean) {
        activity.setVoicePlayerState(headWeiboListMsgBean, 8);
    }

    public final void onBufferingUpdate(int i) {
    }

    public final void overTime(WeiBoListMsgBean weiBoListMsgBean) {
        activity.setVoicePlayerState(weiBoListMsgBean, 8);
    }

    public final void reportDuration(int duration) {
    }

    public final void reportCurrentTime(int currentTime) {
    }

    public final void changeMusic(WeiBoListMsgBean weiBoListMsgBean) {
        activity.setVoicePlayerState(weiBoListMsgBean, 8);
    }

    public final void handleErrorInfo(String flag, String errorMsg, WeiBoListMsgBean msgBean) {
        // A server error both resets the player state and passes the flag and message to
        // handleErrorResult; a plain error code only resets the state and shows nothing.
        activity.setVoicePlayerState(msgBean, 8);
        activity.handleErrorResult(flag, errorMsg, activity);
    }

    public final void error(int errCode, WeiBoListMsgBean audioMsgBean) {
        activity.setVoicePlayerState(audioMsgBean, 8);
    }

    public final void loading(WeiBoListMsgBean audioMsgBean) {
        activity.setVoicePlayerState(audioMsgBean, 102);
    }

    final ReplyActivity activity;
}
