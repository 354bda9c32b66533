/*
 * Hides the soft keyboard each time the verification dialog closes, using the window token of the
 * activity's decor view.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

// 短信验证框关闭时收起软键盘
final class VerifyDialogDismissListener implements DialogInterface.OnDismissListener {
	final GameExchangeActivity activity;

	VerifyDialogDismissListener(GameExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getSystemService can return null, and in that case nothing is hidden.
		if (imm != null) {
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
		}
	}
}
