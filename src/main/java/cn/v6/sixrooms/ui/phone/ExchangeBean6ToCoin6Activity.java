/*
 * Exchanges bean6 for coin6. onCreate defers setup by posting message 0 to an ExchangeInitHandler
 * bound to this activity. initData requires a user and an encpass, then creates both engines and
 * loads the rules, whose callback fills the balances through showRules. The exchange button checks
 * the amount against those rules, opens an SMS verify dialog and requests a code. The dialog's
 * confirm view, which uses this activity as its listener, sends the exchange, and a success
 * reloads the rules to refresh the balances.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.sixrooms.bean.ExchangeRulesBean;
import cn.v6.sixrooms.engine.AuthCodeEngine;
import cn.v6.sixrooms.engine.ExchangeBean6ToCoin6Engine;
import cn.v6.sixrooms.engine.GetExchangeBean6ToCoin6RulesEngine;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.MsgVerifyDialog;
import cn.v6.zpxcbvn.R;

/**
 * 六豆兑换六币：显示兑换规则和当前的六豆、六币，输入数量后经短信验证兑换
 */
public class ExchangeBean6ToCoin6Activity extends BaseFragmentActivity implements View.OnClickListener {

	Context context;
	/** 接收验证码的手机(以用户id请求，服务器发到绑定的手机) */
	String phoneNumber;
	/**
	 * Its pending messages are removed in onDestroy, so setup never runs on a destroyed page.
	 */
	private Handler handler = new ExchangeInitHandler(this);
	private TextView bean6View;
	private TextView coin6View;
	private TextView ruleView;
	private EditText numberEdit;
	private View exchangeButton;
	private View progressBar;
	private GetExchangeBean6ToCoin6RulesEngine rulesEngine;
	private ExchangeBean6ToCoin6Engine exchangeEngine;
	private MsgVerifyDialog verifyDialog;
	/**
	 * Null until the first rules reply arrives, and checkAndVerify does nothing while it is null.
	 */
	private ExchangeRulesBean rules;
	/**
	 * The amount that passed checkAndVerify, kept as typed and trimmed for confirmExchange.
	 */
	private String exchangeNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_exchange_bean6);
		context = this;
		handler.sendEmptyMessage(0);
	}

	@SuppressWarnings("deprecation")
	final void initView() {
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(R.string.exchange_bean6_title), this, null);
		bean6View = (TextView) findViewById(R.id.tv_bean6_num);
		coin6View = (TextView) findViewById(R.id.tv_coin6_num);
		ruleView = (TextView) findViewById(R.id.tv_exchange_rule);
		numberEdit = (EditText) findViewById(R.id.et_exchange_num);
		exchangeButton = findViewById(R.id.btn_exchange);
		progressBar = findViewById(R.id.rl_progressBar);
	}

	final void initData() {
		// Without a user or a stored encpass, the login dialog shows and no engines are created,
		// so loadRules must not run in that state.
		if (GlobleValue.getUserBean() == null || TextUtils.isEmpty(SaveUserInfoUtils.getEncpass(this))) {
			showLoginDialog();
			return;
		}
		// phoneNumber holds the user id, and the SMS code request is made with it.
		phoneNumber = GlobleValue.getUserBean().getId();
		rulesEngine = new GetExchangeBean6ToCoin6RulesEngine(new ExchangeRulesCallback(this));
		exchangeEngine = new ExchangeBean6ToCoin6Engine(new ExchangeBean6Callback(this));
		loadRules();
	}

	final void initListener() {
		exchangeButton.setOnClickListener(this);
	}

	final void loadRules() {
		showProgress(true);
		// getUserBean() must be non-null here; initData checks it before the first call.
		rulesEngine.getRules(SaveUserInfoUtils.getEncpass(this), GlobleValue.getUserBean().getId());
	}

	final void showProgress(boolean show) {
		// progressBar is set in initView, so this must not run before that.
		progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 显示兑换规则与当前的六豆、六币
	 */
	final void showRules(ExchangeRulesBean bean) {
		rules = bean;
		bean6View.setText(bean.getBean6());
		coin6View.setText(bean.getCoin6());
		ruleView.setText(getString(R.string.exchange_bean6_rule, bean.getRate(), bean.getMin()));
	}

	@Override
	public void onClick(View v) {
		// One listener serves the title bar, the exchange button and the verify dialog's confirm
		// view, told apart by view id.
		switch (v.getId()) {
		case R.id.rl_titlebar_left:
			finish();
			break;
		case R.id.btn_exchange:
			checkAndVerify();
			break;
		case R.id.tv_verify_confirm:
			confirmExchange();
			break;
		}
	}

	/**
	 * 数量合法时弹出短信验证并发送验证码
	 */
	private void checkAndVerify() {
		// Ignored until the rules have loaded, since the limits come from them.
		if (rules == null || GlobleValue.getUserBean() == null) {
			return;
		}
		String number = numberEdit.getText().toString().trim();
		// parse gives -1 for empty or non-numeric input, so such input fails the count check; for
		// example, "abc" gives -1 and shows the input prompt.
		long count = parse(number);
		if (count <= 0) {
			showToast(getString(R.string.exchange_bean6_input));
			return;
		}
		// For example, a minimum of "100" refuses an input of "50". If the minimum itself cannot
		// be parsed it becomes -1, and every positive count passes.
		if (count < parse(rules.getMin())) {
			showToast(getString(R.string.exchange_bean6_too_few, rules.getMin()));
			return;
		}
		// The limit is the bean6 balance from the rules reply. An unparsable balance becomes -1
		// and refuses every amount.
		if (count > parse(rules.getBean6())) {
			showToast(getString(R.string.exchange_bean6_not_enough));
			return;
		}
		exchangeNumber = number;
		// A new dialog and auth-code engine for each attempt, so the callbacks refer to this
		// attempt's dialog.
		verifyDialog = new MsgVerifyDialog(this);
		AuthCodeEngine authCodeEngine = new AuthCodeEngine(new ExchangeAuthCodeErrorCallback(this, verifyDialog));
		ExchangeAuthCodeClickListener codeListener = new ExchangeAuthCodeClickListener(this, verifyDialog,
				authCodeEngine);
		verifyDialog.setCodeBtnOnclickListener(codeListener);
		verifyDialog.setComfirmOnclickListener(this);
		// The code button is disabled before the request; ExchangeAuthCodeErrorCallback turns it
		// back on when the request fails.
		verifyDialog.switchCodeBtnClickable(false);
		authCodeEngine.getAuthCode(phoneNumber, SaveUserInfoUtils.getEncpass(this),
				new ExchangeAuthCodeCallBack(codeListener));
	}

	private void confirmExchange() {
		// Reached only from the confirm view of the dialog built in checkAndVerify, so
		// verifyDialog is set.
		String code = verifyDialog.getCode();
		if (TextUtils.isEmpty(code)) {
			showToast(getString(R.string.exchange_input_code));
			return;
		}
		// The dialog closes before sending, so a failed exchange needs a new verification from the
		// exchange button.
		verifyDialog.dismiss();
		showProgress(true);
		exchangeEngine.exchange(SaveUserInfoUtils.getEncpass(this), GlobleValue.getUserBean().getId(), exchangeNumber,
				code);
	}

	/**
	 * Any failure, including null input or an overflow such as "99999999999999999999", becomes -1,
	 * which the checks treat as invalid.
	 */
	private static long parse(String number) {
		try {
			return Long.parseLong(number.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	@Override
	protected void onDestroy() {
		// Pending setup messages are dropped, and a verify dialog still showing is dismissed so it
		// does not outlive the window.
		handler.removeCallbacksAndMessages(null);
		if (verifyDialog != null && verifyDialog.isShowing()) {
			verifyDialog.dismiss();
		}
		super.onDestroy();
	}
}
