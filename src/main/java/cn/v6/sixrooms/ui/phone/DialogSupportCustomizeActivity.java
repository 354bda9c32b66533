/*
 * Logs the user out as soon as it is created, then shows a single confirm dialog. Both its button
 * listener and its dismiss listener are given this activity. onDestroy dismisses the dialog if it
 * is showing and clears both fields.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import cn.v6.sixrooms.utils.DialogUtils;

public class DialogSupportCustomizeActivity extends BaseFragmentActivity{

	private DialogUtils dialogUtils;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before any content is set, as requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		logout();
		
		if(dialogUtils == null){
			dialogUtils = new DialogUtils(this);
		}
		
		// Builds the dialog only when none is held, so a later show reuses it.
		if(dialog == null){
			dialog = dialogUtils.createConfirmDialogs(
					1100,
					"密码修改成功",
					"请使用新密码重新登录",
					"现在登录",
					new SupportDialogListener(this));
			dialog.setOnDismissListener(new SupportDialogDismissListener(this));
		}
		dialog.show();

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		dialogUtils = null;
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		dialog = null;
	}

}
