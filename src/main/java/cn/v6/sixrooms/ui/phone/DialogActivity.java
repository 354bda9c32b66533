/*
 * Transparent page that shows one confirm dialog with the "msg" text and finishes at once when
 * there is none. The dialog's dismiss listener closes the page, and onDestroy dismisses a dialog
 * still showing so it does not outlive its window.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.zpxcbvn.R;

/**
 * 透明页，只显示一个提示框(extra "msg")，确定或关闭后结束
 */
public class DialogActivity extends BaseFragmentActivity {

	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String msg = getIntent().getStringExtra("msg");
		if (TextUtils.isEmpty(msg)) {
			finish();
			return;
		}
		dialog = new DialogUtils(this).createConfirmDialogs(0, getString(R.string.InfoAbout), msg,
				getString(R.string.confirm), new DialogFinishListener(this));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Guarded so a dismiss caused by finishing, as in onDestroy, does not call finish
				// a second time.
				if (!isFinishing()) {
					finish();
				}
			}
		});
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
