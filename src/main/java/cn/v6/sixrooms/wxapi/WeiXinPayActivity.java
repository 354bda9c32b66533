package cn.v6.sixrooms.wxapi;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 微信支付页：点击按钮唤起微信，回到本页时显示WXPayEntryActivity带回的支付结果。
 */
public class WeiXinPayActivity extends SlidingActivity {

	private static final String APP_ID = "YOUR_WEIXIN_APP_ID";

	/** 唤起微信的提示框，由handler的1号消息关闭 */
	Dialog firstDialog;
	/** 支付结果的提示框，由handler的2号消息关闭 */
	Dialog secondDialog;

	private ProgressDialog progressDialog;
	private DialogUtils dialogUtils;
	private WeiXinPayUtils weiXinPayUtils;
	private DismissDialogHandler handler;
	private TextView payTipText;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_weixin_test);

		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getResources().getString(R.string.str_weixin_pay), new MenuClickListener(this), null);

		SlidingMenu menu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		menu.setShadowWidth(20);
		menu.setFadeDegree(0.35f);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
				finish();
			}
		});

		dialogUtils = new DialogUtils(this);
		handler = new DismissDialogHandler(this);
		weiXinPayUtils = new WeiXinPayUtils(this);

		payTipText = (TextView) findViewById(R.id.tv_weixin_pay_tip);
		Button payButton = (Button) findViewById(R.id.btn_weixin_pay);
		payButton.setOnClickListener(new WeiXinCallClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从微信返回后显示支付结果，读过即复位
		String result = null;
		switch (WXPayEntryActivity.resultType) {
		case WXPayEntryActivity.RESULT_TYPE_SUCCEED:
			result = getResources().getString(R.string.str_weixin_pay_succeed);
			break;
		case WXPayEntryActivity.RESULT_TYPE_FAILED:
			result = getResources().getString(R.string.str_weixin_pay_failed);
			break;
		case WXPayEntryActivity.RESULT_TYPE_CANCEL:
			result = getResources().getString(R.string.str_weixin_pay_cancel);
			break;
		}
		WXPayEntryActivity.resultType = 1;
		if (result != null) {
			payTipText.setText(result);
			secondDialog = dialogUtils.createDiaglog(result);
			secondDialog.show();
			handler.sendEmptyMessageDelayed(2, 2000);
		}
	}

	/**
	 * 唤起微信支付；未安装微信时提示
	 */
	final void callWeiXin() {
		if (!weiXinPayUtils.getApi().isWXAppInstalled()) {
			dialogUtils.createConfirmDialog(0, getResources().getString(R.string.str_weixin_not_installed),
					new EmptyDialogListener(this)).show();
			return;
		}
		firstDialog = dialogUtils.createDiaglog(getResources().getString(R.string.str_weixin_calling));
		firstDialog.show();
		PayReq req = new PayReq();
		req.appId = APP_ID;
		weiXinPayUtils.pay(req);
		handler.sendEmptyMessageDelayed(1, 1000);
	}

	final void showProgressDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	final void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		hideProgressDialog();
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showMenu();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
