/*
 * Shows the account-and-security screen: onCreate slides the root layout in from the right,
 * attaches a left sliding menu behind it, sets up a titled bar with a back button and posts a task
 * on the handler after 500 ms. The back key opens that menu instead of closing the screen.
 * initView shows the logged-in user's alias and finds the password row. initListener relies on
 * that row already being found and routes its taps to onClick, which opens ModifyPasswordActivity.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

public class AccountAndSecurityActivity extends SlidingActivity implements
		android.view.View.OnClickListener {
	private TextView userNameView;
	private LinearLayout modifyPwdLayout;

	Handler handler = new AccountSecurityHandler(this);

	// 打开侧滑菜单
	static void openSlidingMenu(AccountAndSecurityActivity activity) {
		activity.getSlidingMenu().showMenu();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_account_security);
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.rlRootView);
		final int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		
		// Starts the root view one full screen width to the right (x goes from screenWidth to 0)
		// and moves it into place over 250 ms, speeding up as it goes.
		TranslateAnimation animation = new TranslateAnimation(screenWidth, 0, 0, 0);
		animation.setDuration(250);
		animation.setInterpolator(new AccelerateInterpolator());
		layout.startAnimation(animation);
		
		SlidingMenu slidingMenu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setOnOpenedListener(new MenuOpenedListener(this));
		
		RelativeLayout rlProgressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
		rlProgressBar.setOnClickListener(this);
		this.initDefaultTitleBar(null,
				getResources().getDrawable(R.drawable.default_titlebar_back_selector),
				null, null, "账户与安全", new TitleBarBackListener(this), null);
		
		handler.postDelayed(new DelayedTask(this), 500);
	}

	protected void initListener() {
		// modifyPwdLayout is only assigned in initView, so initView must run before this.
		modifyPwdLayout.setOnClickListener(this);
	}

	protected void initView() {
		
		userNameView = (TextView) this.findViewById(R.id.userName);
		// Shows an empty name when no user is logged in.
		userNameView.setText(LoginUtils.getLoginUserBean()!=null?LoginUtils.getLoginUserBean().getAlias():"");
		modifyPwdLayout = (LinearLayout) this.findViewById(R.id.llModifyPwd);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;

		// Back is consumed here and reveals the sliding menu; every other key goes to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getSlidingMenu().showMenu();
			result = true;
		} else {
			result = super.onKeyUp(keyCode, event);
		}

		return result;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llModifyPwd:
			startActivity(new Intent(this, ModifyPasswordActivity.class));
			break;
		}
	}
		
}
