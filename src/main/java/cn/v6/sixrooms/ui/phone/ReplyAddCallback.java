/*
 * Handles the result of posting a reply. On success it records the newest timestamp, prepends the
 * new replies, leaves empty mode, schedules a count check 200 ms later, refreshes the list and
 * sets result 1013. On failure it reports the error and hides loading.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.MsgReplyBean;

import java.util.ArrayList;

final class ReplyAddCallback implements cn.v6.sixrooms.engine.MsgReplyAddEngine.CallBack {

	final ReplyActivity activity;
	
	ReplyAddCallback(ReplyActivity activity){this.activity = activity;}

	@Override
	public final void result(ArrayList<MsgReplyBean> replyBeans) {
		// This needs at least one bean whose tm parses as a long, because element 0 supplies
		// lastMsgTime.
		activity.lastMsgTime = Long.parseLong(replyBeans.get(0).getTm());
		activity.hideLoading();

		// 往最上面添加用户刚刚发送的评论
		activity.replyList.addAll(0, replyBeans);
		if (activity.isEmptyComment()) {
			activity.setEmptyComment(false);
		}

		activity.handler.postDelayed(new CommentCountChecker(this), 200);
		
		activity.replyAdapter.notifyDataSetChanged();

		activity.setResult(1013);

	}

	@Override
	public final void error(int code) {
		activity.showErrorToast(code);
		activity.hideLoading();
	}

	@Override
	public final void handleErrorInfo(String code, String message) {
		activity.handleErrorResult(code, message, activity);
		activity.hideLoading();
	}
	
}
