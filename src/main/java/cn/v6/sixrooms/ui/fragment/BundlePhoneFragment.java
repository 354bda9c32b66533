/*
 * First screen of phone binding: collects a phone number and, when the needPassword argument is
 * true, the login password, then asks the user to confirm. newInstance stores the flag in the
 * arguments, onCreate reads it back, and onActivityCreated finds the views and attaches listeners.
 * Some of these listeners are helper classes that are given this fragment. confirmPhoneNumber
 * checks the input, stores it on the PhoneBundleEngine and shows a confirm dialog whose choice
 * goes to BundlePhoneDialogListener. setBundleEngine must be called before a valid number is
 * confirmed, because confirmPhoneNumber uses the engine directly.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.MobilePhoneUtils;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.sixrooms.widgets.phone.HideOrDisplayThePasswordView;
import cn.v6.zpxcbvn.R;

/**
 * 绑定手机第一步：填写手机号(服务器要求时还要填写登录密码)，确认后发送验证码
 */
public class BundlePhoneFragment extends BaseFragment {

	/**
	 * 所在Activity：返回键打开侧边菜单(关闭页面)
	 */
	public interface OnBundlePhoneListener {
		void showMenu();
	}

	/**
	 * Receives the entered number and password. It also supplies a number to prefill when the view
	 * is built.
	 */
	PhoneBundleEngine bundleEngine;
	InputMethodManager inputMethodManager;
	EditText phoneEdit;
	EditText passwordEdit;
	HideOrDisplayThePasswordView hideOrDisplayPasswordView;
	private View backView;
	private View phoneInputLayout;
	private View passwordLayout;
	private Button nextButton;
	private boolean needPassword;
	private OnBundlePhoneListener bundlePhoneListener;

	/**
	 * @param needPassword 服务器的isneedpaawd为"1"时需要填写登录密码
	 */
	public static BundlePhoneFragment newInstance(boolean needPassword) {
		BundlePhoneFragment fragment = new BundlePhoneFragment();
		Bundle args = new Bundle();
		args.putBoolean("needPassword", needPassword);
		fragment.setArguments(args);
		return fragment;
	}

	public void setBundleEngine(PhoneBundleEngine bundleEngine) {
		this.bundleEngine = bundleEngine;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing arguments mean no password field.
		needPassword = getArguments() != null && getArguments().getBoolean("needPassword");
		// The back button only opens the menu when the host activity implements
		// OnBundlePhoneListener. Otherwise the listener stays null and back only hides the
		// keyboard.
		if (getActivity() instanceof OnBundlePhoneListener) {
			bundlePhoneListener = (OnBundlePhoneListener) getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_activity_bundle_phone, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getView();
		backView = view.findViewById(R.id.id_iv_bundle_phone_back);
		phoneInputLayout = view.findViewById(R.id.id_ll_bundle_phone_input);
		phoneEdit = (EditText) view.findViewById(R.id.id_et_bundle_phone_number);
		passwordLayout = view.findViewById(R.id.id_ll_bundle_phone_password);
		passwordEdit = (EditText) view.findViewById(R.id.id_et_bundle_phone_password);
		hideOrDisplayPasswordView = (HideOrDisplayThePasswordView) view.findViewById(R.id.id_bundle_password_show_hide);
		nextButton = (Button) view.findViewById(R.id.id_btn_bundle_phone_next);

		passwordLayout.setVisibility(needPassword ? View.VISIBLE : View.GONE);
		// The clear tag starts hidden because the password field is empty. The text watcher below
		// shows it once text is typed and hides it again when the field becomes empty.
		hideOrDisplayPasswordView.hideCleanTag();

		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInput();
				if (bundlePhoneListener != null) {
					bundlePhoneListener.showMenu();
				}
			}
		});
		phoneInputLayout.setOnClickListener(new BundlePhoneInputClickListener(this));
		hideOrDisplayPasswordView.setOnHideOrDisplayListener(new BundlePhonePasswordListener(this));
		passwordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					hideOrDisplayPasswordView.showCleanTag();
				} else {
					hideOrDisplayPasswordView.hideCleanTag();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmPhoneNumber();
			}
		});
		// Prefills the number already held by the engine and puts the cursor at its end.
		if (bundleEngine != null && !TextUtils.isEmpty(bundleEngine.getPhoneNumber())) {
			phoneEdit.setText(bundleEngine.getPhoneNumber());
			phoneEdit.setSelection(phoneEdit.length());
		}
		phoneEdit.requestFocus();
	}

	String getPhoneNumber() {
		// Surrounding spaces are dropped before the number is checked and stored.
		return phoneEdit.getText().toString().trim();
	}

	String getPassword() {
		return passwordEdit.getText().toString().trim();
	}

	void clearPassword() {
		passwordEdit.setText("");
	}

	void setPasswordType(boolean isShow) {
		if (isShow) {
			// VISIBLE_PASSWORD shows the characters, while PASSWORD masks them.
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Puts the cursor back at the end of the text after the input type changes.
		passwordEdit.setSelection(passwordEdit.length());
	}

	void hideSoftInput() {
		if (inputMethodManager != null && getView() != null) {
			// Does nothing before onActivityCreated sets the manager or once the view is gone.
			// HIDE_NOT_ALWAYS leaves a keyboard open if it was forced open.
			inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 检查号码(与密码)，让用户确认号码后发送验证码
	 */
	void confirmPhoneNumber() {
		String phoneNumber = getPhoneNumber();
		// The checks run in this order: empty number, number format, then password. Each failure
		// shows its own toast and stops.
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtils.showToast(R.string.phone_number_empty);
			return;
		}
		boolean valid;
		// Any exception from the format check counts as an invalid number, so the user sees the
		// format error instead of a crash.
		try {
			valid = MobilePhoneUtils.isMobileNO(phoneNumber);
		} catch (Exception e) {
			valid = false;
		}
		if (!valid) {
			ToastUtils.showToast(R.string.phone_number_error);
			return;
		}
		// A password is only required when needPassword is set. Otherwise an empty string is
		// stored in its place.
		if (needPassword && TextUtils.isEmpty(getPassword())) {
			ToastUtils.showToast(R.string.password_empty);
			return;
		}
		hideSoftInput();
		// The values are stored on the engine before the dialog opens, whatever the user then
		// chooses.
		bundleEngine.setPhoneNumberAndPassword(phoneNumber, needPassword ? getPassword() : "");
		// The confirm message is formatted with the trimmed number.
		new DialogUtils(getActivity()).createConfirmDialog(0, getString(R.string.bundle_phone_confirm_title),
				getString(R.string.bundle_phone_confirm_content, phoneNumber), getString(R.string.cancel),
				getString(R.string.confirm), new BundlePhoneDialogListener(this)).show();
	}
}
