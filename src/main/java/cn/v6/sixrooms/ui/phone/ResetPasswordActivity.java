/*
 * Lets the user set a new password in the last step of password recovery, using the uid, SMS code
 * and username passed in the launching Intent. The two password fields, their clear and show/hide
 * controls, and the submit button are wired to small listener classes that call back into this
 * activity's package-private methods. ResetPasswordPresenter first asks the user to confirm;
 * submitPasswordReset then validates the input and sends uid, code and password to ResetPwdEngine.
 * The engine callback hides the progress layout and shows a result dialog, and on success it
 * stores the username in GlobleValue. The title-bar back button and the back key both hide the
 * keyboard and open the sliding menu.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.v6.sixrooms.engine.ResetPwdEngine;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.UsernameUtils;
import cn.v6.sixrooms.widgets.phone.HideOrDisplayThePasswordView;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

/**
 * 找回密码第二步：凭找回页得到的uid与短信验证码设置新密码。
 * extras："uid"、"code"、"username"(成功后带回登录页)
 */
public class ResetPasswordActivity extends SlidingActivity {

	/**
	 * Length bounds are inclusive and apply to the trimmed password: 5 characters fails, 6 and 20
	 * pass, 21 fails.
	 */
	private static final int MIN_PASSWORD_LENGTH = 6;
	private static final int MAX_PASSWORD_LENGTH = 20;

	EditText passwordEdit;
	EditText confirmPwdEdit;
	HideOrDisplayThePasswordView cleanTagView;
	InputMethodManager inputMethodManager;
	ResetPasswordPresenter resetPasswordPresenter;
	private ImageView cleanConfirmPwdView;
	private Button submitButton;
	private View progressLayout;
	private ResetPwdEngine resetPwdEngine;
	/**
	 * Main-thread handler that runs the delayed keyboard runnable; onDestroy clears it so nothing
	 * runs after the page is gone.
	 */
	private final Handler handler = new Handler();
	/**
	 * uid and code come from the previous step and go to the engine unchanged; username is only
	 * used after success.
	 */
	private String uid;
	private String code;
	private String username;

	/**
	 * 检查输入后直接提交新密码
	 */
	static void submitPasswordReset(ResetPasswordActivity activity) {
		// isInputInvalid has already shown the reason as a toast, so returning here is enough.
		if (activity.isInputInvalid()) {
			return;
		}
		// Progress stays visible until one of the three engine callbacks hides it.
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.resetPwdEngine.resetPwd(activity.uid, activity.code, activity.getPassword());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_reset_password);
		uid = getIntent().getStringExtra("uid");
		code = getIntent().getStringExtra("code");
		username = getIntent().getStringExtra("username");

		// The menu opens from the left, can be dragged from anywhere on the page, and opening it
		// triggers SlidingMenuFinishListener.
		SlidingMenu slidingMenu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setOnOpenedListener(new SlidingMenuFinishListener(this));

		// The left back icon calls closePage; the right text button is handled by
		// ResetPasswordClickListener.
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
				getString(R.string.reset_password_done), null, getString(R.string.reset_password_title),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						closePage();
					}
				}, new ResetPasswordClickListener(this));

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		resetPasswordPresenter = new ResetPasswordPresenter();
		resetPwdEngine = new ResetPwdEngine(new ResetPwdEngine.CallBack() {
			@Override
			public void result(String flag) {
				progressLayout.setVisibility(View.GONE);
				// Only the exact flag "1" counts as success; null or any other flag shows the
				// failure dialog.
				if ("1".equals(flag)) {
					if (!TextUtils.isEmpty(username)) {
						// Stored only when non-empty, so an empty extra does not overwrite a
						// username that is already saved.
						GlobleValue.forgetUserName = username;
					}
					showDialog(getString(R.string.reset_password_succeed),
							new FinishActivitiesDialogListener(ResetPasswordActivity.this));
				} else {
					showDialog(getString(R.string.reset_password_failed), new NoOpDialogListener(ResetPasswordActivity.this));
				}
			}

			@Override
			public void handleErrorInfo(String flag, String msg) {
				progressLayout.setVisibility(View.GONE);
				// The server's message is shown when present; otherwise the generic failure text
				// is used.
				showDialog(TextUtils.isEmpty(msg) ? getString(R.string.reset_password_failed) : msg,
						new NoOpDialogListener(ResetPasswordActivity.this));
			}

			@Override
			public void error(int errCode) {
				progressLayout.setVisibility(View.GONE);
				showErrorToast(errCode);
			}
		});

		passwordEdit = (EditText) findViewById(R.id.id_et_reset_password);
		cleanTagView = (HideOrDisplayThePasswordView) findViewById(R.id.id_reset_password_show_hide);
		confirmPwdEdit = (EditText) findViewById(R.id.id_et_reset_confirm_password);
		cleanConfirmPwdView = (ImageView) findViewById(R.id.id_iv_clean_reset_confirm_password);
		submitButton = (Button) findViewById(R.id.id_btn_reset_password);
		progressLayout = findViewById(R.id.rl_progressBar);
		// Both clear controls start hidden because both fields start empty.
		progressLayout.setVisibility(View.GONE);
		cleanTagView.hideCleanTag();
		hideCleanConfirmPwdView();

		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		passwordEdit.setOnFocusChangeListener(new CleanTagFocusListener(this));
		cleanTagView.setOnHideOrDisplayListener(new PasswordVisibilityListener(this));
		confirmPwdEdit.addTextChangedListener(new ConfirmPwdTextWatcher(this));
		confirmPwdEdit.setOnFocusChangeListener(new ConfirmPwdFocusListener(this));
		cleanConfirmPwdView.setOnClickListener(new ClearConfirmPwdClickListener(this));
		submitButton.setOnClickListener(new ResetPasswordSubmitListener(this));

		passwordEdit.requestFocus();
		// Focus is set first, and the keyboard runnable is posted 300 ms later.
		handler.postDelayed(new ShowPasswordKeyboardRunnable(this), 300);
	}

	private void showDialog(String content, DialogUtils.DialogListener listener) {
		// A callback that arrives after the page starts finishing shows no dialog on the closing
		// window.
		if (isFinishing()) {
			return;
		}
		new DialogUtils(this).createConfirmDialogs(0, getString(R.string.InfoAbout), content,
				getString(R.string.confirm), listener).show();
	}

	String getPassword() {
		// Trimmed, so leading and trailing spaces are ignored; "  abc123  " counts as the
		// 6-character "abc123".
		return passwordEdit.getText().toString().trim();
	}

	/**
	 * 新密码为空、长度不符、含非法字符或两次不一致时提示，返回true
	 */
	boolean isInputInvalid() {
		String password = getPassword();
		String confirmPwd = confirmPwdEdit.getText().toString().trim();
		// Checks run in order and stop at the first failure, so the user sees only one toast at a
		// time.
		if (TextUtils.isEmpty(password)) {
			showToast(getString(R.string.password_empty));
			return true;
		}
		if (password.length() < MIN_PASSWORD_LENGTH || password.length() > MAX_PASSWORD_LENGTH) {
			showToast(getString(R.string.modify_password_length_error));
			return true;
		}
		// The password passes only if UsernameUtils.stringFilter returns it unchanged.
		if (!password.equals(UsernameUtils.stringFilter(password))) {
			showToast(getString(R.string.modify_password_illegal));
			return true;
		}
		// Compared after trimming both fields, so "abc123 " matches "abc123".
		if (!password.equals(confirmPwd)) {
			showToast(getString(R.string.modify_password_not_same));
			return true;
		}
		return false;
	}

	void setPasswordType(boolean isShow) {
		// One type is applied to both fields, so the show/hide toggle always affects them
		// together.
		int type = isShow ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
				: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		passwordEdit.setInputType(type);
		// Moves the cursor back to the end after the input type changes.
		passwordEdit.setSelection(passwordEdit.length());
		confirmPwdEdit.setInputType(type);
		confirmPwdEdit.setSelection(confirmPwdEdit.length());
	}

	void clearPassword() {
		passwordEdit.setText("");
	}

	void clearConfirmPwd() {
		confirmPwdEdit.setText("");
	}

	void showCleanPasswordView(boolean show) {
		if (show) {
			cleanTagView.showCleanTag();
		} else {
			cleanTagView.hideCleanTag();
		}
	}

	void showConfirmPwdView(boolean show) {
		if (show) {
			cleanConfirmPwdView.setVisibility(View.VISIBLE);
		} else {
			hideCleanConfirmPwdView();
		}
	}

	void hideCleanConfirmPwdView() {
		cleanConfirmPwdView.setVisibility(View.GONE);
	}

	/**
	 * Closing first hides any open keyboard, then opens the sliding menu instead of calling finish
	 * directly.
	 */
	private void closePage() {
		View focus = getCurrentFocus();
		if (focus != null) {
			inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		getSlidingMenu().showMenu();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is consumed here, so it behaves the same as the title-bar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closePage();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 提交前请用户确认
	 */
	final class ResetPasswordPresenter {
		/**
		 * Uses the same finishing guard as showDialog; the actual submit depends on
		 * ResetPasswordDialogListener.
		 */
		void resetPassword() {
			if (isFinishing()) {
				return;
			}
			new DialogUtils(ResetPasswordActivity.this).createConfirmDialog(0, getString(R.string.InfoAbout),
					getString(R.string.reset_password_confirm), getString(R.string.cancel), getString(R.string.confirm),
					new ResetPasswordDialogListener(ResetPasswordActivity.this)).show();
		}
	}
}
