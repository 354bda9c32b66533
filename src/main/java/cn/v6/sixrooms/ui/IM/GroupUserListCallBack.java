/*
 * Receives the result of the group member list request and updates IMGroupUserListActivity. On
 * success it stores the bean as groupInfo, replaces members with the bean's room info list and
 * posts message 0 to the activity's handler. Both failure paths report the error instead. Every
 * path ends by hiding the progress.
 */
package cn.v6.sixrooms.ui.IM;

import android.os.Message;

import cn.v6.sixrooms.bean.im.ImGroupUserListBean;
import cn.v6.sixrooms.engine.IM.IMGroupUserListEngine.CallBack;
import cn.v6.sixrooms.utils.LogUtils;

final class GroupUserListCallBack implements CallBack {
	final IMGroupUserListActivity activity;

	GroupUserListCallBack(IMGroupUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleErrorInfo(String resultCode, String msg) {
		IMGroupUserListActivity.handleErrorResult(activity, resultCode, msg);
		IMGroupUserListActivity.hideProgress(activity);
	}

	@Override
	public final void groupUserListSucceed(ImGroupUserListBean imGroupUserListBean) {
		LogUtils.d(IMGroupUserListActivity.TAG, "imGroupUserListBean----" + imGroupUserListBean.toString());
		activity.groupInfo = imGroupUserListBean;
		// The list is cleared before addAll so that it holds only this response's members.
		activity.members.clear();
	
		activity.members.addAll(imGroupUserListBean.getImRoomInfoBeans());
		LogUtils.d(IMGroupUserListActivity.TAG, "imRoomInfoBeans----" + activity.members.toString() + "-----" + activity.members.size());
		// Message 0 makes the handler refresh the adapter and the member count.
		Message message = Message.obtain();
		message.what = 0x000;
		message.obj = activity.members;
		activity.handler.sendMessage(message);
		IMGroupUserListActivity.hideProgress(activity);
	}

	@Override
	public final void error(int errorType) {
		activity.showErrorToast(errorType);
		IMGroupUserListActivity.hideProgress(activity);
	}
}
