/*
 * Sends the hidden option of the IM settings screen through IMMsgSocket each time its switch
 * changes.
 */
package cn.v6.sixrooms.ui.IM;

import android.widget.CompoundButton;

import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

final class HiddenSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
	final IMSettingsActivity activity;

	HiddenSettingCheckListener(IMSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// This runs only when a user bean is set. The value is inverted, so checking the switch
		// calls imSetHidden(false).
		if (GlobleValue.getUserBean() != null) {
			IMMsgSocket.createInstance(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(activity)).imSetHidden(!isChecked);
		}
	}
}
