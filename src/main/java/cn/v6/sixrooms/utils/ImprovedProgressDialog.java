/*
 * Modal loading dialog with a message line, centered in the window. The message is kept by the
 * constructor and only applied in onCreate, which runs when the dialog is first shown. Cancelation
 * is switched off, but the Back key still dismisses the dialog through the onBackPressed override.
 */
package cn.v6.sixrooms.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import cn.v6.zpxcbvn.R;

public class ImprovedProgressDialog extends AlertDialog {
	private TextView loadingHintView;
	private String message;


	public ImprovedProgressDialog(Context context, String message) {
		this(context, message, R.style.ImprovedProgressDialog);
	}

	public ImprovedProgressDialog(Context context, String message,
			int themeResId) {
		super(context, themeResId);
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.phone_custom_progressbar);
		loadingHintView = (TextView) findViewById(R.id.tv_loadingHint);
		loadingHintView.setText(message);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		// With cancelation off, the default Back handling would not close the dialog, which is why
		// onBackPressed dismisses it directly.
		setCancelable(false);
	}

	/**
	 * 点击返回键关闭此dialog
	 */
	@Override
	public void onBackPressed() {
		if (isShowing())
			dismiss();
		else
			super.onBackPressed();
	}
}
