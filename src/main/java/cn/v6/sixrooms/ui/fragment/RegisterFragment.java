/*
 * Registration form that collects a username, password, phone number and verification code and
 * sends them through PassportRegisterEngine, with methods to show or hide each field's clear icon.
 * The host activity must be both a RegisterManagerListener and a UserManagerActivity, and onCreate
 * casts it to each. Listener objects built in onActivityCreated receive this fragment and call
 * back into its package-private methods. The fields captchaPassed, geetestKey and geetestChallenge
 * carry captcha state between those listeners, the engines and GtAppDlgTask. registerStateHandler
 * turns the server's state code into either a saved encpass plus a success call to the listener,
 * or a tip dialog.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.v6.sixrooms.engine.AuthCodeEngine;
import cn.v6.sixrooms.engine.PassportRegisterEngine;
import cn.v6.sixrooms.listener.RegisterManagerListener;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.ui.phone.UserManagerActivity;
import cn.v6.sixrooms.utils.MobilePhoneUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.sixrooms.widgets.phone.GetVerificationCodeView;
import cn.v6.sixrooms.widgets.phone.HideOrDisplayThePasswordView;
import cn.v6.zpxcbvn.R;

import com.geetest.gt_sdk.GtDialog;

/**
 * 注册界面
 *
 */
public class RegisterFragment extends BaseFragment {

	protected static final String TAG = RegisterFragment.class.getSimpleName();
	
	private View backButton;
	private Button registerButton;
	private GetVerificationCodeView verificationCodeView;

	private ImageView cleanUsernameIcon;
	EditText usernameEdit;
	EditText passwordEdit;
	EditText phoneNumberEdit;
	private ImageView cleanPhoneNumberIcon;
	EditText phoneCodeEdit;
	private ImageView cleanPhoneCodeIcon;
	HideOrDisplayThePasswordView passwordToggleView;

	PassportRegisterEngine registerEngine;
	
	AuthCodeEngine authCodeEngine;
	String geetestKey;
	String geetestChallenge;
	UserManagerActivity activity;
	RegisterManagerListener listener;
	/**
	 * While true, the register button opens the captcha dialog instead of sending a pre-register
	 * request, and requestRegister does not call the engine. resetCaptchaPassed and
	 * showGeetestDialog set it back to false.
	 */
	boolean captchaPassed;
	InputMethodManager imm;
	Handler handler = new Handler();

	void resetCaptchaPassed() {
		captchaPassed = false;
	}

	/**
	 * Sets the flag and always returns true, so a caller can pass the result on directly.
	 */
	boolean markCaptchaPassed() {
		captchaPassed = true;
		return true;
	}

	void hideSoftInput() {
		// Needs imm, which is set in onActivityCreated, and an existing view to supply the window
		// token.
		imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 点击注册时校验输入
	void onRegisterClick() {
		// Checks run in a fixed order, and the first failure shows its toast and stops: network,
		// empty username, username characters, empty password, phone number, then empty code.
		if (!NetworkState.checkNet(activity)) {
			ToastUtils.showToast(R.string.tip_no_network);
		} else {
			String username = getUsername();
			String password = getPassword();
			if (TextUtils.isEmpty(username)) {
				ToastUtils.showToast(R.string.username_empty);
			} else if (!username.matches("^[A-Za-z0-9_\\u4e00-\\u9fa5]+$")) {
				ToastUtils.showToast(R.string.username_contain_special_characters);
			} else if (TextUtils.isEmpty(password)) {
				ToastUtils.showToast(R.string.password_empty);
			} else {
				try {
					// Any exception from isMobileNO is treated as a missing number, so the user
					// sees the empty-number toast rather than the format-error toast.
					if (!MobilePhoneUtils.isMobileNO(getPhoneNumber())) {
						ToastUtils.showToast(R.string.phone_number_error);
						return;
					}
				} catch (Exception e) {
					ToastUtils.showToast(R.string.phone_number_empty);
					return;
				}
				if (TextUtils.isEmpty(getPhoneCode())) {
					ToastUtils.showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
				} else if (captchaPassed) {
					showGeetestDialog();
				} else {
					activity.makeView(activity, activity.getString(R.string.InfoAbout),
							activity.getString(R.string.tip_show_on_regist));
					requestRegister(true);
				}
			}
		}
	}

	/**
	 * Unlike the register button path, this skips every field check except the username checks
	 * inside requestRegister, and it passes sec as false.
	 */
	void preRegister() {
		requestRegister(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Casting the host here makes a wrong host fail at creation, with a message naming
			// that host, rather than at the first listener call.
			listener = (RegisterManagerListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString()
					+ " must implement OnRegListener");
		}
		activity = (UserManagerActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.phone_fragment_rigister_layout,
				group, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		View view = getView();
		
		backButton = view.findViewById(R.id.id_iv_title_back);
		view.findViewById(R.id.id_tv_title_user_login_login).setVisibility(View.GONE);	
		view.findViewById(R.id.id_tv_register_username).setVisibility(View.VISIBLE);
		registerButton = (Button) view.findViewById(R.id.but_register);


		usernameEdit = (EditText) view.findViewById(R.id.et_username);
		passwordEdit = (EditText) view.findViewById(R.id.et_password);
		phoneCodeEdit = (EditText) view.findViewById(R.id.id_et_phone_code);
		phoneNumberEdit = (EditText) view.findViewById(R.id.id_et_phone_number);
		passwordToggleView = (HideOrDisplayThePasswordView) view.findViewById(R.id.id_password_show_hide);
		cleanUsernameIcon = (ImageView) view.findViewById(R.id.id_iv_clean_username);
		cleanPhoneNumberIcon = (ImageView) view.findViewById(R.id.id_iv_clean_phone_number);
		cleanPhoneCodeIcon = (ImageView) view.findViewById(R.id.id_iv_clean_code);
		verificationCodeView = (GetVerificationCodeView) view
				.findViewById(R.id.id_view_get_verification_code);

		// Fields are emptied and clear icons hidden before any watcher is attached, so these
		// initial resets do not trigger the text watchers.
		clearUsername();
		clearPassword();
		hideCleanUsernameView();
		hideCleanPhoneNumberView();
		hideCleanPhoneCodeView();
		// Both engines report through objects that hold this fragment, so their results come back
		// into the fragment's own methods.
		authCodeEngine = new AuthCodeEngine(new RegisterAuthCodeFailedListener(this));
		registerEngine = new PassportRegisterEngine(new RegisterEngineCallback(this));

		backButton.setOnClickListener(new RegisterLoginPageClickListener(this));
		registerButton.setOnClickListener(new RegisterStepClickListener(this));
		usernameEdit.addTextChangedListener(new RegisterUsernameTextWatcher(this));
		usernameEdit.setOnFocusChangeListener(new RegisterUsernameFocusListener(this));
		cleanUsernameIcon.setOnClickListener(new RegisterUsernameClearClickListener(this));
		passwordEdit.addTextChangedListener(new RegisterPasswordTextWatcher(this));
		passwordEdit.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
		passwordToggleView.setOnHideOrDisplayListener(new PasswordVisibilityListener(this));

		phoneNumberEdit.setOnFocusChangeListener(new PhoneNumberFocusListener(this));
		phoneNumberEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));
		verificationCodeView.setOnGetVerificationCodeListener(new RegisterVerificationCodeListener(this));
		cleanPhoneNumberIcon.setOnClickListener(new PhoneNumberCleanListener(this));

		phoneCodeEdit.setOnFocusChangeListener(new PhoneCodeFocusListener(this));
		phoneCodeEdit.addTextChangedListener(new RegisterPhoneTextWatcher(this));
		cleanPhoneCodeIcon.setOnClickListener(new RegisterPhoneCleanClickListener(this));
	}

	/**
	 * All four getters trim. A field holding only spaces therefore counts as empty, and leading or
	 * trailing spaces never reach validation or the engine.
	 */
	final String getPhoneCode() {
		return phoneCodeEdit.getText().toString().trim();
	}

	final String getUsername() {
		return usernameEdit.getText().toString().trim();
	}

	final String getPassword() {
		return passwordEdit.getText().toString().trim();
	}

	final String getPhoneNumber() {
		return phoneNumberEdit.getText().toString().trim();
	}

	/**
	 * True shows the password as plain text, and false masks it.
	 */
	protected void setPasswordShowOrHide(boolean b) {
		if (b) {
			// Both variants combine TYPE_CLASS_TEXT with the matching password variation.
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
	
	final void clearPassword() {
		passwordEdit.setText("");
	}

	final void clearUsername() {
		usernameEdit.setText("");
	}
	
	protected void cleanPhoneCode() {
		phoneCodeEdit.setText("");
	}

	protected void cleanPhoneNumber() {
		phoneNumberEdit.setText("");
	}
	
	protected void hideCleanPhoneCodeView() {
		cleanPhoneCodeIcon.setVisibility(View.GONE);
	}

	protected void hideCleanPhoneNumberView() {
		cleanPhoneNumberIcon.setVisibility(View.GONE);
	}
	
	protected void showCleanUsernameView(boolean showCleanUsernameView) {
		if (showCleanUsernameView) {
			cleanUsernameIcon.setVisibility(View.VISIBLE);
		} else {
			hideCleanUsernameView();
		}
	}

	protected void hideCleanUsernameView() {
		cleanUsernameIcon.setVisibility(View.GONE);
	}

	/**
	 * The password's clear tag belongs to the toggle view, unlike the other fields, which each
	 * have a separate ImageView.
	 */
	protected void showOrHideCleanPwdView(boolean showCleanPwdView) {
		if (showCleanPwdView) {
			passwordToggleView.showCleanTag();
		} else {
			passwordToggleView.hideCleanTag();
		}
	}

	protected void showPhoneNumberView(boolean showPhoneNumberView) {
		if (showPhoneNumberView) {
			cleanPhoneNumberIcon.setVisibility(View.VISIBLE);
		} else {
			hidePhoneNumberView();
		}
	}

	protected void hidePhoneNumberView() {
		cleanPhoneNumberIcon.setVisibility(View.GONE);
	}

	protected void showPhoneCodeView(boolean showPhoneCodeView) {
		if (showPhoneCodeView) {
			cleanPhoneCodeIcon.setVisibility(View.VISIBLE);
		} else {
			hidePhoneCodeView();
		}
	}

	protected void hidePhoneCodeView() {
		cleanPhoneCodeIcon.setVisibility(View.GONE);
	}
	
	/**
	 * An empty username returns without a toast. Because getUsername trims, only inner spaces
	 * reach the space check. For example, "ab cd" gets the blank-specific toast before the broader
	 * pattern would reject it. The engine is called only while captchaPassed is false.
	 */
	final void requestRegister(boolean sec) {
		String username = getUsername();
		if (!username.isEmpty()){
			if (username.contains(" ")) {
				ToastUtils.showToast(R.string.tip_username_containBlank);
			} else if (!username.matches("^[A-Za-z0-9_\\u4e00-\\u9fa5]+$")) {
				ToastUtils.showToast(R.string.username_contain_special_characters);
			} else if (!captchaPassed) {
				registerEngine.perRegister(username, sec);
			}
		}
	}

	final void showGeetestDialog() {
		// Clearing the flag before opening the dialog means the next press of register goes back
		// to the pre-register path instead of reopening the dialog.
		captchaPassed = false;
		new GtAppDlgTask(this).execute();
	}
	
	public void registerStateHandler(int state, String encpass) {
		// The activity's dialog is dismissed first, whatever the state code turns out to be.
		activity.dismiss();
		
		// Code 1000 saves encpass and notifies the listener if one is set. Codes 1003, 1004, 1011,
		// 1008 and 10002 each show their own tip. Every other code shows the server-busy tip.
		if (state == 1000) { // 注册成功
			SaveUserInfoUtils.saveEncpass(activity, encpass);
			if (listener != null) {
				listener.userRegisterSuccess();
			}
		} else if (state == 1003) {
			activity.showTipDialog(activity
					.getString(R.string.tip_regist_user_occupied_title));
		} else if (state == 1004) {
			activity.showTipDialog(activity
					.getString(R.string.tip_security_error_title));
		} else if(state == 1011){
			activity.showTipDialog(activity
					.getString(R.string.username_forbidden_word_str));
		} else if(state == 1008){
			activity.showTipDialog(activity
					.getString(R.string.username_illegal));
		} else if(state == 10002){
			activity.showTipDialog(activity
					.getString(R.string.gt_error));
		}else {
			activity.showTipDialog(activity
					.getString(R.string.tip_server_busy_title));
		}


	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pending callbacks are dropped so none run after the view is gone. Because the handler is
		// then nulled, any later post must check it for null.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	/**
	 * Being static, the task reaches the fragment only through its explicit field.
	 */
	static class GtAppDlgTask extends AsyncTask<Void, Void, Boolean> {
		final RegisterFragment fragment;

		GtAppDlgTask(RegisterFragment registerfragment) {
			super();
			fragment = registerfragment;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return true;
		}

		@Override
		protected void onPostExecute(Boolean status) {
			// The key and challenge are read when the task finishes, so they hold whatever the
			// fragment stored last.
			openGtTest(fragment.activity, fragment.geetestKey, fragment.geetestChallenge, status);
		}

		public void openGtTest(Context context, String ID, String challenge, boolean isSuccess) {
			GtDialog dialog = new GtDialog(context, ID, challenge, isSuccess);
			// The listener receives this task, and through its fragment field it can reach the
			// form.
			dialog.setGtListener(new RegisterGeetestListener(this));
			dialog.show();
		}
	}
}
