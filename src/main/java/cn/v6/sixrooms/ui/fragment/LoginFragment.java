/*
 * Runs the login screen. Passport login goes through the inner LoginManager and
 * PassportLoginEngine. QQ and WeChat login go through ThirdPartyLoginPresenter, and their success
 * is then verified by CooperateLoginVerifyEngine. Both paths end in loginComplete, which saves the
 * encpass and asks UserManagerActivity for user info. The separate listener and callback classes
 * hold this fragment and call its package-private methods, so the fields they use are set in
 * onActivityCreated before any of them can fire.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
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
import android.widget.TextView;

import cn.v6.sixrooms.engine.CooperateLoginVerifyEngine;
import cn.v6.sixrooms.engine.PassportLoginEngine;
import cn.v6.sixrooms.mvp.interfaces.IThirdPartyLoginRunnable;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.presenter.ThirdPartyLoginPresenter;
import cn.v6.sixrooms.ui.phone.MsgVerifyFragmentActivity;
import cn.v6.sixrooms.ui.phone.RetrieveNameOrPasswordActivity;
import cn.v6.sixrooms.ui.phone.UserManagerActivity;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.sixrooms.widgets.phone.HideOrDisplayThePasswordView;
import cn.v6.sixrooms.widgets.phone.UserLoginTitleView;
import cn.v6.zpxcbvn.R;

/**
 * 登录界面：通行证登录与第三方(QQ、微信)登录
 */
public class LoginFragment extends BaseFragment implements IThirdPartyLoginRunnable {

	protected static final String TAG = LoginFragment.class.getSimpleName();

	/** 请求码：异地登录的短信验证 */
	public static final int REQUEST_OTHER_PLACE_VERIFY = 1001;

	/**
	 * 切换到注册页
	 */
	public interface OnPageChangeListener {
		void changeRegisterPage();
	}

	/**
	 * Cast in onCreate; hosting this fragment in any other activity throws ClassCastException.
	 */
	UserManagerActivity activity;
	/**
	 * Stays null when the host activity does not implement the interface.
	 */
	OnPageChangeListener pageChangeListener;
	ThirdPartyLoginPresenter thirdLoginManager;
	LoginManager loginManager;

	EditText usernameEditText;
	EditText passwordEditText;
	HideOrDisplayThePasswordView passwordDisplayView;
	private ImageView usernameCleanView;
	private UserLoginTitleView titleView;
	private Button loginButton;
	private TextView forgetUsernameView;
	private TextView forgetPasswordView;
	private TextView registerView;
	private ImageView qqLoginView;
	private ImageView weixinLoginView;
	private InputMethodManager inputMethodManager;

	/** QQ、微信的包名，与第三方图标一一对应 */
	final String[] packageNames = { "com.tencent.mobileqq", "com.tencent.mm" };
	/**
	 * Read by setSDKIcon in the same index order as packageNames. While it is null the icons are
	 * left unchanged.
	 */
	Boolean[] installedStates;
	/**
	 * Its queued work is dropped in onDestroyView.
	 */
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (UserManagerActivity) getActivity();
		if (getActivity() instanceof OnPageChangeListener) {
			pageChangeListener = (OnPageChangeListener) getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_fragment_login_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inputMethodManager = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		// The managers are created before the listeners are wired, because the click listeners
		// call into them.
		loginManager = new LoginManager();
		thirdLoginManager = new ThirdPartyLoginPresenter(this);

		View view = getView();
		titleView = (UserLoginTitleView) view.findViewById(R.id.id_view_user_login_title);
		usernameEditText = (EditText) view.findViewById(R.id.et_username);
		passwordEditText = (EditText) view.findViewById(R.id.et_password);
		usernameCleanView = (ImageView) view.findViewById(R.id.id_iv_clean_username);
		passwordDisplayView = (HideOrDisplayThePasswordView) view.findViewById(R.id.id_password_show_hide);
		loginButton = (Button) view.findViewById(R.id.but_login);
		forgetUsernameView = (TextView) view.findViewById(R.id.id_tv_forget_username);
		forgetPasswordView = (TextView) view.findViewById(R.id.id_tv_forget_password);
		registerView = (TextView) view.findViewById(R.id.id_tv_register);
		qqLoginView = (ImageView) view.findViewById(R.id.id_iv_login_qq);
		weixinLoginView = (ImageView) view.findViewById(R.id.id_iv_login_weixin);

		hideUsernameCleanView();
		passwordDisplayView.hideCleanTag();

		titleView.setOnClickListener(new LoginTitleBackListener(this));
		usernameEditText.addTextChangedListener(new LoginUsernameTextWatcher(this));
		usernameEditText.setOnFocusChangeListener(new LoginUsernameCleanFocusListener(this));
		usernameCleanView.setOnClickListener(new LoginUsernameCleanClickListener(this));
		passwordEditText.addTextChangedListener(new LoginPasswordTextWatcher(this));
		passwordEditText.setOnFocusChangeListener(new LoginUsernameCheckFocusListener(this));
		passwordDisplayView.setOnHideOrDisplayListener(new LoginPasswordVisibilityListener(this));
		loginButton.setOnClickListener(new LoginSubmitClickListener(this));
		forgetUsernameView.setOnClickListener(new LoginForgetUsernameClickListener(this));
		forgetPasswordView.setOnClickListener(new LoginForgetPasswordClickListener(this));
		registerView.setOnClickListener(new LoginRegisterClickListener(this));
		qqLoginView.setOnClickListener(new LoginQqClickListener(this));
		weixinLoginView.setOnClickListener(new LoginWeixinClickListener(this));

		// 检查QQ、微信是否已安装，结果回到主线程后设置图标
		new SdkIconLoadThread(this, (byte) 0).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 找回用户名页选中的名字带回登录框
		if (!TextUtils.isEmpty(GlobleValue.forgetUserName)) {
			usernameEditText.setText(GlobleValue.forgetUserName);
			usernameEditText.setSelection(usernameEditText.length());
			GlobleValue.forgetUserName = null;
			passwordEditText.requestFocus();
		}
		// 微信授权页返回的code
		if (!TextUtils.isEmpty(GlobleValue.weixinCode)) {
			showLoading();
			thirdLoginManager.handleWeixinLoginData();
		}
	}

	/**
	 * QQ授权结果(请求码10101)交给第三方登录
	 */
	public void onLoginActivityResult(int requestCode, int resultCode, Intent data) {
		// Null before onActivityCreated. Request code and data are passed through unchecked.
		if (thirdLoginManager != null) {
			thirdLoginManager.handleQQLoginData(requestCode, data);
		}
	}

	/**
	 * 按检查结果设置第三方图标：未安装的显示为半透明
	 */
	void setSDKIcon() {
		// Quits if the install check has not reported yet or the view is gone.
		if (installedStates == null || getView() == null) {
			return;
		}
		ImageView[] icons = { qqLoginView, weixinLoginView };
		// Stops at the shorter array. A null entry counts as not installed: {true, null} gives QQ
		// alpha 1.0 and WeChat 0.4.
		for (int i = 0; i < icons.length && i < installedStates.length; i++) {
			boolean installed = installedStates[i] != null && installedStates[i];
			icons[i].setAlpha(installed ? 1.0f : 0.4f);
		}
	}

	/**
	 * Trimmed, so "  bob " becomes "bob". An inner space still fails isUsernameValid.
	 */
	final String getUsername() {
		return usernameEditText.getText().toString().trim();
	}

	final String getPassword() {
		// Also trimmed, so leading and trailing spaces never reach the login call.
		return passwordEditText.getText().toString().trim();
	}

	final void clearUsername() {
		usernameEditText.setText("");
	}

	final void clearPassword() {
		passwordEditText.setText("");
	}

	void showUsernameCleanView(boolean show) {
		if (show) {
			usernameCleanView.setVisibility(View.VISIBLE);
		} else {
			hideUsernameCleanView();
		}
	}

	void hideUsernameCleanView() {
		usernameCleanView.setVisibility(View.GONE);
	}

	/**
	 * @param isEmpty 密码框为空时隐藏清除标记
	 */
	void setPasswordViewTag(boolean isEmpty) {
		if (isEmpty) {
			passwordDisplayView.hideCleanTag();
		} else {
			passwordDisplayView.showCleanTag();
		}
	}

	void setPasswordType(boolean isShow) {
		if (isShow) {
			// Keeps the text class and only switches the password variation. The cursor is then
			// put back at the end.
			passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		passwordEditText.setSelection(passwordEditText.length());
	}

	boolean isUsernameValid() {
		// Checks run in order: empty, then an inner space. Each failure shows its own toast and
		// returns false; for example "a b" gets the blank toast.
		String username = getUsername();
		if (TextUtils.isEmpty(username)) {
			ToastUtils.showToast(R.string.username_empty);
			return false;
		}
		if (username.contains(" ")) {
			ToastUtils.showToast(R.string.tip_username_containBlank);
			return false;
		}
		return true;
	}

	boolean isPasswordValid() {
		if (TextUtils.isEmpty(getPassword())) {
			ToastUtils.showToast(R.string.password_empty);
			return false;
		}
		return true;
	}

	void hideSoftInput() {
		// Does nothing before the input manager is set or once the view is gone.
		if (inputMethodManager != null && getView() != null) {
			inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 异地登录提示框确认后，凭登录凭证转到短信验证
	 */
	void handleLoginMessage(String ticket) {
		Intent intent = new Intent(activity, MsgVerifyFragmentActivity.class);
		intent.putExtra("from", "login");
		intent.putExtra("ticket", ticket);
		// Started from the activity, so the verification result is delivered to
		// UserManagerActivity rather than to this fragment.
		activity.startActivityForResult(intent, REQUEST_OTHER_PLACE_VERIFY);
	}

	/**
	 * 异地登录：提示内容，确认后验证
	 * @param isPassport 通行证登录为true，第三方登录为false(取消时注销QQ)
	 */
	void showOtherPlaceDialog(String content, String ticket, boolean isPassport) {
		// No dialog is shown once the activity is finishing.
		if (activity.isFinishing()) {
			return;
		}
		new DialogUtils(activity).createConfirmDialog(0, getString(R.string.InfoAbout), content,
				getString(R.string.cancel), getString(R.string.confirm),
				new LoginLogoutDialogListener(this, ticket, isPassport)).show();
	}

	/**
	 * 登录成功：保存凭证并取用户信息
	 */
	void loginComplete(String encpass) {
		// The encpass is saved first, then handed to the activity with the source "login".
		SaveUserInfoUtils.saveEncpass(activity, encpass);
		activity.requestUserInfo(encpass, "login");
	}

	@Override
	public void showLoading() {
		activity.makeView(activity, getString(R.string.InfoAbout), getString(R.string.tip_show_on_login));
	}

	@Override
	public void hideLoading() {
		activity.dismiss();
	}

	@Override
	public void loginSucceed(String uid, String cookieUid, String nickName, String type) {
		// Verification uses the third-party uid, the cookie uid and the current time in whole
		// seconds. For example, 1234567890123 ms becomes "1234567890".
		showLoading();
		new CooperateLoginVerifyEngine(new LoginCooperateVerifyCallback(this)).cooperateVerify(uid, cookieUid,
				String.valueOf(System.currentTimeMillis() / 1000));
	}

	@Override
	public void error(int errorCode) {
		// The loading view is hidden before the error is reported.
		hideLoading();
		activity.showErrorToast(errorCode);
	}

	@Override
	public void handleErrorInfo(String errorCode, String errorMsg) {
		hideLoading();
		activity.handleErrorResult(errorCode, errorMsg, activity);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 通行证登录：预登录检查用户名，登录后取用户信息，找回用户名或密码
	 */
	final class LoginManager {
		/**
		 * Rebuilt whenever a different username is prepared.
		 */
		private PassportLoginEngine passportLoginEngine;
		/** 已做过预登录的用户名；改动用户名后清空 */
		private String preLoginName;

		/**
		 * 为当前用户名准备一次新的登录(新的pck与code)，用户名不变时沿用
		 */
		void preLogin() {
			String username = getUsername();
			// A new engine is built on the first login or when the username differs from the last
			// prepared one; the same name reuses the engine. resetPreLoginState forces a rebuild
			// on the next attempt.
			if (passportLoginEngine == null || !username.equals(preLoginName)) {
				passportLoginEngine = new PassportLoginEngine(new LoginPassportCallback(LoginFragment.this));
				preLoginName = username;
			}
		}

		void resetPreLoginState() {
			preLoginName = null;
		}

		void login() {
			// Offline, a toast is shown and neither the loading view nor a request starts.
			if (!NetworkState.checkNet(activity)) {
				ToastUtils.showToast(R.string.tip_no_network);
				return;
			}
			hideSoftInput();
			// The engine is prepared before loading is shown, so the login call always has an
			// engine.
			preLogin();
			showLoading();
			passportLoginEngine.login(getUsername(), getPassword());
		}

		void forgetUsername() {
			Intent intent = new Intent(activity, RetrieveNameOrPasswordActivity.class);
			intent.putExtra("type", RetrieveNameOrPasswordActivity.TYPE_USERNAME);
			startActivity(intent);
		}

		void forgetPassword() {
			Intent intent = new Intent(activity, RetrieveNameOrPasswordActivity.class);
			intent.putExtra("type", RetrieveNameOrPasswordActivity.TYPE_PASSWORD);
			// The current username is carried to the retrieve screen.
			intent.putExtra("username", getUsername());
			startActivity(intent);
		}
	}
}
