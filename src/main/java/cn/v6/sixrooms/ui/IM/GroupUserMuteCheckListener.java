/*
 * Writes the mute switch state to Provider.writeMsgMuteId for the activity's groupId. Unlike the
 * settings switches, the value is passed as checked, without inversion.
 */
package cn.v6.sixrooms.ui.IM;

import android.widget.CompoundButton;

import cn.v6.sixrooms.provider.Provider;

final class GroupUserMuteCheckListener implements CompoundButton.OnCheckedChangeListener {
	final IMGroupUserListActivity activity;

	GroupUserMuteCheckListener(IMGroupUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Provider.writeMsgMuteId(activity, activity.groupId, isChecked);
	}
}
