/*
 * Send handler for the reply screen. After a login check it strips the reply prefix, rejects empty
 * text and posts through replyAddEngine, whose result ReplyAddCallback handles. It then clears the
 * input and the emoji panel.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

final class SendReplyClickListener implements OnClickListener {
	
	final ReplyActivity activity;
	
	SendReplyClickListener(ReplyActivity activity){this.activity = activity;}

	@Override
	public final void onClick(View v) {
		if (GlobleValue.getUserBean() == null) {
			ReplyActivity.showLoginRequired(activity);
			return;
		}
		String content = activity.replyEdit.getText().toString().trim();

		// With the prefix "@bob " and the trimmed text "@bob hi", the first five characters are
		// removed, leaving "hi".
		if (activity.replyPrefix != null && content.startsWith(activity.replyPrefix)) {
			StringBuffer buf = new StringBuffer();
			buf.append(content);
			buf.replace(0, activity.replyPrefix.length(), "");
			content = buf.toString();
		}

		// This check runs after stripping, so a bare prefix counts as empty.
		if (TextUtils.isEmpty(content)) {
			activity.showToast("不能发送空消息");
		} else {
			if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
				activity.progressDialog.show();
			}
			// 去掉所有空格
			String replyContent = content.replace(" ", "");
			activity.replyAddEngine.addMsgReply(activity.msgId, activity.toUid, replyContent,
					GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(activity));

			activity.replyEdit.setText(null);
			activity.hideEmojiPanel();
			activity.resetInputArea();

			// The next send uses "0" unless toUid is set again.
			activity.toUid = "0";
		}
	}
	
}
