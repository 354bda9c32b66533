/*
 * Runs the card top-up screen inside a sliding-menu activity. It shows the user's alias and coin
 * balance with the values in red, and offers a dropdown of two card providers. A second dropdown
 * lists amounts for whichever provider is selected. onCreate builds the views, seeds the provider
 * list, requests pay info through PayInfoEngine with a PayCardInfoCallback, and slides the card
 * panel in from the right. onClick builds each popup on first use and reuses it later. Any
 * activity result reloads user info through UserInfoEngine. The back key opens the sliding menu.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import cn.v6.sixrooms.bean.PaySelectBean;
import cn.v6.sixrooms.engine.PayInfoEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

import java.util.ArrayList;
import java.util.List;

public class PayCardActivity extends SlidingActivity implements View.OnClickListener{

	/**
	 * Used as the starting x offset of the slide-in animation, so the panel starts one full
	 * screen-width off to the right.
	 */
	private int screenWidth;

	private TextView accountText, coinText, selectMoneyText;
	private RelativeLayout supplyLayout, infoSelectLayout, payCardLayout;
	TextView supplyContentText, payInfoText, warnInfoText;
	Resources resources;
	
	/**
	 * onClick picks cardListType0 for provider id 0 and cardListType1 for id 1; mobileList holds
	 * the two provider beans.
	 */
	List<PaySelectBean> cardListType0, cardListType1, mobileList;
	/**
	 * A single list instance backs the amount adapter, so clear and addAll refresh its contents in
	 * place.
	 */
	List<PaySelectBean> displayedList;
	PaySelectAdapter infoAdapter;
	/**
	 * selectedPayBean starts as the first provider and decides which card list fills the amount
	 * popup.
	 */
	PaySelectBean lastSelectedBean, selectedPayBean;
	/**
	 * Both popups stay null until their first click, then are reused on every later click.
	 */
	PopupWindow infoPopup, supplyPopup;
	
	private PayInfoEngine payInfoEngine;
	private UserInfoEngine userInfoEngine;

	// Passes an error result on to handleErrorResult for the given activity.
	static void handleError(PayCardActivity activity, String errorCode, String errorMessage) {
		activity.handleErrorResult(errorCode, errorMessage, activity);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must run before the content view is set, because Android rejects window features
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_paycard);
		
		// 配置默认头部
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null,
				getResources().getDrawable(R.drawable.titlebar_next_selector),
				getResources().getString(R.string.str_pay_card), new PayCardMenuClickListener(this), new PayCardPayClickListener(this));

		// Display.getWidth is deprecated, which is why onCreate suppresses deprecation warnings.
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		
		resources = getResources();
		
		
        SlidingMenu menu = this.getSlidingMenu();

		// set the Behind View
        this.setBehindContentView(R.layout.phone_room_behind);
        menu.setShadowWidth(20);
        menu.setShadowDrawable(R.drawable.shadowleft);

        // 设置渐入渐出效果的值
        menu.setFadeDegree(0.35f);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setOnOpenedListener(new PayCardMenuOpenedListener(this));
        
		accountText = (TextView)findViewById(R.id.tv_account);
		coinText = (TextView)findViewById(R.id.tv_coin6);
		selectMoneyText = (TextView)findViewById(R.id.tv_select_money);
		
		supplyLayout = (RelativeLayout)findViewById(R.id.rl_pay_supply);
		supplyContentText = (TextView)findViewById(R.id.tv_pay_supply_content);
		
		infoSelectLayout = (RelativeLayout)findViewById(R.id.rl_pay_info_select);
		payInfoText = (TextView)findViewById(R.id.tv_pay_info);
		warnInfoText = (TextView)findViewById(R.id.tv_warn_info);
		
		payCardLayout = (RelativeLayout)findViewById(R.id.payCardView);
		
		displayedList = new ArrayList<PaySelectBean>();
		
		// Needs resources, accountText and coinText already assigned, so it comes after the
		// findViewById calls.
		refreshAccountInfo();
		
		// 处理"请选择充值金额"
		String selectMoneyString = resources.getString(R.string.str_pay_select_money);
		SpannableStringBuilder selectMoneyBuilder = new SpannableStringBuilder(selectMoneyString);
		// Colors characters from index 7 up to, but not including, the last one; a 12-character
		// string gets indices 7 to 10 in red. setSpan throws unless the string has at least 8
		// characters.
		selectMoneyBuilder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.red_pay_text)), 7, selectMoneyString.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		selectMoneyText.setText(selectMoneyBuilder);
		
		
		// 初始化移动卡数据
		mobileList = new ArrayList<PaySelectBean>();
		// onClick compares the selected bean's getId() against 0 and 1 to choose the card list.
		PaySelectBean mobileM = new PaySelectBean(0, 0, resources.getString(R.string.str_pay_mobile_m));
		PaySelectBean mobileU = new PaySelectBean(0, 1, resources.getString(R.string.str_pay_mobile_u));
		mobileList.add(mobileM);
		mobileList.add(mobileU);
		selectedPayBean = mobileList.get(0);
		
		payInfoEngine = new PayInfoEngine(new PayCardInfoCallback(this));
		
		String encpass = SaveUserInfoUtils.getEncpass(PayCardActivity.this);
		String id = GlobleValue.getUserBean().getId();
		// Assumes GlobleValue.getUserBean() is non-null, as refreshAccountInfo also does.
		payInfoEngine.getPayInfo(encpass, id);
		
		
		supplyLayout.setOnClickListener(this);
		infoSelectLayout.setOnClickListener(this);
		
		TranslateAnimation animation = new TranslateAnimation(screenWidth, 0, 0, 0);
		animation.setDuration(250);
		animation.setInterpolator(new AccelerateInterpolator());
		payCardLayout.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.rl_pay_supply:
			if (supplyPopup == null) {
				View buyGiftPop = View.inflate(this, R.layout.phone_pay_select_list, null);

				// The width copies supplyLayout's measured width at the first click, when layout
				// has already run.
				supplyPopup = new PopupWindow(buyGiftPop, supplyLayout.getWidth(), LayoutParams.WRAP_CONTENT, true);
				// 设置一个透明的背景，为了点击外部的时候pop可以消失
				supplyPopup.setBackgroundDrawable(new ColorDrawable(0));
				ListView mListView = (ListView) buyGiftPop.findViewById(R.id.mListView);
				mListView.setAdapter(new PaySelectAdapter(this, mobileList));
				mListView.setOnItemClickListener(new PayCardTypeItemClickListener(this));
			}

			// A negative y offset equal to the anchor's height makes the dropdown open over the
			// anchor row instead of below it.
			supplyPopup.showAsDropDown(supplyLayout, 0, -supplyLayout.getHeight());
			break;
		case R.id.rl_pay_info_select:
			// While displayedList is empty, a click on this row builds and shows nothing.
			if (infoPopup == null && displayedList.size() > 0) {
				View buyGiftPop = View.inflate(this, R.layout.phone_pay_select_list, null);

				infoPopup = new PopupWindow(buyGiftPop, infoSelectLayout.getWidth(), LayoutParams.WRAP_CONTENT, true);
				// 设置一个透明的背景，为了点击外部的时候pop可以消失
				infoPopup.setBackgroundDrawable(new ColorDrawable(0));
				ListView mListView = (ListView) buyGiftPop.findViewById(R.id.mListView);
				
				// 根据currentId更新list数据
				if (selectedPayBean.getId() == 0) {
					displayedList.clear();
					displayedList.addAll(cardListType0);
				} else if (selectedPayBean.getId() == 1) {
					displayedList.clear();
					displayedList.addAll(cardListType1);
				}
				
				infoAdapter = new PaySelectAdapter(this, displayedList);
				mListView.setAdapter(infoAdapter);
				mListView.setOnItemClickListener(new PayCardMoneyItemClickListener(this));
			}

			// Guards the case where the popup was never built because the list was empty.
			if (infoPopup != null) {
				infoPopup.showAsDropDown(infoSelectLayout, 0, -infoSelectLayout.getHeight());
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The engine is created once and reused for later results.
		if (userInfoEngine == null) {
			userInfoEngine = new UserInfoEngine(new PayCardUserInfoCallback(this));
		}
		String encpass = SaveUserInfoUtils.getEncpass(this);
		// Runs for every returned result, whatever its request or result code, and passes an empty
		// string as the second argument.
		userInfoEngine.getUserInfo(encpass, "");
	
	}
	
	/**
	 * Builds the label plus alias and colors from the first match of the alias to the end. For
	 * example, a label "Account:" with alias "abc" colors indices 8 to 11. If the label itself
	 * contains the alias text, the span starts inside the label.
	 */
	final void refreshAccountInfo() {
		String alias = GlobleValue.getUserBean().getAlias();
		String accountString = resources.getString(R.string.str_recharge_account) + alias;
		SpannableStringBuilder accountBuilder = new SpannableStringBuilder(accountString);
		accountBuilder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.red_pay_text)), accountString.indexOf(alias), accountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		accountText.setText(accountBuilder);
			    
		String coinString = GlobleValue.getUserBean().getCoin6();
		String coinStr = resources.getString(R.string.str_recharge_coin6) + coinString + resources.getString(R.string.user_coin6);
		SpannableStringBuilder coinBuilder = new SpannableStringBuilder(coinStr);
		// The span runs to the end of the string, so the unit suffix after the coin value is red
		// too.
		coinBuilder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.red_pay_text)), coinStr.indexOf(coinString), coinStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		coinText.setText(coinBuilder);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consumes the back key-up and opens the sliding menu instead of passing the key to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showMenu();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
}
