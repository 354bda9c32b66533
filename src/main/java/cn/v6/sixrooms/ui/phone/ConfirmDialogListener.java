/*
 * Handles the two buttons of the confirm activity's dialog. The positive button enters the room
 * given by the two stored parameters. If a last activity is on record and the activity second from
 * the bottom is a RoomActivity, the last activity is reused by resetting its data. Otherwise the
 * last activity is finished and a new room activity is started. Both buttons finish the confirm
 * activity.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;

import cn.v6.sixrooms.Manage;
import cn.v6.sixrooms.RoomManage;
import cn.v6.sixrooms.utils.DialogUtils.DialogListener;
import cn.v6.sixrooms.utils.LogUtils;

/**
 * 确认对话框按钮事件
 */
final class ConfirmDialogListener implements DialogListener {
	final ConfirmActivity confirmActivity;
	final String firstParam;
	final String secondParam;

	ConfirmDialogListener(ConfirmActivity confirmActivity, String firstParam,
			String secondParam) {
		this.confirmActivity = confirmActivity;
		this.firstParam = firstParam;
		this.secondParam = secondParam;
	}

	@Override
	public final void positive(int dialogId) {
		Activity lastActivity = RoomManage.getInstance().getLastActivity();
		Activity secondLastAct = Manage.getInstance().getActivityFromBottom(1);
		if (lastActivity != null) {
			LogUtils.i("ConfirmActivity", secondLastAct == null ? "null"
					: secondLastAct.getClass().getSimpleName());
			// 已在房间页面时直接重置房间数据
			if (secondLastAct != null && secondLastAct instanceof RoomActivity) {
				RoomActivity roomActivity = (RoomActivity) lastActivity;
				roomActivity.dismissDialogs();
				roomActivity.resetData(firstParam, secondParam);
			} else {
				lastActivity.finish();
				// 进入房间
				ConfirmActivity.startRoomActivity(confirmActivity, firstParam, secondParam);
			}
		} else {
			// 进入房间
			ConfirmActivity.startRoomActivity(confirmActivity, firstParam, secondParam);
		}
		// Reached on every positive path, after the room has been entered or reset.
		confirmActivity.finish();
	}

	@Override
	public final void negative(int dialogId) {
		confirmActivity.finish();
	}
}
