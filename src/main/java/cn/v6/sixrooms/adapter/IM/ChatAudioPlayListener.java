/*
 * Starts playback of the bound voice message through the adapter when the CPU check passes. On an
 * incompatible CPU it only shows an error toast through the adapter's activity.
 */
package cn.v6.sixrooms.adapter.IM;

import android.view.View;

import cn.v6.sixrooms.bean.im.ImMessageChatBean;
import cn.v6.sixrooms.utils.CheckIsCompatibleCPU;
import cn.v6.zpxcbvn.R;

/**
 * 
 * <p>Title:点击开始播放<／p>
 */
final class ChatAudioPlayListener implements View.OnClickListener {

	final IMChatAdapter adapter;
	final ImMessageChatBean bean;

	ChatAudioPlayListener(IMChatAdapter adapter, ImMessageChatBean bean) {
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
