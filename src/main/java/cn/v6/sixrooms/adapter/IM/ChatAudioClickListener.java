/*
 * Plays a chat voice message on click. Playback goes through the adapter only when the CPU passes
 * the compatibility check. Otherwise the adapter's activity shows an audio error toast and nothing
 * is played.
 */
package cn.v6.sixrooms.adapter.IM;

import android.view.View;

import cn.v6.sixrooms.bean.im.ImMessageChatBean;
import cn.v6.sixrooms.utils.CheckIsCompatibleCPU;
import cn.v6.zpxcbvn.R;

final class ChatAudioClickListener implements View.OnClickListener {

    final IMChatAdapter adapter;
    final ImMessageChatBean bean;

    ChatAudioClickListener(IMChatAdapter adapter, ImMessageChatBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        if (!CheckIsCompatibleCPU.hasCompatibleCPU()) { // 判断CPU是否支持ARM平台
            adapter.activity.showToast(adapter.activity.getResources().getString(
                    R.string.str_arm_audio_error));
        } else {
            adapter.startPlaying(bean);
        }
    }
}
