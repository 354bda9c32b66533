/*
 * Lets the user type a feedback message and an optional contact, then submits them through
 * FeedbackEngine. sendFeedback trims and checks the content, adds the mExtraInfo prefix when
 * present, hides the keyboard, shows the progress layout and disables submit before calling the
 * engine. hideSendingView undoes just those two view changes.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.v6.sixrooms.engine.FeedbackEngine;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

/**
 * 问题反馈。extra "mExtraInfo" 加在反馈内容之前(如来源页面)
 */
public class SendFeedbackActivity extends BaseFragmentActivity {

	static final String TAG = SendFeedbackActivity.class.getSimpleName();

	private EditText contentEdit;
	private EditText contactEdit;
	private Button submitButton;
	private View progressLayout;
	private FeedbackEngine feedbackEngine;
	private String extraInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_send_feedback);
		// Null when the extra is absent; the isEmpty check in sendFeedback covers both null and
		// empty.
		extraInfo = getIntent().getStringExtra("mExtraInfo");

		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(R.string.feedback_title), new FeedbackCloseClickListener(this), null);

		contentEdit = (EditText) findViewById(R.id.id_et_feedback_content);
		contactEdit = (EditText) findViewById(R.id.id_et_feedback_contact);
		submitButton = (Button) findViewById(R.id.id_btn_feedback_submit);
		progressLayout = findViewById(R.id.rl_progressBar);
		progressLayout.setVisibility(View.GONE);
		submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
		feedbackEngine = new FeedbackEngine(new FeedbackEngineCallback(this));
	}

	/**
	 * 检查内容后提交反馈
	 */
	void sendFeedback() {
		String content = contentEdit.getText().toString().trim();
		// The text is trimmed first, so whitespace alone counts as empty.
		if (TextUtils.isEmpty(content)) {
			showToast(getString(R.string.feedback_content_empty));
			return;
		}
		if (!TextUtils.isEmpty(extraInfo)) {
			// Joined with no separator, e.g. extra "room" and content "lag" are sent as "roomlag".
			content = extraInfo + content;
		}
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		progressLayout.setVisibility(View.VISIBLE);
		// A second tap cannot send the same feedback twice until hideSendingView re-enables the
		// button.
		submitButton.setEnabled(false);
		// The contact text is trimmed but may be empty; uid and encpass come from the saved login.
		feedbackEngine.sendFeedback(LoginUtils.getLoginUID(), SaveUserInfoUtils.getEncpass(this), content,
				contactEdit.getText().toString().trim());
	}

	/**
	 * 提交结束，收起进行中的提示
	 */
	void hideSendingView() {
		progressLayout.setVisibility(View.GONE);
		submitButton.setEnabled(true);
	}
}
