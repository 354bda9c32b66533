/*
 * Shows the account name and balance and opens one of four pay pages. onCreate wires the four
 * rows, then either asks for login (no user bean or no encpass) or shows the account and requests
 * the pay info through PayInfoCallback. Every pay page is started with PAY_REQUESTCODE. When one
 * returns, the user info is fetched again, RechargeUserInfoCallback stores it and calls
 * refreshAccountInfo, and this page's result becomes RESULT_OK.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.v6.sixrooms.bean.PaySelectBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.PayInfoEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.wxapi.WeiXinPayActivity;
import cn.v6.zpxcbvn.R;

/**
 * 充值：显示账号和六币余额，列出支付宝、微信、网银和充值卡四种充值方式
 */
public class RechargeActivity extends BaseFragmentActivity implements View.OnClickListener {

	private static final int PAY_REQUESTCODE = 0;

	private TextView accountText;
	private TextView coinText;
	/** 充值说明 */
	TextView payInfoText;
	private PayInfoEngine payInfoEngine;
	private UserInfoEngine userInfoEngine;

	/**
	 * 充值金额(元)：金额选项的文字以数字开头，如"10元"
	 */
	static String getMoney(PaySelectBean bean) {
		// A null bean or null content gives "". Otherwise the leading digits are kept up to the
		// first non-digit: "10元" gives "10", and "元10" gives "".
		String content = bean == null ? null : bean.getContent();
		if (content == null) {
			return "";
		}
		StringBuilder money = new StringBuilder();
		// Character.isDigit also accepts digits from other scripts, not only 0 to 9.
		for (int i = 0; i < content.length() && Character.isDigit(content.charAt(i)); i++) {
			money.append(content.charAt(i));
		}
		return money.toString();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_recharge);
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(R.string.recharge_title), new RechargeBackClickListener(this), null);

		accountText = (TextView) findViewById(R.id.tv_account);
		coinText = (TextView) findViewById(R.id.tv_coin6);
		payInfoText = (TextView) findViewById(R.id.tv_pay_info);
		findViewById(R.id.rl_recharge_alipay).setOnClickListener(this);
		findViewById(R.id.rl_recharge_weixin).setOnClickListener(this);
		findViewById(R.id.rl_recharge_bankline).setOnClickListener(this);
		findViewById(R.id.rl_recharge_card).setOnClickListener(this);

		// The row listeners are already set, so after this early return a tap still reaches
		// onClick, which asks for login again.
		if (GlobleValue.getUserBean() == null || TextUtils.isEmpty(SaveUserInfoUtils.getEncpass(this))) {
			showLoginDialog();
			return;
		}
		refreshAccountInfo();
		// The pay-info engine exists only on the logged-in path.
		payInfoEngine = new PayInfoEngine(new PayInfoCallback(this));
		payInfoEngine.getPayInfo(SaveUserInfoUtils.getEncpass(this), GlobleValue.getUserBean().getId());
	}

	@Override
	public void onClick(View v) {
		// Only the user bean is checked here, not the encpass.
		if (GlobleValue.getUserBean() == null) {
			showLoginDialog();
			return;
		}
		Class<?> target = null;
		switch (v.getId()) {
		case R.id.rl_recharge_alipay:
			target = AlipayActivity.class;
			break;
		case R.id.rl_recharge_weixin:
			target = WeiXinPayActivity.class;
			break;
		case R.id.rl_recharge_bankline:
			target = BanklineActivity.class;
			break;
		case R.id.rl_recharge_card:
			target = PayCardActivity.class;
			break;
		default:
			return;
		}
		startActivityForResult(new Intent(this, target), PAY_REQUESTCODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever the pay page did, the balance is read again; the page that opened recharge
		// gets RESULT_OK so it can refresh too.
		if (requestCode == PAY_REQUESTCODE && GlobleValue.getUserBean() != null) {
			// The result code is ignored. The user-info engine is created on the first return and
			// reused after that.
			if (userInfoEngine == null) {
				userInfoEngine = new UserInfoEngine(new RechargeUserInfoCallback(this));
			}
			userInfoEngine.getUserInfo(SaveUserInfoUtils.getEncpass(this), "");
			// Set on every return from a pay page while logged in, even when nothing was paid.
			setResult(RESULT_OK);
		}
	}

	/**
	 * 显示当前账号和六币余额
	 */
	final void refreshAccountInfo() {
		UserBean userBean = GlobleValue.getUserBean();
		if (userBean == null) {
			return;
		}
		// Each line is a resource prefix plus a value; the balance is also followed by the unit
		// string.
		accountText.setText(getString(R.string.str_recharge_account) + userBean.getAlias());
		coinText.setText(getString(R.string.str_recharge_coin6) + userBean.getCoin6() + getString(R.string.user_coin6));
	}
}
