/*
 * Recovers a username or starts a password reset, depending on the Intent's "type" extra, by
 * checking a phone number against an SMS code. requestCode validates the fields and asks the
 * matching engine for a code; in password mode the reply supplies a uid that next needs. next
 * validates the phone and code, then either starts ResetPasswordActivity with uid, code and
 * username, or asks FindUsernameEngine and opens FindUsernameActivity with the usernames it
 * returns. Every engine error path goes through showError or showFailure, which also hide the
 * progress layout.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.v6.sixrooms.engine.AuthCodeEngine;
import cn.v6.sixrooms.engine.FindUsernameEngine;
import cn.v6.sixrooms.engine.GetAuthCodeForResetPwdEngine;
import cn.v6.sixrooms.utils.MobilePhoneUtils;
import cn.v6.sixrooms.widgets.phone.GetVerificationCodeView;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 找回用户名或密码：凭绑定的手机收短信验证码。
 * extra "type"：TYPE_USERNAME 找回用户名(转到用户名列表)，TYPE_PASSWORD 找回密码(转到重设密码，
 * extra "username" 预填用户名)
 */
public class RetrieveNameOrPasswordActivity extends BaseFragmentActivity {

	/**
	 * Values for the "type" extra; any other value, or none, is treated as username recovery.
	 */
	public static final String TYPE_USERNAME = "username";
	public static final String TYPE_PASSWORD = "password";

	InputMethodManager inputMethodManager;
	private boolean retrievePassword;
	private EditText usernameEdit;
	private EditText phoneEdit;
	private EditText codeEdit;
	private GetVerificationCodeView verificationCodeView;
	private Button nextButton;
	private View progressLayout;
	private final Handler handler = new Handler();
	private AuthCodeEngine authCodeEngine;
	private GetAuthCodeForResetPwdEngine resetPwdCodeEngine;
	private FindUsernameEngine findUsernameEngine;
	/** 找回密码时获取验证码得到的用户id */
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_retrieve_name_or_password);
		// Password mode is chosen only on an exact match with TYPE_PASSWORD.
		retrievePassword = TYPE_PASSWORD.equals(getIntent().getStringExtra("type"));

		// The title bar has no right button; back hides the keyboard and finishes.
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(retrievePassword ? R.string.retrieve_password_title : R.string.retrieve_username_title),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideSoftInput();
						finish();
					}
				}, null);

		usernameEdit = (EditText) findViewById(R.id.id_et_retrieve_username);
		phoneEdit = (EditText) findViewById(R.id.id_et_retrieve_phone);
		codeEdit = (EditText) findViewById(R.id.id_et_retrieve_code);
		verificationCodeView = (GetVerificationCodeView) findViewById(R.id.id_view_retrieve_get_code);
		nextButton = (Button) findViewById(R.id.id_btn_retrieve_next);
		progressLayout = findViewById(R.id.rl_progressBar);
		progressLayout.setVisibility(View.GONE);

		View usernameLayout = findViewById(R.id.id_ll_retrieve_username);
		// The username row exists only in password mode and is prefilled from the "username" extra
		// when one is given.
		if (retrievePassword) {
			usernameLayout.setVisibility(View.VISIBLE);
			String username = getIntent().getStringExtra("username");
			if (!TextUtils.isEmpty(username)) {
				usernameEdit.setText(username);
			}
		} else {
			usernameLayout.setVisibility(View.GONE);
		}

		initEngines();
		// Returning requestCode's result lets the view start its countdown only when a request was
		// actually sent.
		verificationCodeView.setOnGetVerificationCodeListener(new GetVerificationCodeView.GetVerificationCodeListener() {
			@Override
			public boolean clickGetVerificationCodeCallback() {
				return requestCode();
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});

		(retrievePassword && TextUtils.isEmpty(getUsername()) ? usernameEdit : phoneEdit).requestFocus();
		// The keyboard runnable runs 300 ms after focus is placed on the first empty field.
		handler.postDelayed(new ShowRetrieveKeyboardRunnable(this), 300);
	}

	private void initEngines() {
		authCodeEngine = new AuthCodeEngine(new AuthCodeEngine.CallBack() {
			@Override
			public void handleErrorInfo(String flag, String content) {
				showError(flag, content);
			}

			@Override
			public void error(int errorCode) {
				showFailure(errorCode);
			}
		});
		resetPwdCodeEngine = new GetAuthCodeForResetPwdEngine(new GetAuthCodeForResetPwdEngine.CallBack() {
			@Override
			public void verifyCodeSucceed(Map<String, String> result) {
				// This uid is what next requires before it will open the reset page; the server's
				// message, if any, is shown.
				uid = result.get("uid");
				String msg = result.get("msg");
				if (!TextUtils.isEmpty(msg)) {
					showToast(msg);
				}
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				showError(flag, content);
			}

			@Override
			public void error(int errorCode) {
				showFailure(errorCode);
			}
		});
		findUsernameEngine = new FindUsernameEngine(new FindUsernameEngine.CallBack() {
			@Override
			public void findUsernameSucceed(ArrayList<String> usernames) {
				progressLayout.setVisibility(View.GONE);
				// Null or empty results show a "none found" toast and keep the user on this page.
				if (usernames == null || usernames.isEmpty()) {
					showToast(getString(R.string.retrieve_username_none));
					return;
				}
				Intent intent = new Intent(RetrieveNameOrPasswordActivity.this, FindUsernameActivity.class);
				intent.putStringArrayListExtra("usernames", usernames);
				startActivity(intent);
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				showError(flag, content);
			}

			@Override
			public void error(int errorCode) {
				showFailure(errorCode);
			}
		});
	}

	/**
	 * Both helpers hide progress first, so an error never leaves the spinner showing.
	 */
	private void showError(String flag, String content) {
		progressLayout.setVisibility(View.GONE);
		handleErrorResult(flag, content, this);
	}

	private void showFailure(int errorCode) {
		progressLayout.setVisibility(View.GONE);
		showErrorToast(errorCode);
	}

	private String getUsername() {
		return usernameEdit.getText().toString().trim();
	}

	private String getPhoneNumber() {
		return phoneEdit.getText().toString().trim();
	}

	private boolean checkPhoneNumber() {
		String phoneNumber = getPhoneNumber();
		if (TextUtils.isEmpty(phoneNumber)) {
			showToast(getString(R.string.phone_number_empty));
			return false;
		}
		boolean valid;
		// An exception from the number check counts as an invalid number, not a crash.
		try {
			valid = MobilePhoneUtils.isMobileNO(phoneNumber);
		} catch (Exception e) {
			valid = false;
		}
		if (!valid) {
			showToast(getString(R.string.phone_number_error));
		}
		return valid;
	}

	/**
	 * 发送验证码；找回密码时还要填用户名
	 * 
	 * @return 是否已发送，发送后按钮开始倒计时
	 */
	boolean requestCode() {
		// In password mode an empty username blocks the request before the phone is checked.
		if (retrievePassword && TextUtils.isEmpty(getUsername())) {
			showToast(getString(R.string.username_empty));
			return false;
		}
		if (!checkPhoneNumber()) {
			return false;
		}
		if (retrievePassword) {
			// Clearing uid first means a failed new request cannot leave an older uid usable by
			// next.
			uid = null;
			resetPwdCodeEngine.getVerifyCode(getUsername(), getPhoneNumber());
		} else {
			// For username recovery the success callback only shows the server's message.
			authCodeEngine.getAuthCode(getPhoneNumber(), "", new AuthCodeEngine.GetAuthCodeCallBack() {
				@Override
				public void success(String msg) {
					if (!TextUtils.isEmpty(msg)) {
						showToast(msg);
					}
				}
			});
		}
		// Focus moves to the code field once a request has been sent.
		codeEdit.requestFocus();
		return true;
	}

	void next() {
		if (!checkPhoneNumber()) {
			return;
		}
		String code = codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			showToast(getString(R.string.phone_verify_empty));
			return;
		}
		hideSoftInput();
		if (retrievePassword) {
			// An empty uid means no code request has succeeded yet, so the user is asked to get a
			// code first; the code itself is not checked here.
			if (TextUtils.isEmpty(uid)) {
				showToast(getString(R.string.retrieve_get_code_first));
				return;
			}
			Intent intent = new Intent(this, ResetPasswordActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("code", code);
			intent.putExtra("username", getUsername());
			startActivity(intent);
		} else {
			// Progress stays visible until findUsernameEngine reports success or an error.
			progressLayout.setVisibility(View.VISIBLE);
			findUsernameEngine.findUsername(getPhoneNumber(), code);
		}
	}

	private void hideSoftInput() {
		View focus = getCurrentFocus();
		// Skips hiding when nothing has focus or no input manager is set.
		if (focus != null && inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the pending keyboard runnable so it cannot run after the page is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
