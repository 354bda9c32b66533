/*
 * Click handler that empties the confirm-password field and then hides its clear control, since an
 * empty field has nothing left to clear.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.View.OnClickListener;

final class ClearConfirmPwdClickListener implements OnClickListener {
	
	final ResetPasswordActivity activity;
	
	ClearConfirmPwdClickListener(ResetPasswordActivity activity){this.activity = activity;}

	@Override
	public final void onClick(View v) {
		activity.clearConfirmPwd();
		activity.hideCleanConfirmPwdView();
	}

}
