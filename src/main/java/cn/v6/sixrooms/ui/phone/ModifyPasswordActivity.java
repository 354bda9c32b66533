/*
 * Changes the account password through ModifyPasswordEngine. checkValid validates the three fields
 * and calls modifyPassword, and the two callbacks given in initData handle the change reply and
 * the follow-up notify reply. Views and listeners are not set up in onCreate but by a runnable
 * posted 300 ms later, so methods that touch the edit fields must not run before it. On success
 * goLogin opens DialogSupportCustomizeActivity and finishes this page.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.content.Intent;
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

import cn.v6.sixrooms.engine.ModifyPasswordEngine;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.UsernameUtils;
import cn.v6.sixrooms.widgets.phone.HideOrDisplayThePasswordView;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

/**
 * 修改密码：旧密码、新密码与确认密码；成功后通知服务器，再提示用新密码重新登录
 */
public class ModifyPasswordActivity extends SlidingActivity {

	/**
	 * Inclusive bounds on the trimmed new password length: 6 and 20 pass, while 5 and 21 fail.
	 */
	private static final int MIN_PASSWORD_LENGTH = 6;
	private static final int MAX_PASSWORD_LENGTH = 20;

	/**
	 * Kept so onDestroy can drop the delayed init if the page closes within the first 300 ms.
	 */
	Handler handler;
	ModifyPasswordEngine engine;
	/**
	 * The only assignment here is in hideSoftInput, which creates it on first use.
	 */
	InputMethodManager inputMethodManager;

	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText confirmPwdEdit;
	HideOrDisplayThePasswordView oldPasswordView;
	private ImageView cleanNewPwdView;
	private ImageView cleanConfirmPwdView;
	private Button submitButton;
	private View progressLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_modify_password);

		SlidingMenu slidingMenu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setOnOpenedListener(new ModifyPasswordMenuOpenedListener(this));

		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(R.string.modify_password_title), new ModifyPasswordActionClickListener(this), null);

		progressLayout = findViewById(R.id.rl_progressBar);
		progressLayout.setVisibility(View.GONE);

		// 视图在进入动画之后再建立，见ModifyPasswordHandler
		handler = new ModifyPasswordHandler(this);
		handler.postDelayed(new ModifyPasswordDelayedInitRunnable(this), 300);
	}

	/**
	 * Must run before checkValid, which calls engine.modifyPassword.
	 */
	void initData() {
		engine = new ModifyPasswordEngine(new ModifyPasswordChangeCallBack(this),
				new ModifyPasswordNotifyCallBack(this));
	}

	void initView() {
		oldPwdEdit = (EditText) findViewById(R.id.id_et_old_password);
		newPwdEdit = (EditText) findViewById(R.id.id_et_new_password);
		confirmPwdEdit = (EditText) findViewById(R.id.id_et_confirm_password);
		oldPasswordView = (HideOrDisplayThePasswordView) findViewById(R.id.id_old_password_show_hide);
		cleanNewPwdView = (ImageView) findViewById(R.id.id_iv_clean_new_password);
		cleanConfirmPwdView = (ImageView) findViewById(R.id.id_iv_clean_confirm_password);
		submitButton = (Button) findViewById(R.id.id_btn_modify_password);
		hideCleanOldPwdView();
		hideCleanNewPwdView();
		hideCleanNewSecondPwdView();
		oldPwdEdit.requestFocus();
	}

	/**
	 * Needs initView to have run first, since every line here uses a view that initView looks up.
	 */
	void initListener() {
		oldPwdEdit.addTextChangedListener(new ModifyPasswordOldPwdWatcher(this));
		oldPwdEdit.setOnFocusChangeListener(new ModifyPasswordOldFocusListener(this));
		oldPasswordView.setOnHideOrDisplayListener(new ModifyPasswordVisibilityListener(this));
		newPwdEdit.addTextChangedListener(new ModifyPasswordNewPwdWatcher(this));
		newPwdEdit.setOnFocusChangeListener(new ModifyPasswordNewFocusListener(this));
		cleanNewPwdView.setOnClickListener(new ModifyPasswordClearFirstClickListener(this));
		confirmPwdEdit.addTextChangedListener(new ModifyPasswordTextWatcher(this));
		confirmPwdEdit.setOnFocusChangeListener(new ModifyPasswordConfirmFocusListener(this));
		cleanConfirmPwdView.setOnClickListener(new ModifyPasswordClearSecondClickListener(this));
		submitButton.setOnClickListener(new ModifyPasswordValidClickListener(this));
	}

	/**
	 * 检查输入，通过时提交修改
	 * 
	 * @return 是否已提交
	 */
	boolean checkValid() {
		// All three inputs are trimmed, so leading and trailing spaces are neither checked nor
		// sent.
		String oldPwd = oldPwdEdit.getText().toString().trim();
		String newPwd = newPwdEdit.getText().toString().trim();
		String confirmPwd = confirmPwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(oldPwd)) {
			showToast(getString(R.string.modify_password_old_empty));
			return false;
		}
		if (TextUtils.isEmpty(newPwd)) {
			showToast(getString(R.string.modify_password_new_empty));
			return false;
		}
		// Length is counted on the trimmed text. For example, "abc12" has 5 characters and fails,
		// while "abc123" has 6 and passes.
		if (newPwd.length() < MIN_PASSWORD_LENGTH || newPwd.length() > MAX_PASSWORD_LENGTH) {
			showToast(getString(R.string.modify_password_length_error));
			return false;
		}
		// If stringFilter would change the new password, it holds characters the filter rejects,
		// so it is refused.
		if (!newPwd.equals(UsernameUtils.stringFilter(newPwd))) {
			showToast(getString(R.string.modify_password_illegal));
			return false;
		}
		// The order of the checks decides which message appears. For example, new "abcdef" with
		// confirm "abcdeg" reports a mismatch before the same-as-old check is reached.
		if (!newPwd.equals(confirmPwd)) {
			showToast(getString(R.string.modify_password_not_same));
			return false;
		}
		if (newPwd.equals(oldPwd)) {
			showToast(getString(R.string.modify_password_same_as_old));
			return false;
		}
		hideSoftInput();
		// Sends the trimmed old and new passwords together with the stored encpass and the login
		// uid.
		engine.modifyPassword(oldPwd, newPwd, SaveUserInfoUtils.getEncpass(this), LoginUtils.getLoginUID());
		return true;
	}

	/**
	 * One input type is applied to all three fields so they show or hide together, and each cursor
	 * is then put at the end of its text.
	 */
	void setPasswordType(boolean isShow) {
		int type = isShow ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
				: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		EditText[] edits = { oldPwdEdit, newPwdEdit, confirmPwdEdit };
		for (EditText edit : edits) {
			edit.setInputType(type);
			edit.setSelection(edit.length());
		}
	}

	void clearOldPassword() {
		oldPwdEdit.setText("");
	}

	void clearPwdFirst() {
		newPwdEdit.setText("");
	}

	void clearPwdSecond() {
		confirmPwdEdit.setText("");
	}

	void resetNewPwd() {
		newPwdEdit.setText("");
	}

	void resetConfirmPwd() {
		confirmPwdEdit.setText("");
	}

	void showCleanOldPwdView() {
		oldPasswordView.showCleanTag();
	}

	void hideCleanOldPwdView() {
		oldPasswordView.hideCleanTag();
	}

	void showCleanNewPwdView() {
		cleanNewPwdView.setVisibility(View.VISIBLE);
	}

	/**
	 * The null check covers calls made before initView has looked the view up.
	 */
	void hideCleanNewPwdView() {
		if (cleanNewPwdView != null) {
			cleanNewPwdView.setVisibility(View.GONE);
		}
	}

	void showCleanNewSecondPwdView() {
		cleanConfirmPwdView.setVisibility(View.VISIBLE);
	}

	/**
	 * The null check covers calls made before initView has looked the view up.
	 */
	void hideCleanNewSecondPwdView() {
		if (cleanConfirmPwdView != null) {
			cleanConfirmPwdView.setVisibility(View.GONE);
		}
	}

	void showLoadingScreen() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	void hideLoadingScreen() {
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * 密码已修改：注销后提示用新密码重新登录
	 */
	void goLogin() {
		// The spinner is hidden, the dialog activity is started, and this page is finished so back
		// does not return to it.
		hideLoadingScreen();
		startActivity(new Intent(this, DialogSupportCustomizeActivity.class));
		finish();
	}

	/**
	 * 返回：收起键盘，经侧边菜单关闭本页
	 */
	void goBack() {
		hideSoftInput();
		getSlidingMenu().showMenu();
	}

	private void hideSoftInput() {
		// Only a focused view supplies a window token to close the keyboard against; with no
		// focus, nothing is done.
		View focus = getCurrentFocus();
		if (focus != null) {
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			// HIDE_NOT_ALWAYS leaves a keyboard that was forced open in place.
			inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed and routed through goBack instead of finishing directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Removing all messages and callbacks cancels the delayed init runnable if it has not yet
		// run.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
}
