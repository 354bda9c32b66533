/*
 * Hosts the shop's four tabs, swapping a ShopVipFragment or ShopCarFragment into fl_shop_content
 * for the selected one, and makes purchases for those fragments. onCreate slides the page in and
 * posts handler message 0 after 300 ms; initView builds the tabs and shows tab 0. buyItem sends
 * the purchase through BuyItemInShopEngine, while the static helpers reset retryCount, and
 * onBuySuccess also sets RESULT_OK. The back key and the title-bar back open the sliding menu
 * instead of finishing directly.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.engine.BuyItemInShopEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.ui.fragment.ShopCarFragment;
import cn.v6.sixrooms.ui.fragment.ShopVipFragment;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

/**
 * 商城：紫色VIP、黄金VIP、绿卡和座驾四个分页。各分页的商品缓存在vipBean与carBean中，
 * 购买成功后重新获取用户信息
 */
public class ShopActivity extends SlidingActivity implements View.OnClickListener {

	/** 会员商品，Z紫色VIP，H黄金VIP，G绿卡 */
	public ShopItemBean vipBean = new ShopItemBean();
	/** 座驾商品 */
	public ShopItemCarBean carBean = new ShopItemCarBean();
	UserInfoEngine userInfoEngine;
	/** 购买后获取用户信息失败的重试次数 */
	int retryCount = 0;
	private BuyItemInShopEngine buyItemEngine;
	private Handler handler = new ShopMessageHandler(this);
	private RelativeLayout progressBar;
	private View shopView;
	private TextView[] tabViews;
	/**
	 * -1 means no tab is shown yet, so the first showTab(0) is not skipped as a repeat.
	 */
	private int currentTab = -1;

	/** 购买成功：重试从头计，并告诉打开商城的页面道具有变化 */
	static void onBuySuccess(ShopActivity activity) {
		activity.retryCount = 0;
		activity.setResult(RESULT_OK);
	}

	static void onUserInfoUpdateFailed(ShopActivity activity) {
		// A failed refresh resets the counter to zero, just as a successful purchase does.
		activity.retryCount = 0;
	}

	/** 标题栏返回：展开侧边栏，侧边栏打开后关闭页面 */
	static void handleViewClick(ShopActivity activity) {
		activity.showMenu();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_shop);
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(R.string.shop_title), new ShopClickListener(this), null);

		SlidingMenu menu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		menu.setShadowWidth(20);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setOnOpenedListener(new ShopMenuOpenedListener(this));

		progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
		shopView = findViewById(R.id.rl_shop);
		userInfoEngine = new UserInfoEngine(new ShopUserInfoCallback(this));
		buyItemEngine = new BuyItemInShopEngine(new BuyItemInShopCallback(this));

		// Starts one screen width to the right and slides to 0 over 250 ms, e.g. from x=1080 on a
		// 1080-pixel display.
		TranslateAnimation animation = new TranslateAnimation(getWindowManager().getDefaultDisplay().getWidth(), 0, 0, 0);
		animation.setDuration(250);
		animation.setInterpolator(new AccelerateInterpolator());
		shopView.startAnimation(animation);
		// The tabs are built once the slide-in has ended.
		handler.sendEmptyMessageDelayed(0, 300);
	}

	/**
	 * 初始化分页标签并显示第一页
	 */
	final void initView() {
		// The tabViews check makes setup run only once even if the message arrives again; a
		// finishing page skips it.
		if (isFinishing() || tabViews != null) {
			return;
		}
		tabViews = new TextView[] { (TextView) findViewById(R.id.tv_shop_purple_vip),
				(TextView) findViewById(R.id.tv_shop_golden_vip), (TextView) findViewById(R.id.tv_shop_green_card),
				(TextView) findViewById(R.id.tv_shop_car) };
		for (TextView tab : tabViews) {
			tab.setOnClickListener(this);
		}
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabViews.length; i++) {
			if (tabViews[i] == v) {
				showTab(i);
				return;
			}
		}
	}

	private void showTab(int index) {
		// Re-selecting the current tab does nothing, so its fragment is not rebuilt.
		if (index == currentTab) {
			return;
		}
		currentTab = index;
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setSelected(i == index);
		}
		// A new fragment is made on each switch; the three VIP tabs share ShopVipFragment and
		// differ only in the type argument pvip, gvip or gcard.
		Fragment fragment;
		Bundle args = new Bundle();
		// Any index other than 0 to 2 falls through to the car tab; the tab array only yields 3.
		switch (index) {
		case 0:
			fragment = ShopVipFragment.newInstance();
			args.putString("type", "pvip");
			break;
		case 1:
			fragment = ShopVipFragment.newInstance();
			args.putString("type", "gvip");
			break;
		case 2:
			fragment = ShopVipFragment.newInstance();
			args.putString("type", "gcard");
			break;
		default:
			fragment = ShopCarFragment.newInstance();
			args.putString("type", "car");
			break;
		}
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_shop_content, fragment)
				.commitAllowingStateLoss();
	}

	public void showLoadingScreen() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void hideLoadingScreen() {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 购买一件商品
	 * 
	 * @param prop 商品种类
	 * @param tid 商品(期限)id
	 */
	public void buyItem(String prop, String tid) {
		if (GlobleValue.getUserBean() == null) {
			// The loading screen is hidden before the login prompt, since no request is sent.
			hideLoadingScreen();
			showLoginDialog();
			return;
		}
		// The outcome is delivered to BuyItemInShopCallback; progressBar is not changed here.
		buyItemEngine.buyItem(SaveUserInfoUtils.getEncpass(this), GlobleValue.getUserBean().getId(), prop, tid);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back opens the sliding menu, whose opening closes the page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showMenu();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Removes the delayed tab-building message if the page closes within 300 ms.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
