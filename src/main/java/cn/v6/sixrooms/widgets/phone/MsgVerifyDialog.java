package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.zpxcbvn.R;

/**
 * 短信验证 dialog: shows itself when made. The page sets what the "get code" and confirm buttons
 * do; when the code has been sent, notifyRecieveCode shows the message and holds the code button
 * back for 60 seconds.
 */
public class MsgVerifyDialog extends Dialog {
	private static final long WAIT_MILLIS = 60 * 1000;

	private TextView hintView;
	private EditText codeEdit;
	private TextView codeButton;
	private TextView confirmButton;
	private CountDownTimer timer;

	public MsgVerifyDialog(Context context) {
		super(context, R.style.ImprovedDialog);
		setContentView(R.layout.phone_dialog_code_verify);
		hintView = (TextView) findViewById(R.id.tv_verify_hint);
		codeEdit = (EditText) findViewById(R.id.et_verify_code);
		codeButton = (TextView) findViewById(R.id.tv_verify_get_code);
		confirmButton = (TextView) findViewById(R.id.tv_verify_confirm);
		findViewById(R.id.tv_verify_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setCanceledOnTouchOutside(false);
		show();
	}

	public void setCodeBtnOnclickListener(View.OnClickListener listener) {
		codeButton.setOnClickListener(listener);
	}

	public void setComfirmOnclickListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}

	/** The code typed in, trimmed. */
	public String getCode() {
		return codeEdit.getText().toString().trim();
	}

	public void switchCodeBtnClickable(boolean clickable) {
		codeButton.setEnabled(clickable);
		codeButton.setClickable(clickable);
	}

	/** The code was sent: shows msg and starts the 60-second wait on the code button. */
	public void notifyRecieveCode(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			hintView.setText(msg);
		}
		if (timer != null) {
			timer.cancel();
		}
		switchCodeBtnClickable(false);
		timer = new CountDownTimer(WAIT_MILLIS, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				codeButton.setText((millisUntilFinished / 1000) + "秒后重发");
			}

			@Override
			public void onFinish() {
				codeButton.setText("重新获取");
				switchCodeBtnClickable(true);
			}
		};
		timer.start();
	}

	@Override
	public void dismiss() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.dismiss();
	}
}
