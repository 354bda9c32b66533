/*
 * Bank-transfer top-up screen inside a sliding-menu activity. onCreate builds the views and the
 * four engines and requests the pay options. The user picks an amount from a drop-down popup,
 * onSubmitClicked places the order, and showDialog sets the polling flag and starts an
 * OrderStatusPollTask. showConfirmDialog, showPollTimeoutDialog, showOrderFailedDialog and
 * showErrorDialog are the end states. They are package-private so the helper classes in this
 * package can call them. After a success the balance is reloaded and refreshBanklineInfo redraws
 * it.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.PaySelectAdapter;
import cn.v6.sixrooms.bean.OrderBean;
import cn.v6.sixrooms.bean.PaySelectBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.constants.CommonStrs;
import cn.v6.sixrooms.engine.MakeOrderEngine;
import cn.v6.sixrooms.engine.OrderStatusEngine;
import cn.v6.sixrooms.engine.PayInfoEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.ImprovedProgressDialog;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 网银充值：选择金额后下单，再轮询订单状态直到支付成功、失败或超时
 */
public class BanklineActivity extends SlidingActivity implements View.OnClickListener {

	Context context;
	/**
	 * Options for the drop-down; bank-row clicks are ignored while it is empty.
	 */
	List<PaySelectBean> paySelectList = new ArrayList<PaySelectBean>();
	/**
	 * Null until an item is picked; onSubmitClicked refuses to order while it is null.
	 */
	PaySelectBean selectedPaySelect;
	TextView bankTextView;
	private TextView accountText;
	private TextView coinText;
	private RelativeLayout selectLayout;
	PopupWindow bankPopup;
	/** 刷新余额中 */
	Dialog loadingDialog;
	/** 充值成功 */
	Dialog confirmDialog;
	/** 下单、等待支付结果中 */
	Dialog orderDialog;
	String orderId;
	/** 是否在轮询订单状态 */
	volatile boolean polling;
	OrderStatusEngine orderStatusEngine;
	/**
	 * Gets message 1 from refreshBanklineInfo and handleUserInfoError while loadingDialog shows,
	 * and message 2 two seconds after a success; onDestroy clears it.
	 */
	Handler dialogHandler = new BanklineDialogHandler(this);
	private DialogUtils dialogUtils;
	private PayInfoEngine payInfoEngine;
	private MakeOrderEngine makeOrderEngine;
	private UserInfoEngine userInfoEngine;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_bankline);
		context = this;
		dialogUtils = new DialogUtils(this);
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(R.string.pay_bankline_title), new BanklineMenuClickListener(this), null);

		SlidingMenu menu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		menu.setShadowWidth(20);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setOnOpenedListener(new BanklineMenuOpenedListener(this));

		accountText = (TextView) findViewById(R.id.tv_account);
		coinText = (TextView) findViewById(R.id.tv_coin6);
		bankTextView = (TextView) findViewById(R.id.tv_bank);
		selectLayout = (RelativeLayout) findViewById(R.id.rl_bank_select);
		selectLayout.setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(new BanklineSubmitClickListener(this));
		// Runs before the engines exist. That works because it uses only the views and
		// loadingDialog, which is still null here, so no message is posted.
		refreshBanklineInfo();

		makeOrderEngine = new MakeOrderEngine(new BanklineMakeOrderCallback(this));
		orderStatusEngine = new OrderStatusEngine(new BanklineOrderStatusCallback(this));
		userInfoEngine = new UserInfoEngine(new BanklineUserInfoCallback(this));
		payInfoEngine = new PayInfoEngine(new BanklinePayInfoCallback(this));
		// The uid is empty when no user is logged in (see loginUid).
		payInfoEngine.getPayInfo(SaveUserInfoUtils.getEncpass(this), loginUid());

		// Slides the pay panel in from the right: it starts one screen width to the right and
		// moves to 0 over 250 ms.
		TranslateAnimation animation = new TranslateAnimation(getWindowManager().getDefaultDisplay().getWidth(), 0, 0, 0);
		animation.setDuration(250);
		animation.setInterpolator(new AccelerateInterpolator());
		findViewById(R.id.rl_pay).startAnimation(animation);
	}

	private String loginUid() {
		return GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
	}

	@Override
	public void onClick(View v) {
		// Only the bank row reacts, and only once there are options to show.
		if (v.getId() != R.id.rl_bank_select || paySelectList.size() == 0) {
			return;
		}
		// Built once and reused; its width is taken from the row at the first click.
		if (bankPopup == null) {
			View view = View.inflate(this, R.layout.phone_pay_select_list, null);
			bankPopup = new PopupWindow(view, selectLayout.getWidth(), LayoutParams.WRAP_CONTENT, true);
			bankPopup.setBackgroundDrawable(new ColorDrawable(0));
			ListView listView = (ListView) view.findViewById(R.id.mListView);
			listView.setAdapter(new PaySelectAdapter(this, paySelectList));
			listView.setOnItemClickListener(new BanklineBankItemClickListener(this));
		}
		// A negative y offset of the row's height lays the list over the row itself instead of
		// below it.
		bankPopup.showAsDropDown(selectLayout, 0, -selectLayout.getHeight());
	}

	/**
	 * 提交：按选中的金额下单
	 */
	final void onSubmitClicked() {
		if (selectedPaySelect == null) {
			showToast(getString(R.string.str_pay_select_money_first));
			return;
		}
		// One progress dialog is reused for every order.
		if (orderDialog == null) {
			orderDialog = new ImprovedProgressDialog(this, getString(R.string.pay_waiting_result));
		}
		orderDialog.show();
		// The amount comes from RechargeActivity.getMoney for the chosen option; encpass and uid
		// identify the user.
		makeOrderEngine.makeOrder(CommonStrs.GATETYPE_BANKLINE, RechargeActivity.getMoney(selectedPaySelect),
				SaveUserInfoUtils.getEncpass(this), loginUid());
	}

	/**
	 * 下单成功：等待支付结果并开始轮询订单状态
	 */
	final void showDialog(OrderBean orderBean) {
		// Reopens the dialog only if it was closed in the meantime, so repeated calls don't show
		// it twice.
		if (orderDialog != null && !orderDialog.isShowing()) {
			orderDialog.show();
		}
		// The flag is set before the task starts; cancelPolling, showPollTimeoutDialog and
		// onDestroy clear it.
		polling = true;
		new OrderStatusPollTask(this).execute();
	}

	final void cancelPolling() {
		polling = false;
	}

	final void showOrderFailedDialog() {
		dialogUtils.createConfirmDialogs(0, getString(R.string.InfoAbout), getString(R.string.pay_order_failed),
				getString(R.string.confirm), new BanklineNoopDialogListener(this)).show();
	}

	/**
	 * 充值成功：提示并刷新余额
	 */
	final void showConfirmDialog() {
		// RESULT_OK tells the caller that a top-up succeeded, even if this screen stays open.
		setResult(RESULT_OK);
		confirmDialog = dialogUtils.createDiaglog(getString(R.string.pay_success));
		confirmDialog.show();
		// Message 2 reaches dialogHandler 2000 ms later.
		dialogHandler.sendEmptyMessageDelayed(2, 2000);
		if (loadingDialog == null) {
			loadingDialog = new ImprovedProgressDialog(this, getString(R.string.loading));
		}
		loadingDialog.show();
		// refreshBanklineInfo and handleUserInfoError both post message 1 to dialogHandler while
		// loadingDialog is showing.
		userInfoEngine.getUserInfo(SaveUserInfoUtils.getEncpass(this), "");
	}

	final void showErrorDialog() {
		dialogUtils.createConfirmDialogs(0, getString(R.string.InfoAbout), getString(R.string.pay_order_error),
				getString(R.string.confirm), new BanklineNoopDialogListenerTwo(this)).show();
	}

	final void showPollTimeoutDialog() {
		// Clears the flag itself, as cancelPolling does, before telling the user.
		polling = false;
		dialogUtils.createConfirmDialogs(0, getString(R.string.InfoAbout), getString(R.string.pay_result_timeout),
				getString(R.string.confirm), new BanklineNoopDialogListenerTwo(this)).show();
	}

	/**
	 * 显示当前账号和六币余额
	 */
	final void refreshBanklineInfo() {
		// Posts message 1 only when a load started by showConfirmDialog is still on screen.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			dialogHandler.sendEmptyMessage(1);
		}
		UserBean userBean = GlobleValue.getUserBean();
		// With no logged-in user, the labels keep their layout text.
		if (userBean == null) {
			return;
		}
		accountText.setText(getString(R.string.str_recharge_account) + userBean.getAlias());
		coinText.setText(getString(R.string.str_recharge_coin6) + userBean.getCoin6() + getString(R.string.user_coin6));
	}

	final void handleUserInfoError(String flag, String content) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			dialogHandler.sendEmptyMessage(1);
		}
		handleErrorResult(flag, content, this);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back opens the sliding menu instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showMenu();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Stops polling and drops pending handler messages, including the delayed message 2, so
		// nothing reaches the activity after it is gone.
		polling = false;
		dialogHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
