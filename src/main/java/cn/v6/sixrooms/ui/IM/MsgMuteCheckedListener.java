/*
 * Saves the friend-setting screen's mute switch through Provider on every change, keyed by the
 * activity's uid, so the stored value follows the latest state.
 */
package cn.v6.sixrooms.ui.IM;

import android.widget.CompoundButton;

import cn.v6.sixrooms.provider.Provider;

final class MsgMuteCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final IMFriendSettingActivity activity;

    MsgMuteCheckedListener(IMFriendSettingActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Provider.writeMsgMuteId(this.activity, this.activity.uid, isChecked);
	}
}
