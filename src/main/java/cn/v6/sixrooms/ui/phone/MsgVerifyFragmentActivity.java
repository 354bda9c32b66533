/*
 * Runs the phone verification flow in one content frame, swapping between a number-entry page and
 * a code-verification page. One PhoneBundleEngine, created in onCreate, is handed to every page
 * and sends the requests. The "from" extra picks the first page. The engine's callbacks (code
 * sent, bundle succeeded, errors, loading) come back to this activity: they are passed to the
 * verification page when it is attached, or handled here otherwise. verifyFragment marks which
 * page is current: it is set whenever a verification page is shown and cleared when the number
 * page returns. The back key and several callbacks branch on it. Success reaches the caller
 * through setResult.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import cn.v6.sixrooms.ui.fragment.BundlePhoneFragment;
import cn.v6.sixrooms.ui.fragment.MsgVerifyFragment;
import cn.v6.sixrooms.ui.fragment.PhoneBundleEngine;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.ImprovedProgressDialog;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

/**
 * 手机验证页。extra "from"：
 * "bundle" 绑定手机(phoneNumber为空时先填写号码，isneedpaawd为"1"时要填密码)；
 * "login" 异地登录验证(ticket为登录凭证)；其他为解绑已绑定的手机。
 * 成功时结果为RESULT_OK，data的"issucceed"为true。
 */
public class MsgVerifyFragmentActivity extends SlidingActivity implements MsgVerifyFragment.OnVerifyListener,
		BundlePhoneFragment.OnBundlePhoneListener, PhoneBundleEngine.CallBack {

	/**
	 * Tags given to replace so each page can be found again in the fragment manager.
	 */
	private static final String TAG_BUNDLE_PHONE = "bundlePhone";
	private static final String TAG_VERIFY = "verify";

	private PhoneBundleEngine bundleEngine;
	private MsgVerifyFragment verifyFragment;
	private Dialog loadingDialog;
	/**
	 * Read once from the "isneedpaawd" extra; only "1" makes it true. Each number-entry page built
	 * by bundleAgain receives it.
	 */
	private boolean needPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_fragment_activity_msg_verify);

		SlidingMenu slidingMenu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// What happens when the behind menu opens is left to MsgVerifyMenuOpenedListener; showMenu
		// and the back key are the ways this class opens it.
		slidingMenu.setOnOpenedListener(new MsgVerifyMenuOpenedListener(this));

		Intent intent = getIntent();
		String from = intent.getStringExtra("from");
		String phoneNumber = intent.getStringExtra("phoneNumber");
		needPassword = "1".equals(intent.getStringExtra("isneedpaawd"));
		// The engine must exist before the branches below: the bundle branch uses it at once, and
		// every page gets this same instance.
		bundleEngine = new PhoneBundleEngine(this);

		if ("bundle".equals(from)) {
			if (TextUtils.isEmpty(phoneNumber)) {
				bundleAgain();
			} else {
				// With a known number, the engine gets it with an empty password and is asked for
				// a code. The verification page appears later, from verifyCodeSent, not here.
				bundleEngine.setPhoneNumberAndPassword(phoneNumber, "");
				bundleEngine.getBundleVerifyCode();
			}
		} else if ("login".equals(from)) {
			showVerifyPage(MsgVerifyFragment.newInstance(MsgVerifyFragment.TYPE_REMOTE_LOGIN, null,
					intent.getStringExtra("ticket")));
		} else {
			// Any other "from" value, including a missing one, means unbinding the number passed
			// in.
			showVerifyPage(MsgVerifyFragment.newInstance(MsgVerifyFragment.TYPE_UNBUNDLE, phoneNumber, null));
		}
	}

	/**
	 * replace removes whatever page is in the frame, so only one page is attached at a time.
	 * commitAllowingStateLoss lets the swap go through even when it comes from an engine callback
	 * after the activity state was saved.
	 */
	private void showPage(Fragment fragment, String tag) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
		transaction.replace(R.id.id_fl_msg_verify_content, fragment, tag);
		transaction.commitAllowingStateLoss();
	}

	private void showVerifyPage(MsgVerifyFragment fragment) {
		// Set before the page is shown, so callbacks that test verifyFragment already reach this
		// page.
		verifyFragment = fragment;
		fragment.setBundleEngine(bundleEngine);
		showPage(fragment, TAG_VERIFY);
	}

	private void hideSoftInput() {
		View focus = getCurrentFocus();
		// getCurrentFocus is null when no view has focus, and then there is no window token to
		// close the keyboard from.
		if (focus != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void showMenu() {
		// The keyboard is closed first so it does not stay over the opened menu.
		hideSoftInput();
		getSlidingMenu().showMenu();
	}

	@Override
	public void showLoading(boolean show) {
		if (show) {
			// No dialog is shown while the activity is finishing.
			if (isFinishing()) {
				return;
			}
			// The dialog is built once and reused. The isShowing checks make repeated show or hide
			// calls harmless.
			if (loadingDialog == null) {
				loadingDialog = new ImprovedProgressDialog(this, getString(R.string.deal_with));
			}
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} else if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void verifySucceed(int verifyType, String content) {
		// The result is set for every verification type, but only remote login finishes here.
		// Bundle and unbind stay on this page after the result is set.
		Intent data = new Intent();
		data.putExtra("issucceed", true);
		data.putExtra("verifyType", verifyType);
		setResult(RESULT_OK, data);
		// 异地登录验证通过后直接回到登录页继续
		if (verifyType == MsgVerifyFragment.TYPE_REMOTE_LOGIN) {
			finish();
		}
	}

	@Override
	public void verifyCodeSent(String phoneNumber, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			showToast(msg);
		}
		// A repeated code request for the same number keeps the attached page. A TYPE_BUNDLE page
		// is made only when none is attached, for example on the first request or after
		// bundleAgain cleared verifyFragment.
		if (verifyFragment == null || !verifyFragment.isAdded()) {
			showVerifyPage(MsgVerifyFragment.newInstance(MsgVerifyFragment.TYPE_BUNDLE, phoneNumber, null));
		}
	}

	@Override
	public void bundleAgain() {
		hideSoftInput();
		// Cleared so later callbacks see the number page as current, and errors go to a dialog
		// instead.
		verifyFragment = null;
		BundlePhoneFragment fragment = BundlePhoneFragment.newInstance(needPassword);
		fragment.setBundleEngine(bundleEngine);
		showPage(fragment, TAG_BUNDLE_PHONE);
	}

	@Override
	public void bundleSucceed(String phoneNumber, String content) {
		// With a verification page attached, the page gets the content. Otherwise the binding
		// finished from the number page, so success is reported and the activity closes at once.
		if (verifyFragment != null && verifyFragment.isAdded()) {
			verifyFragment.bundleSucceed(content);
		} else {
			verifySucceed(MsgVerifyFragment.TYPE_BUNDLE, content);
			finish();
		}
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		// Without an attached verification page, the error goes into a dialog. An empty content
		// falls back to the network error title, and nothing is shown while finishing.
		if (verifyFragment != null && verifyFragment.isAdded()) {
			verifyFragment.handleErrorInfo(flag, content);
		} else if (!isFinishing()) {
			new DialogUtils(this).createDiaglog(TextUtils.isEmpty(content)
					? getString(R.string.tip_network_error_title) : content).show();
		}
	}

	@Override
	public void error(int errorCode) {
		showErrorToast(errorCode);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key up and always consumed, so the default back never runs. On a
		// bundle verification page it goes through the engine's bundleAgain; everywhere else it
		// opens the menu.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 绑定的验证码页回到填写号码页，其他情况关闭本页
			if (verifyFragment != null && verifyFragment.isAdded() && verifyFragment.getArguments() != null
					&& verifyFragment.getArguments().getInt("verifyType") == MsgVerifyFragment.TYPE_BUNDLE) {
				bundleEngine.bundleAgain();
			} else {
				showMenu();
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The loading dialog is dismissed before destroy so it does not outlive the window.
		showLoading(false);
		super.onDestroy();
	}
}
