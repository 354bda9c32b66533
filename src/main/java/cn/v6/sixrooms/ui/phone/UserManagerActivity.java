/*
 * Hosts the login and register fragments in one container and swaps them on request from the
 * fragments or the back key. After a register success, or after a successful other-place
 * verification result, it shows a progress dialog and asks UserInfoEngine for the user info with
 * the saved encpass. A UserManagerInfoCallback that carries the action name handles the reply. On
 * finish the caller gets RESULT_OK only if a login exists at that moment.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.listener.RegisterManagerListener;
import cn.v6.sixrooms.ui.fragment.LoginFragment;
import cn.v6.sixrooms.ui.fragment.RegisterFragment;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.ImprovedProgressDialog;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

/**
 * 用户登录/注册页：登录页与注册页两个fragment互相切换，登录或注册成功后取用户信息并关闭
 */
public class UserManagerActivity extends BaseFragmentActivity implements RegisterManagerListener,
		LoginFragment.OnPageChangeListener {

	private static final String TAG_LOGIN = "login";
	private static final String TAG_REGISTER = "register";

	private LoginFragment loginFragment;
	private RegisterFragment registerFragment;
	private UserInfoEngine userInfoEngine;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_user_manager);
		// After recreation the fragment manager has already restored whichever page was showing,
		// so the fields are re-linked by tag instead of creating new fragments.
		if (savedInstanceState != null) {
			loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(TAG_LOGIN);
			registerFragment = (RegisterFragment) getSupportFragmentManager().findFragmentByTag(TAG_REGISTER);
		}
		// The login page is added only when nothing was restored; otherwise a recreated activity
		// would always jump back to login and throw away a restored register page.
		if (loginFragment == null && registerFragment == null) {
			changeLoginPage();
		}
	}

	@Override
	public void changeRegisterPage() {
		if (registerFragment == null) {
			registerFragment = new RegisterFragment();
		}
		showPage(registerFragment, TAG_REGISTER);
	}

	@Override
	public void changeLoginPage() {
		if (loginFragment == null) {
			loginFragment = new LoginFragment();
		}
		showPage(loginFragment, TAG_LOGIN);
	}

	private void showPage(Fragment fragment, String tag) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Replace keeps exactly one page in the container, and the tag is what onCreate looks up
		// after recreation.
		transaction.replace(R.id.id_fl_user_manager_content, fragment, tag);
		// Page switches can come from callbacks after the state is saved, where a plain commit
		// throws; allowing state loss means such a switch may simply not survive a restore.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 注册成功：凭证已保存，取用户信息后关闭
	 */
	@Override
	public void userRegisterSuccess() {
		makeView(this, getString(R.string.InfoAbout), getString(R.string.tip_show_on_login));
		// The register flow has already stored the credential, so the user info is fetched with
		// the saved encpass and reported as "register".
		requestUserInfo(SaveUserInfoUtils.getEncpass(this), "register");
	}

	/**
	 * 用凭证取用户信息；成功后UserManagerInfoCallback保存用户并关闭本页
	 * @param act 同时上报给版本检查的动作
	 */
	public void requestUserInfo(String encpass, String act) {
		// 每次新建引擎，回调带上本次的动作
		userInfoEngine = new UserInfoEngine(new UserManagerInfoCallback(this, act));
		userInfoEngine.getUserInfo(encpass, "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the other-place verification result is handled here; every other request code goes
		// to the login fragment, and is dropped if no login fragment exists.
		if (requestCode == LoginFragment.REQUEST_OTHER_PLACE_VERIFY) {
			// 异地登录验证通过后凭证已保存
			if (resultCode == RESULT_OK) {
				makeView(this, getString(R.string.InfoAbout), getString(R.string.tip_show_on_login));
				requestUserInfo(SaveUserInfoUtils.getEncpass(this), "login");
			}
		} else if (loginFragment != null) {
			loginFragment.onLoginActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 注册页按返回键回到登录页
		if (keyCode == KeyEvent.KEYCODE_BACK && registerFragment != null && registerFragment.isVisible()) {
			changeLoginPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示进行中的提示框(登录、注册、验证时)
	 */
	public void makeView(Activity context, String title, String message) {
		// No dialog is attached to an activity that is already finishing.
		if (isFinishing()) {
			return;
		}
		// Any earlier progress dialog is closed first, so at most one is ever showing and its
		// reference is not lost.
		dismiss();
		progressDialog = new ImprovedProgressDialog(context, message);
		progressDialog.show();
	}

	/**
	 * 关闭进行中的提示框
	 */
	public void dismiss() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The field is cleared even when the dialog was not showing, so a later makeView or
		// dismiss starts from a clean state.
		progressDialog = null;
	}

	/**
	 * 只有确定按钮的提示框
	 */
	public void showTipDialog(String content) {
		if (isFinishing()) {
			return;
		}
		new DialogUtils(this).createDiaglog(content).show();
	}

	@Override
	protected void onDestroy() {
		// The progress dialog is closed before the window goes away so it is not left attached to
		// a destroyed activity.
		dismiss();
		super.onDestroy();
	}

	@Override
	public void finish() {
		// The result depends only on the login state when finish runs, not on which path closed
		// the page.
		if (LoginUtils.isLogin()) {
			setResult(RESULT_OK);
		}
		super.finish();
	}
}
