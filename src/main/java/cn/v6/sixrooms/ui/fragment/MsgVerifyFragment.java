/*
 * Drives an SMS-code page for three flows chosen by verifyType: binding a phone, unbinding it, and
 * confirming a login from another place. newInstance packs the type, number and ticket into the
 * arguments. onCreate reads them back, casts the host activity to OnVerifyListener and builds one
 * helper per flow. onActivityCreated finds the views and hands this fragment to each view
 * listener. Resending a code is routed per flow: binding uses the PhoneBundleEngine set by the
 * activity, unbinding uses UnBindMobilePresenter (which calls back through the
 * IUnBindMobileRunnable methods), and remote login uses RemoteLoginEngine. Results reach the
 * activity through verifySucceed and the user through toasts and dialogs.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.engine.GetAuthCodeEngine;
import cn.v6.sixrooms.engine.OtherPlaceLoginEngine;
import cn.v6.sixrooms.mvp.interfaces.IUnBindMobileRunnable;
import cn.v6.sixrooms.presenter.UnBindMobilePresenter;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.GetVerificationCodeView;
import cn.v6.zpxcbvn.R;

/**
 * 短信验证码页。verifyType：1 绑定手机，2 解绑手机，3 异地登录验证
 */
public class MsgVerifyFragment extends BaseFragment implements IUnBindMobileRunnable {

	/**
	 * Values of verifyType; every switch here treats any value other than 1 and 3 as unbinding.
	 */
	public static final int TYPE_BUNDLE = 1;
	public static final int TYPE_UNBUNDLE = 2;
	public static final int TYPE_REMOTE_LOGIN = 3;

	/**
	 * 所在Activity处理验证页的菜单、提示与结果
	 */
	public interface OnVerifyListener {
		/** 打开侧边菜单(即关闭本页) */
		void showMenu();

		void showToast(String msg);

		void showLoading(boolean show);

		/** 验证通过 */
		void verifySucceed(int verifyType, String content);
	}

	/**
	 * Falls back to TYPE_UNBUNDLE when the arguments or the key are missing.
	 */
	int verifyType;
	/**
	 * This is the host activity itself; onCreate casts it, so an activity that does not implement
	 * OnVerifyListener fails there with a ClassCastException.
	 */
	OnVerifyListener verifyListener;
	/** 绑定流程(由Activity提供，仅verifyType 1) */
	PhoneBundleEngine bundleEngine;
	/**
	 * Only forwards to bundleEngine, so it does nothing until setBundleEngine has been called.
	 */
	BindPhoneEngine bindPhoneEngine;
	UnBindMobilePresenter unbindPhoneEngine;
	RemoteLoginEngine remoteLoginEngine;

	/**
	 * Null until onActivityCreated; refreshCodeInput and hideSoftInput check it before use.
	 */
	InputMethodManager inputMethodManager;
	View clearCodeView;
	Button submitButton;
	private EditText codeEdit;
	private GetVerificationCodeView verificationCodeView;
	private TextView tipView;
	private View backView;
	private TextView titleView;
	/**
	 * Only shapes the tip text; an empty value selects the generic bound-phone tip.
	 */
	private String phoneNumber;
	/**
	 * Sent with the code in the login and resend requests; null unless it was given to
	 * newInstance.
	 */
	private String ticket;
	/**
	 * Runs the delayed keyboard runnable; onDestroyView clears its queue so nothing runs against a
	 * destroyed view.
	 */
	private final Handler handler = new Handler();

	/**
	 * @param phoneNumber 显示在提示中的号码，可为空
	 * @param ticket 异地登录的登录凭证，仅verifyType 3
	 */
	public static MsgVerifyFragment newInstance(int verifyType, String phoneNumber, String ticket) {
		// The values travel in the arguments Bundle, so onCreate reads them again when the system
		// recreates the fragment.
		MsgVerifyFragment fragment = new MsgVerifyFragment();
		Bundle args = new Bundle();
		args.putInt("verifyType", verifyType);
		args.putString("phoneNumber", phoneNumber);
		args.putString("ticket", ticket);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The activity must call this for the binding flow; without it, resending and submitting a
	 * code in that flow do nothing.
	 */
	public void setBundleEngine(PhoneBundleEngine bundleEngine) {
		this.bundleEngine = bundleEngine;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			verifyType = args.getInt("verifyType", TYPE_UNBUNDLE);
			phoneNumber = args.getString("phoneNumber");
			ticket = args.getString("ticket");
		} else {
			verifyType = TYPE_UNBUNDLE;
		}
		verifyListener = (OnVerifyListener) getActivity();
		// One helper per flow is built whatever verifyType is; only the matching one is used.
		bindPhoneEngine = new BindPhoneEngine();
		unbindPhoneEngine = new UnBindMobilePresenter(this);
		remoteLoginEngine = new RemoteLoginEngine();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_activity_msg_verify, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assumes the fragment is attached: getActivity() and getView() are used here without null
		// checks.
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getView();
		backView = view.findViewById(R.id.id_iv_msg_verify_back);
		titleView = (TextView) view.findViewById(R.id.id_tv_msg_verify_title);
		tipView = (TextView) view.findViewById(R.id.id_tv_msg_verify_tip);
		codeEdit = (EditText) view.findViewById(R.id.id_et_msg_verify_code);
		clearCodeView = view.findViewById(R.id.id_iv_msg_verify_clear_code);
		verificationCodeView = (GetVerificationCodeView) view.findViewById(R.id.id_view_msg_verify_get_code);
		submitButton = (Button) view.findViewById(R.id.id_btn_msg_verify_submit);

		switch (verifyType) {
		case TYPE_BUNDLE:
			titleView.setText(R.string.msg_verify_title_bundle);
			break;
		case TYPE_REMOTE_LOGIN:
			titleView.setText(R.string.msg_verify_title_remote_login);
			break;
		default:
			titleView.setText(R.string.msg_verify_title_unbundle);
			break;
		}
		showTip();

		// Starting state for an empty code: the clear icon is hidden and submit is disabled.
		clearCodeView.setVisibility(View.GONE);
		submitButton.setEnabled(false);
		backView.setOnClickListener(new MsgVerifyMenuClickListener(this));
		clearCodeView.setOnClickListener(new MsgVerifyClearCodeClickListener(this));
		codeEdit.addTextChangedListener(new MsgVerifyCodeTextWatcher(this));
		verificationCodeView.setOnGetVerificationCodeListener(new MsgVerifyGetCodeCallback(this));
		submitButton.setOnClickListener(new MsgVerifySubmitClickListener(this));

		// Focus is taken now, but the keyboard is shown 300 ms later by a posted runnable, which
		// onDestroyView cancels if the view goes first.
		codeEdit.requestFocus();
		handler.postDelayed(new MsgVerifySoftInputRunnable(this), 300);
	}

	/**
	 * Remote login always shows its own tip, even if a number was passed; the other flows show the
	 * number when it is non-empty, else the generic bound-phone tip.
	 */
	private void showTip() {
		if (verifyType == TYPE_REMOTE_LOGIN) {
			tipView.setText(R.string.msg_verify_tip_remote_login);
		} else if (!TextUtils.isEmpty(phoneNumber)) {
			tipView.setText(getString(R.string.msg_verify_tip_phone, phoneNumber));
		} else {
			tipView.setText(R.string.msg_verify_tip_bound_phone);
		}
	}

	@Override
	public String getCode() {
		return codeEdit.getText().toString().trim();
	}

	void clearCode() {
		codeEdit.setText("");
	}

	/**
	 * 清空后把焦点和键盘交回验证码输入框
	 */
	void refreshCodeInput() {
		codeEdit.requestFocus();
		if (inputMethodManager != null) {
			inputMethodManager.showSoftInput(codeEdit, 0);
		}
	}

	/**
	 * 点击获取验证码：按验证类型重新发送
	 */
	void requestVerifyCode() {
		// In the binding flow, a null bundleEngine makes the click a no-op with no feedback.
		switch (verifyType) {
		case TYPE_BUNDLE:
			if (bundleEngine != null) {
				bundleEngine.getBundleVerifyCode();
			}
			break;
		case TYPE_REMOTE_LOGIN:
			remoteLoginEngine.requestCode();
			break;
		default:
			unbindPhoneEngine.getUnBindVerifyCode();
			break;
		}
	}

	/**
	 * 验证失败：显示服务器的提示；解绑时105确认后关闭本页
	 */
	void showErrorDialog(String flag, String content) {
		// Results can arrive after the activity is gone or finishing; in that case no dialog is
		// shown.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// An empty server message falls back to the network-error title text.
		String message = TextUtils.isEmpty(content) ? getString(R.string.tip_network_error_title) : content;
		// The flag goes with the dialog listener, so the confirm action can depend on the error
		// code.
		new DialogUtils(getActivity()).createConfirmDialogs(0, getString(R.string.InfoAbout), message,
				getString(R.string.confirm), new MsgVerifyErrorDialogListener(this, flag)).show();
	}

	/**
	 * 绑定、解绑成功：提示后关闭本页
	 */
	void showSucceedDialog(String content) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		new DialogUtils(getActivity()).createConfirmDialogs(0, getString(R.string.InfoAbout), content,
				getString(R.string.confirm), new MsgVerifyMenuDialogListener(this)).show();
	}

	void hideSoftInput() {
		// Needs an attached view for the window token; does nothing otherwise.
		if (inputMethodManager != null && getView() != null) {
			inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void showLoading(boolean isShow) {
		// Called by the presenter and by RemoteLoginEngine; ignored once the fragment is detached.
		if (getActivity() != null) {
			verifyListener.showLoading(isShow);
		}
	}

	@Override
	public void verifyCodeSucceed(String content) {
		// Code resent: a server message is shown as a toast only when it is non-empty.
		if (getActivity() != null && !TextUtils.isEmpty(content)) {
			verifyListener.showToast(content);
		}
	}

	@Override
	public void unbindSucceed(String content) {
		if (getActivity() == null) {
			return;
		}
		hideSoftInput();
		verifyListener.verifySucceed(TYPE_UNBUNDLE, content);
		showSucceedDialog(TextUtils.isEmpty(content) ? getString(R.string.msg_verify_unbundle_succeed) : content);
	}

	/**
	 * 绑定成功(由Activity转来)
	 */
	public void bundleSucceed(String content) {
		if (getActivity() == null) {
			return;
		}
		hideSoftInput();
		verifyListener.verifySucceed(TYPE_BUNDLE, content);
		showSucceedDialog(TextUtils.isEmpty(content) ? getString(R.string.msg_verify_bundle_succeed) : content);
	}

	@Override
	public void error(int errorCode) {
		// Hides loading before the toast; the host must be a BaseFragmentActivity or the cast
		// fails.
		if (getActivity() != null) {
			verifyListener.showLoading(false);
			((BaseFragmentActivity) getActivity()).showErrorToast(errorCode);
		}
	}

	@Override
	public void handleErrorInfo(String errorCode, String errorMsg) {
		// A server rejection ends loading and shows the message in a dialog that carries the flag.
		if (getActivity() != null) {
			verifyListener.showLoading(false);
			showErrorDialog(errorCode, errorMsg);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 提交绑定验证码
	 */
	final class BindPhoneEngine {
		/**
		 * PhoneBundleEngine.bindPhone turns loading on itself; this method only hides the keyboard
		 * and passes on the trimmed code.
		 */
		void bindPhone() {
			if (bundleEngine != null) {
				hideSoftInput();
				bundleEngine.bindPhone(getCode());
			}
		}
	}

	/**
	 * 异地登录：用登录凭证与验证码完成登录，成功时得到新凭证
	 */
	final class RemoteLoginEngine implements OtherPlaceLoginEngine.CallBack, GetAuthCodeEngine.CallBack {
		/**
		 * Login results come back through this helper's callbacks.
		 */
		private final OtherPlaceLoginEngine otherPlaceLoginEngine = new OtherPlaceLoginEngine(this);
		/**
		 * Created on the first resend and reused after that.
		 */
		private GetAuthCodeEngine getAuthCodeEngine;

		/**
		 * Logs in with the ticket from the arguments and the trimmed code; loading stays on until
		 * one of the callbacks ends it.
		 */
		void remoteLogin() {
			hideSoftInput();
			showLoading(true);
			otherPlaceLoginEngine.otherPlaceLogin(ticket, getCode());
		}

		/**
		 * 重新发送验证码到账号绑定的手机
		 */
		void requestCode() {
			if (getAuthCodeEngine == null) {
				getAuthCodeEngine = new GetAuthCodeEngine(this);
			}
			showLoading(true);
			getAuthCodeEngine.getVerifyCode(ticket, "login");
		}

		@Override
		public void loginsucceed(String content, String key) {
			if (getActivity() == null) {
				return;
			}
			showLoading(false);
			SaveUserInfoUtils.saveEncpass(getActivity(), content);
			verifyListener.verifySucceed(TYPE_REMOTE_LOGIN, content);
		}

		@Override
		public void verifyCodeSucceed(String content) {
			// Loading ends first, then the fragment shows any server message as a toast.
			showLoading(false);
			MsgVerifyFragment.this.verifyCodeSucceed(content);
		}

		@Override
		public void handleErrorInfo(String flag, String content) {
			// Forwarded to the fragment's handlers, which also end loading.
			MsgVerifyFragment.this.handleErrorInfo(flag, content);
		}

		@Override
		public void error(int errCode) {
			MsgVerifyFragment.this.error(errCode);
		}
	}
}
