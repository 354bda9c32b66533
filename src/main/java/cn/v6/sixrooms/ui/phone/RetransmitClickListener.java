/*
 * Send handler for forwarding a post. It requires a logged-in user and shows the progress dialog.
 * It then passes the mid, the body, the forward checkbox as "1" or "0", a fixed "0", the user id
 * and the stored encpass to the presenter.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

final class RetransmitClickListener implements OnClickListener {

	final RetransmitActivitiy activity;
	
	RetransmitClickListener(RetransmitActivitiy activity){this.activity = activity;}

	@Override
	public final void onClick(View v) {
		if (GlobleValue.getUserBean() == null) {
			RetransmitActivitiy.showLoginRequired(activity);
			return;
		}
		
		if (!activity.progressDialog.isShowing()&&activity.progressDialog!=null) {
			activity.progressDialog.show();
		}

		// 转发
		String addFlag = (activity.forwardCheckBox.isChecked()) ? "1" : "0";
		String curBodyText = activity.contentEdit.getText().toString();
		// body内容为空时，默认转发动态
		if (TextUtils.isEmpty(curBodyText)) {
			curBodyText = "转发动态";
		}
		String encpass = SaveUserInfoUtils.getEncpass(activity);
		activity.retransmitPresenter.retransmitBlog(activity.mid, curBodyText, addFlag, "0", GlobleValue.getUserBean().getId(), encpass);
	}

}
