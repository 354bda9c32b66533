/*
 * Runs an Alipay recharge: onCreate loads the pay options, the user picks an amount in a dialog,
 * and makeOrder creates the order. showDoPayingView then runs the payment on a background thread,
 * and checkOrderStatus asks the server whether the money arrived. The engines report to helper
 * classes in this package that receive this activity and call back into its package-private
 * methods, while two handlers carry delayed work back to the UI thread. The sliding menu acts as
 * the way out, since both the back key and the title bar button open it.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.PaySelectAdapter;
import cn.v6.sixrooms.bean.OrderBean;
import cn.v6.sixrooms.bean.PaySelectBean;
import cn.v6.sixrooms.constants.CommonStrs;
import cn.v6.sixrooms.engine.MakeOrderEngine;
import cn.v6.sixrooms.engine.OrderStatusEngine;
import cn.v6.sixrooms.engine.PayInfoEngine;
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
 * 支付宝充值：选择金额后下单，在后台线程调用支付宝支付，支付返回后查询订单状态
 */
public class AlipayActivity extends SlidingActivity implements View.OnClickListener {

	/**
	 * Same object as this, set in onCreate.
	 */
	Context context;
	/**
	 * Shared by reference with the selection dialog's adapter; while it is empty, the selection
	 * dialog does not open.
	 */
	List<PaySelectBean> paySelectList = new ArrayList<PaySelectBean>();
	/**
	 * Stays null until an amount is picked, and makeOrder refuses to run without it.
	 */
	PaySelectBean currentPaySelect;
	TextView payContentText;
	private TextView accountText;
	private View alipayView;
	/** 金额选择框 */
	Dialog paySelectDialog;
	/** 下单中 */
	Dialog loadingDialog;
	/** 支付宝支付中 */
	Dialog payingDialog;
	/** 支付未完成的提示 */
	Dialog orderDialog;
	/** 查询充值结果中 */
	Dialog progressDialog;
	/**
	 * Read by checkOrderStatus, so it must hold the current order before that method is called.
	 */
	String orderId;
	/** 支付宝的支付结果(what 1) */
	Handler payHandler = new AlipayPayHandler(this);
	/**
	 * Receives message 2 two seconds after showPayFailedView runs.
	 */
	Handler dialogHandler = new AlipayDialogHandler(this);
	private DialogUtils dialogUtils;
	private PayInfoEngine payInfoEngine;
	private MakeOrderEngine makeOrderEngine;
	private OrderStatusEngine orderStatusEngine;

	/**
	 * Does nothing when the dialog was never created or is already hidden, so it can be called on
	 * any path.
	 */
	static void hideLoading(AlipayActivity activity) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	/**
	 * 充值成功：提示到账，返回充值页时刷新余额
	 */
	static void onRechargeSuccess(AlipayActivity activity) {
		// The result is set before the dialog, so it stays OK however the page is closed
		// afterwards.
		activity.setResult(RESULT_OK);
		activity.dialogUtils.createConfirmDialogs(0, activity.getString(R.string.InfoAbout),
				activity.getString(R.string.pay_success), activity.getString(R.string.confirm),
				new AlipayDialogListener(activity)).show();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because Android does not allow window features to be
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_alipay);
		context = this;
		dialogUtils = new DialogUtils(this);
		// The title bar's back button opens the sliding menu instead of finishing the activity.
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(R.string.pay_alipay_title), new ShowMenuClickListener(this), null);

		SlidingMenu menu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		menu.setShadowWidth(20);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// The page closes from the opened listener, which runs only after the menu has fully
		// opened.
		menu.setOnOpenedListener(new AlipayMenuOpenedListener(this));

		alipayView = findViewById(R.id.rl_pay);
		accountText = (TextView) findViewById(R.id.tv_account);
		payContentText = (TextView) findViewById(R.id.tv_pay_content);
		findViewById(R.id.rl_pay_select).setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);
		findViewById(R.id.tv_pay_tips).setOnClickListener(new AlipayTipClickListener(this));
		// Logged out, the account line keeps its layout text.
		if (GlobleValue.getUserBean() != null) {
			accountText.setText(getString(R.string.str_recharge_account) + GlobleValue.getUserBean().getAlias());
		}

		// All three engines are created before the first request, so any callback can reach them.
		makeOrderEngine = new MakeOrderEngine(new AlipayMakeOrderCallback(this));
		orderStatusEngine = new OrderStatusEngine(new OrderStatusCallback(this));
		payInfoEngine = new PayInfoEngine(new AlipayPayInfoCallback(this));
		// A logged-out user is sent with an empty uid.
		payInfoEngine.getPayInfo(SaveUserInfoUtils.getEncpass(this), loginUid());

		// Slides the pay view in from the right edge. On a 1080-pixel-wide screen it starts 1080
		// pixels to the right and reaches 0 after 250 ms.
		TranslateAnimation animation = new TranslateAnimation(getWindowManager().getDefaultDisplay().getWidth(), 0, 0, 0);
		animation.setDuration(250);
		animation.setInterpolator(new AccelerateInterpolator());
		alipayView.startAnimation(animation);
	}

	/**
	 * Gives "" when no user is logged in.
	 */
	private String loginUid() {
		return GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_pay_select:
			showPaySelectDialog();
			break;
		case R.id.btn_pay:
			makeOrder();
			break;
		}
	}

	private void showPaySelectDialog() {
		if (paySelectList.size() == 0) {
			return;
		}
		// Built once and reused on later taps.
		if (paySelectDialog == null) {
			paySelectDialog = new Dialog(this, R.style.ImprovedDialog);
			View view = View.inflate(this, R.layout.phone_pay_select_list, null);
			ListView listView = (ListView) view.findViewById(R.id.mListView);
			listView.setAdapter(new PaySelectAdapter(this, paySelectList));
			listView.setOnItemClickListener(new AlipayPaySelectItemListener(this));
			paySelectDialog.setContentView(view);
			paySelectDialog.setCanceledOnTouchOutside(true);
		}
		paySelectDialog.show();
	}

	/**
	 * 按选中的金额下单
	 */
	private void makeOrder() {
		if (currentPaySelect == null) {
			showToast(getString(R.string.str_pay_select_money_first));
			return;
		}
		// Created lazily and reused; hideLoading closes it once the order step is done.
		if (loadingDialog == null) {
			loadingDialog = new ImprovedProgressDialog(this, getString(R.string.pay_making_order));
		}
		loadingDialog.show();
		// The same getMoney value is used again for total_fee, so the order amount and the payment
		// amount agree.
		makeOrderEngine.makeOrder(CommonStrs.GATETYPE_ALIPAYLESS, RechargeActivity.getMoney(currentPaySelect),
				SaveUserInfoUtils.getEncpass(this), loginUid());
	}

	/**
	 * 下单成功，调起支付宝支付
	 */
	final void showDoPayingView(OrderBean bean) {
		hideLoading(this);
		if (payingDialog == null) {
			payingDialog = new ImprovedProgressDialog(this, getString(R.string.pay_paying));
		}
		payingDialog.show();
		// Quotes each value. For order id 1001, if getMoney gives 50:
		// out_trade_no="1001"&subject="<subject text>"&total_fee="50".
		String payOrder = "out_trade_no=\"" + bean.getOrderid() + "\"&subject=\"" + getString(R.string.pay_subject)
				+ "\"&total_fee=\"" + RechargeActivity.getMoney(currentPaySelect) + "\"";
		// The payment runs off the UI thread so the paying dialog can stay responsive while it
		// runs.
		new Thread(new AlipayPayRunnable(this, payOrder)).start();
	}

	/**
	 * 支付宝返回支付成功(或处理中)，向服务器查询到账结果
	 */
	final void checkOrderStatus() {
		if (progressDialog == null) {
			progressDialog = new ImprovedProgressDialog(this, getString(R.string.pay_checking));
		}
		// The query is sent with whatever orderId holds at this moment.
		progressDialog.show();
		orderStatusEngine.orderStatus(orderId, SaveUserInfoUtils.getEncpass(this), loginUid());
	}

	/**
	 * 下单失败
	 */
	final void payStateWarn() {
		dialogUtils.createConfirmDialogs(0, getString(R.string.InfoAbout), getString(R.string.pay_order_failed),
				getString(R.string.confirm), new AlipayDialogListener(this)).show();
	}

	/**
	 * 支付没有完成，提示两秒后自动关闭
	 */
	final void showPayFailedView() {
		// Any earlier notice is dismissed first, so only one stays on screen.
		if (orderDialog != null && orderDialog.isShowing()) {
			orderDialog.dismiss();
		}
		orderDialog = dialogUtils.createDiaglog(getString(R.string.pay_not_finished));
		orderDialog.show();
		// The delayed message 2 closes the notice; onDestroy removes it if the page goes away
		// first.
		dialogHandler.sendEmptyMessageDelayed(2, 2000);
	}

	final void showTips() {
		dialogUtils.createDiaglog(getString(R.string.pay_alipay_tips), getString(R.string.pay_tips_title)).show();
	}

	/**
	 * 订单支付异常
	 */
	final void showErrorDialog() {
		dialogUtils.createConfirmDialogs(0, getString(R.string.InfoAbout), getString(R.string.pay_order_error),
				getString(R.string.confirm), new AlipayDialogListener(this)).show();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is consumed and opens the menu; leaving the page then follows the
		// menu-opened path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showMenu();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Pending messages are removed, including the two-second close, so no handler touches
		// dialogs after destruction.
		payHandler.removeCallbacksAndMessages(null);
		dialogHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
