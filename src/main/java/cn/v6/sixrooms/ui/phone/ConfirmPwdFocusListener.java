/*
 * Focus listener on the confirm-password field. On gaining focus it passes whether the trimmed
 * text is non-empty to showConfirmPwdView. On losing focus it hides the clear control.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class ConfirmPwdFocusListener implements OnFocusChangeListener {

	final ResetPasswordActivity activity;
	
	ConfirmPwdFocusListener(ResetPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			/** 显示清除密码框上面的清除按钮 **/
			String newConfirmPwd = activity.confirmPwdEdit.getText().toString().trim();
			// Text made only of spaces passes false here.
			activity.showConfirmPwdView(newConfirmPwd.length() > 0);
		} else {
			activity.hideCleanConfirmPwdView();
		}
	}
	
}
