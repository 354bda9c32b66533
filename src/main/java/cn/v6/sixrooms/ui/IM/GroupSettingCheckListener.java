/*
 * Sends the group switch of the IM settings screen through IMMsgSocket. Each change sends both
 * option flags, and the friend flag is read from IMSettingsManager.
 */
package cn.v6.sixrooms.ui.IM;

import android.widget.CompoundButton;

import cn.v6.sixrooms.manager.IM.IMSettingsManager;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

final class GroupSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
	final IMSettingsActivity activity;

	GroupSettingCheckListener(IMSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// This is skipped when no user bean is set. The stored friend flag goes first and this
		// switch's value second, both inverted.
		if (GlobleValue.getUserBean() != null) {
			IMMsgSocket.createInstance(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(activity))
					.imSetOption(!IMSettingsManager.getInstance().getFriend(), !isChecked, false);
		}
	}

}
