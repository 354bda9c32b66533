/*
 * Screen for topping up with WeChat Pay. onCreate wires the views and the sliding menu and
 * requests pay info through PayInfoEngine. callWeiXin checks that an amount is chosen and WeChat
 * is installed, then makes an order; its callback calls payOrder, which hands the order to WeChat.
 * WXPayEntryActivity.resultType is the state shared between the two screens: payOrder sets it to 1
 * and marks a payment pending. Once the value has changed, onResume consumes it and either queries
 * the order status or shows a toast.
 */
package cn.v6.sixrooms.wxapi;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.PaySelectAdapter;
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
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信充值：选择金额后下单并唤起微信支付。微信的支付结果由WXPayEntryActivity记下，
 * 回到本页时据此查询到账结果
 */
public class WeiXinPayActivity extends SlidingActivity implements View.OnClickListener {

	/** 下单中 */
	Dialog firstDialog;
	/** 查询到账结果中 */
	Dialog secondDialog;
	private Dialog progressDialog;
	/**
	 * The callback classes in this package use handler and dialogUtils directly. Messages still
	 * queued on handler are dropped in onDestroy.
	 */
	Handler handler = new DismissDialogHandler(this);
	/**
	 * Filled outside this class. While it is empty, a tap on the amount row does nothing.
	 */
	List<PaySelectBean> paySelectList = new ArrayList<PaySelectBean>();
	/**
	 * Null until an amount is chosen; callWeiXin refuses to order without it.
	 */
	PaySelectBean currentPaySelect;
	TextView payContentText;
	Dialog paySelectDialog;
	/**
	 * Saved by payOrder so onResume can query the status of that same order.
	 */
	String orderId;
	DialogUtils dialogUtils;
	private WeiXinPayUtils payUtils;
	private MakeOrderEngine makeOrderEngine;
	private OrderStatusEngine orderStatusEngine;
	/** 已唤起微信，等它返回支付结果 */
	private boolean waitingPayResult;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_weixin_pay);
		dialogUtils = new DialogUtils(this);
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(R.string.pay_weixin_title), new MenuClickListener(this), null);

		SlidingMenu menu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		menu.setShadowWidth(20);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// Opening the menu finishes this screen; onKeyUp opens it on back.
		menu.setOnOpenedListener(new WeiXinMenuOpenedListener(this));

		payContentText = (TextView) findViewById(R.id.tv_pay_content);
		findViewById(R.id.rl_pay_select).setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(new WeiXinCallClickListener(this));

		payUtils = new WeiXinPayUtils(this);
		makeOrderEngine = new MakeOrderEngine(new WeiXinOrderCallback(this));
		orderStatusEngine = new OrderStatusEngine(new WeiXinOrderStatusCallback(this));
		// With no logged-in user, the uid sent is an empty string.
		new PayInfoEngine(new WeiXinPayInfoCallback(this)).getPayInfo(SaveUserInfoUtils.getEncpass(this), loginUid());
	}

	private String loginUid() {
		return GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Acts only after payOrder, and only once resultType has moved off 1. Resuming before
		// WeChat reports leaves the payment pending for a later onResume.
		if (!waitingPayResult || WXPayEntryActivity.resultType == 1) {
			return;
		}
		// The pending flag and resultType are both reset before acting, so each result is handled
		// once.
		waitingPayResult = false;
		int result = WXPayEntryActivity.resultType;
		WXPayEntryActivity.resultType = 1;
		if (result == WXPayEntryActivity.RESULT_TYPE_SUCCEED) {
			secondDialog = new ImprovedProgressDialog(this, getString(R.string.pay_checking));
			secondDialog.show();
			orderStatusEngine.orderStatus(orderId, SaveUserInfoUtils.getEncpass(this), loginUid());
		} else if (result == WXPayEntryActivity.RESULT_TYPE_CANCEL) {
			showToast(getString(R.string.pay_cancelled));
		} else {
			showToast(getString(R.string.pay_not_finished));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the amount row is handled here, and only once options exist.
		if (v.getId() != R.id.rl_pay_select || paySelectList.size() == 0) {
			return;
		}
		// The selection dialog is built on the first tap and reused for later ones.
		if (paySelectDialog == null) {
			paySelectDialog = new Dialog(this, R.style.ImprovedDialog);
			View view = View.inflate(this, R.layout.phone_pay_select_list, null);
			ListView listView = (ListView) view.findViewById(R.id.mListView);
			listView.setAdapter(new PaySelectAdapter(this, paySelectList));
			listView.setOnItemClickListener(new WeiXinPaySelectItemListener(this));
			paySelectDialog.setContentView(view);
			paySelectDialog.setCanceledOnTouchOutside(true);
		}
		paySelectDialog.show();
	}

	final void showProgressDialog(String message) {
		// Dismisses any earlier dialog first, so only one progress dialog is tracked.
		hideProgressDialog();
		progressDialog = new ImprovedProgressDialog(this, message);
		progressDialog.show();
	}

	final void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 唤起微信：没有安装微信时提示，否则按选中的金额下单
	 */
	final void callWeiXin() {
		if (currentPaySelect == null) {
			showToast(getString(R.string.str_pay_select_money_first));
			return;
		}
		// Checked before ordering, so no order is made when WeChat is missing.
		if (!payUtils.getApi().isWXAppInstalled()) {
			dialogUtils.createConfirmDialogs(0, getString(R.string.InfoAbout), getString(R.string.pay_weixin_not_installed),
					getString(R.string.confirm), new EmptyDialogListener(this)).show();
			return;
		}
		firstDialog = new ImprovedProgressDialog(this, getString(R.string.pay_making_order));
		firstDialog.show();
		makeOrderEngine.makeOrder(CommonStrs.GATETYPE_WEIXINPAY, getMoney(currentPaySelect),
				SaveUserInfoUtils.getEncpass(this), loginUid());
	}

	/**
	 * 下单成功，把订单交给微信支付
	 */
	final void payOrder(String orderId) {
		this.orderId = orderId;
		PayReq req = new PayReq();
		req.appId = CommonStrs.WEI_XIN_APP_ID;
		req.transaction = orderId;
		// Reset before launching WeChat, so a result left over from an earlier payment is not
		// taken for this one.
		WXPayEntryActivity.resultType = 1;
		waitingPayResult = true;
		payUtils.pay(req);
	}

	/**
	 * 充值金额(元)：金额选项的文字以数字开头，如"10元"
	 */
	private static String getMoney(PaySelectBean bean) {
		// A null content becomes empty, and text without a leading digit gives an empty amount.
		// "10元" gives "10", but "1,000" gives only "1".
		String content = bean.getContent() == null ? "" : bean.getContent();
		int end = 0;
		while (end < content.length() && Character.isDigit(content.charAt(end))) {
			end++;
		}
		return content.substring(0, end);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back does not close the screen directly; it opens the sliding menu, whose opened
		// listener then finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showMenu();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Drops queued handler messages so none runs against the destroyed activity. Open dialogs
		// are dismissed so their windows are not leaked.
		handler.removeCallbacksAndMessages(null);
		hideProgressDialog();
		if (firstDialog != null && firstDialog.isShowing()) {
			firstDialog.dismiss();
		}
		if (secondDialog != null && secondDialog.isShowing()) {
			secondDialog.dismiss();
		}
		super.onDestroy();
	}
}
