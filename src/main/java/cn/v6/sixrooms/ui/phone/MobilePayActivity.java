/*
 * Runs a phone top-up card payment in three stages. makeOrder checks the input and asks
 * MakeOrderEngine for an order. pay sends the card number and password with that order id.
 * MobilePayCardStatusPollTask then polls the card's status while isPolled is set. The order and
 * status replies come back through MobilePayOrderCallBack and MobilePayCardStatusCallBack, which
 * share this activity's dialogs and engines through package-private fields. The back key opens the
 * left sliding menu instead of finishing, and onDestroy clears the poll flag and pending handler
 * messages.
 */
package cn.v6.sixrooms.ui.phone;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.sixrooms.bean.PaySelectBean;
import cn.v6.sixrooms.constants.CommonStrs;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.engine.MakeOrderEngine;
import cn.v6.sixrooms.engine.YeepayCardStatusEngine;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.ImprovedProgressDialog;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.UrlUtils;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机充值卡支付：输入卡号和密码，下单后提交充值卡，再轮询充值卡的到账状态。
 * 由充值卡页打开，带入选中的面额("curSelectedMoney")和运营商("id"，0移动、1联通)
 */
public class MobilePayActivity extends SlidingActivity {

	/**
	 * Assigned this activity in onCreate, so it is null before then.
	 */
	Context context;
	/** 提交、等待到账中 */
	Dialog progressDialog;
	/** 输入不完整的提示 */
	Dialog tipDialog;
	/** 到账结果的提示 */
	Dialog waitDialog;
	/** 是否在轮询充值卡状态 */
	volatile boolean isPolled;
	/**
	 * Built in onCreate with MobilePayCardStatusCallBack as its listener.
	 */
	YeepayCardStatusEngine payEngine;
	InputMethodManager inputMethodManager;
	/** 卡号输入框，进入页面后弹出软键盘 */
	EditText inputView;
	private EditText passwordView;
	private PaySelectBean selectedMoney;
	/**
	 * The carrier id from the intent. 1 selects the Unicom gateway and text; any other value
	 * selects the mobile ones, including the default 0 when the extra is missing.
	 */
	private int supplyId;
	private MakeOrderEngine makeOrderEngine;
	private DialogUtils dialogUtils;
	/**
	 * Created at field initialization, so it exists when onCreate posts the delayed message 0, the
	 * only message sent to it here.
	 */
	private Handler handler = new MobilePayHandler(this);

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_mobilepay);
		context = this;
		dialogUtils = new DialogUtils(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(R.string.str_pay_card), new MobilePayMenuClickListener(this), null);

		SlidingMenu menu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		menu.setShadowWidth(20);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setOnOpenedListener(new MobilePayMenuOpenedListener(this));

		// Without extras, both keep their defaults: no amount and carrier 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			selectedMoney = (PaySelectBean) extras.getSerializable("curSelectedMoney");
			supplyId = extras.getInt("id");
		}
		TextView supplyText = (TextView) findViewById(R.id.tv_pay_supply);
		TextView moneyText = (TextView) findViewById(R.id.tv_pay_money);
		supplyText.setText(getString(supplyId == 1 ? R.string.str_pay_mobile_u : R.string.str_pay_mobile_m));
		// With no amount, the money text keeps its layout value.
		if (selectedMoney != null) {
			moneyText.setText(selectedMoney.getContent());
		}
		inputView = (EditText) findViewById(R.id.et_card_number);
		passwordView = (EditText) findViewById(R.id.et_card_password);
		findViewById(R.id.btn_pay).setOnClickListener(new MobilePayOrderClickListener(this));

		// Both engines are built before any click can reach makeOrder, which relies on
		// makeOrderEngine.
		makeOrderEngine = new MakeOrderEngine(new MobilePayOrderCallBack(this));
		payEngine = new YeepayCardStatusEngine(new MobilePayCardStatusCallBack(this));
		progressDialog = new ImprovedProgressDialog(this, getString(R.string.pay_waiting_result));
		// The keyboard comes up once the page has been laid out.
		handler.sendEmptyMessageDelayed(0, 300);
	}

	/**
	 * Ordering and paying both call this, so the two requests always name the same gateway.
	 */
	private String gateway() {
		return supplyId == 1 ? CommonStrs.GATETYPE_YEEPAYUNICOM : CommonStrs.GATETYPE_YEEPAYSZX;
	}

	/**
	 * 检查卡号和密码后下单
	 */
	final void makeOrder() {
		// With no logged-in user no order is made, and the login dialog is shown instead.
		if (GlobleValue.getUserBean() == null) {
			showLoginDialog();
			return;
		}
		String cardNumber = inputView.getText().toString().trim();
		String password = passwordView.getText().toString().trim();
		// Both fields are trimmed first, so input made only of spaces counts as empty.
		if (TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(password)) {
			tipDialog = dialogUtils.createConfirmDialogs(0, getString(R.string.InfoAbout),
					getString(R.string.pay_card_input_empty), getString(R.string.confirm),
					new MobilePayEmptyDialogListener(this));
			tipDialog.show();
			return;
		}
		// The keyboard is closed and the progress dialog shown before the request. The dialog
		// stays up until a failure path in pay or the status callbacks dismiss it.
		inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
		progressDialog.show();
		// The amount comes from RechargeActivity.getMoney on the chosen bean, the same call pay
		// uses, so the order and card amounts agree.
		makeOrderEngine.makeOrder(gateway(), RechargeActivity.getMoney(selectedMoney),
				SaveUserInfoUtils.getEncpass(this), GlobleValue.getUserBean().getId());
	}

	/**
	 * 下单成功：提交充值卡，然后轮询它的到账状态
	 */
	@SuppressLint("HandlerLeak")
	final void pay(String orderId) {
		// The card fields are read again from the inputs here. The number is final so the reply
		// handler can pass it to the poll task.
		final String cardNumber = inputView.getText().toString().trim();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("orderid", orderId));
		params.add(new BasicNameValuePair("gateway", gateway()));
		params.add(new BasicNameValuePair("cardno", cardNumber));
		params.add(new BasicNameValuePair("cardpwd", passwordView.getText().toString().trim()));
		params.add(new BasicNameValuePair("money", RechargeActivity.getMoney(selectedMoney)));
		params.add(new BasicNameValuePair("encpass", SaveUserInfoUtils.getEncpass(this)));
		params.add(new BasicNameValuePair("logiuid", GlobleValue.getUserBean().getId()));
		new NetworkService().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A reply that arrives after the page closes is ignored.
				if (isFinishing()) {
					return;
				}
				// A result equal to NetworkService.FAIL means the request itself failed; any other
				// result is parsed as JSON.
				if (NetworkService.FAIL.equals(msg.getData().getString("result"))) {
					progressDialog.dismiss();
					showToast(getString(R.string.tip_network_error_str));
					return;
				}
				try {
					JSONObject json = new JSONObject(msg.getData().getString("result"));
					// A flag other than success shows the server's content text through
					// showOtherErrorDialog.
					if (!CommonStrs.FLAG_TYPE_SUCCESS.equals(json.getString("flag"))) {
						progressDialog.dismiss();
						showOtherErrorDialog(json.optString("content"));
						return;
					}
				} catch (JSONException e) {
					progressDialog.dismiss();
					showErrorDialog();
					return;
				}
				// The flag is set before the task starts; stopPolling, showOverTimeDialog and
				// onDestroy clear it.
				isPolled = true;
				new MobilePayCardStatusPollTask(MobilePayActivity.this, cardNumber).execute();
			}
		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-yeepaycard.php"), params);
	}

	/**
	 * This only clears the flag. Because the field is volatile, a reader on another thread sees
	 * the change.
	 */
	final void stopPolling() {
		isPolled = false;
	}

	final void showSucessDialog() {
		// RESULT_OK is set before the dialog, so the caller receives it however the page later
		// closes.
		setResult(RESULT_OK);
		waitDialog = dialogUtils.createConfirmDialogs(0, getString(R.string.InfoAbout), getString(R.string.pay_success),
				getString(R.string.confirm), new MobilePayExitDialogListener(this));
		waitDialog.show();
	}

	final void showErrorDialog() {
		waitDialog = dialogUtils.createConfirmDialogs(0, getString(R.string.InfoAbout),
				getString(R.string.pay_card_error), getString(R.string.confirm), new MobilePayCancelDialogListener(this));
		waitDialog.show();
	}

	/**
	 * Uses the server text when it is non-empty and otherwise the same generic card error as
	 * showErrorDialog, with the same cancel listener.
	 */
	final void showOtherErrorDialog(String content) {
		waitDialog = dialogUtils.createConfirmDialogs(0, getString(R.string.InfoAbout),
				TextUtils.isEmpty(content) ? getString(R.string.pay_card_error) : content, getString(R.string.confirm),
				new MobilePayCancelDialogListener(this));
		waitDialog.show();
	}

	final void showOverTimeDialog() {
		// A timeout clears the flag itself, so polling stops without a separate stopPolling call.
		isPolled = false;
		waitDialog = dialogUtils.createConfirmDialogs(0, getString(R.string.InfoAbout),
				getString(R.string.pay_result_timeout), getString(R.string.confirm), new MobilePayCancelDialogListener(this));
		waitDialog.show();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed and opens the side menu instead of leaving directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showMenu();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Clearing the flag and removing handler messages keep the poll loop and the delayed
		// keyboard message from touching a destroyed page.
		isPolled = false;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
