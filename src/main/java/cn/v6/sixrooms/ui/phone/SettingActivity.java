/*
 * Runs the settings screen as a sliding activity whose left menu is shown in order to close it.
 * onCreate builds the views and shows logout and phone settings only when logged in. It also asks
 * the visibility and binding engines for the user's state; their callbacks and the listeners get
 * this activity. Package-private fields such as userStatus, isBound, boundPhone and needPassword
 * are shared with those classes and drawn by updateBindState and updateOnlineStateText. Child
 * screens opened with request codes 4 (binding) and 5 (visibility) report back through
 * onActivityResult.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.engine.AppUpdateEngine;
import cn.v6.sixrooms.engine.BundleInfoEngine;
import cn.v6.sixrooms.engine.GetUserVisibleEngine;
import cn.v6.sixrooms.engine.LogoutEngine;
import cn.v6.sixrooms.provider.Provider;
import cn.v6.sixrooms.utils.AppInfoUtils;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveSettingsUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.sixrooms.widgets.phone.switchbutton.SwitchButton;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

public class SettingActivity extends SlidingActivity {

	
	private TextView logoutView;
	private RelativeLayout securityLayout;
	private RelativeLayout onlineStateLayout;
	RelativeLayout mobileBindingLayout;
	private TextView onlineStateView;
	TextView bindStateView;
	private TextView hotlineView;
	private TextView feedbackView;
	private RelativeLayout updateVersionLayout;
	private TextView appVersionView;
	private SwitchButton welcomeMessageSwitch;
	private SwitchButton liveReminderSwitch;
    private SwitchButton hardwareSwitch;
	private LinearLayout mobileSettingLayout;
	/**
	 * Read once in onCreate and never updated later, not even by logoutAndClose.
	 */
	private boolean isLoggedIn;//登陆标志
	LogoutEngine logoutEngine;
	private BundleInfoEngine bundleInfoEngine;
	Intent resultIntent;
	String userStatus;
	ImageView bindingIcon;
	//是否已绑定手机
	boolean isBound = true;
	/**
	 * Passed unchanged to the binding screen under the extra key "isneedpaawd".
	 */
	String needPassword;
	String boundPhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.phone_activity_setting);
		if(LoginUtils.isLogin()){
			isLoggedIn = true;
		}else{
			isLoggedIn = false;
		}
		
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null,
				null, "设置", new SettingCloseClickListener(this), null);
		// Left mode with full-screen touch lets a swipe anywhere reveal the behind view, and the
		// opened listener reacts when it is revealed.
		SlidingMenu sm=getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		sm.setShadowWidth(20);
		sm.setMode(SlidingMenu.LEFT);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setOnOpenedListener(new SettingMenuOpenedListener(this));
		logoutView = (TextView) findViewById(R.id.id_setting_logout);
		mobileSettingLayout = (LinearLayout)findViewById(R.id.ll_mobile_setting_layout);
		securityLayout = (RelativeLayout) findViewById(R.id.id_rl_security_layout);
		onlineStateLayout = (RelativeLayout) findViewById(R.id.id_rl_online_state_layout);
		onlineStateView = (TextView) findViewById(R.id.id_tv_online_state_setting);
		mobileBindingLayout = (RelativeLayout) findViewById(R.id.id_rl_mobile_binding_layout);
		bindStateView = (TextView) findViewById(R.id.id_tv_bount_state_setting);
		bindingIcon = (ImageView)findViewById(R.id.tag_shoujibangding);
		hotlineView = (TextView) findViewById(R.id.id_tv_hotline_setting);
		// The hotline resource is parsed as HTML, so markup in it is rendered rather than shown as
		// text.
		hotlineView.setText(Html.fromHtml(getString(R.string.setting_hotline_number)));
		feedbackView = (TextView) findViewById(R.id.id_tv_feedback_setting);
		updateVersionLayout = (RelativeLayout) findViewById(R.id.id_rl_update_version_layout);
		appVersionView = (TextView) findViewById(R.id.id_tv_app_version);
		// The current version from AppInfoUtils fills the placeholder in the version template
		// resource.
		String appVersionText = String.format(getString(R.string.setting_app_version),
				AppInfoUtils.getAppVersFionI());
		appVersionView.setText(appVersionText);
         /**
	     * 打开/关闭 进房欢迎信息提示
	     */
		welcomeMessageSwitch = (SwitchButton) findViewById(R.id.action_welcome_message_switch);
		/**
		 * 关注主播直播提示
		 */
		liveReminderSwitch = (SwitchButton) findViewById(R.id.action_live_reminder_switch);
		/**
		 * 打开/关闭 硬件解码
		 */
		hardwareSwitch = (SwitchButton)findViewById(R.id.action_live_hardware_switch);
        // When logged out, both the logout entry and the mobile settings block are removed from
        // the layout.
        if (isLoggedIn) {
			logoutView.setVisibility(View.VISIBLE);
			mobileSettingLayout.setVisibility(View.VISIBLE);
		} else {
			logoutView.setVisibility(View.GONE);
			mobileSettingLayout.setVisibility(View.GONE);
		}

		//退出登录
		logoutView.setOnClickListener(new SettingFirstClickListener2(this));
		//账号安全
		securityLayout.setOnClickListener(new SettingSecondClickListener2(this));
		//状态设置
		onlineStateLayout.setOnClickListener(new SettingThirdClickListener2(this));
		//手机绑定
		mobileBindingLayout.setOnClickListener(new SettingFourthClickListener(this));
		//客服热线
		hotlineView.setOnClickListener(new SettingFirstClickListener(this));
		//问题反馈
		feedbackView.setOnClickListener(new SettingSecondClickListener(this));
		//版本更新
		updateVersionLayout.setOnClickListener(new SettingThirdClickListener(this));
		//获得用户隐身设置
		new GetUserVisibleEngine(new SettingUserVisibleCallback(this))
				.getUserVisible(LoginUtils.getLoginUID(), SaveUserInfoUtils.
				getEncpass(PhoneApplication.mContext));
		//获取绑定手机状态
		bundleInfoEngine = new BundleInfoEngine(new SettingBundleInfoCallback(this));
		bundleInfoEngine.getBundleInfo(SaveUserInfoUtils.getEncpass(PhoneApplication.mContext), LoginUtils.getLoginUID());
		// Each switch gets its stored value before its listener is attached, so this first
		// setChecked does not reach the new listeners.
		welcomeMessageSwitch.setChecked(SaveSettingsUtils
				.getBooleanSettings(SettingActivity.this,
						"welcome_switch"), false);
		welcomeMessageSwitch.setOnCheckedChangeListener(new SettingWelcomeSwitchListener(this));
		hardwareSwitch.setChecked(SaveSettingsUtils.getBooleanSettings(this, "hard_codec"), false);
		hardwareSwitch.setOnCheckedChangeListener(new HardCodecCheckListener(this));
		liveReminderSwitch.setChecked(Provider.readNotice(this), false);
		liveReminderSwitch.setOnCheckedChangeListener(new NoticeCheckListener(this));
	}

	/**
	 * 根据是否已绑定手机刷新绑定状态显示
	 */
	void updateBindState(){
		// A bound number makes the row disabled, so its click listener no longer opens the binding
		// screen.
		if(isBound){
			mobileBindingLayout.setEnabled(false);
			bindStateView.setText("已经绑定(" + boundPhone + ")");
			bindingIcon.setVisibility(View.GONE);
		}else{
			mobileBindingLayout.setEnabled(true);
			bindStateView.setText(getString(R.string.bundle));
			bindingIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 退出登录并关闭设置页面
	 */
	void logoutAndClose(){
		// The engine is created on first logout and reused after that.
		if(logoutEngine == null){
			logoutEngine = new LogoutEngine(new SettingLogoutCallback(this));
		}
		String encpass = SaveUserInfoUtils.getEncpass(PhoneApplication.mContext);
		// The server logout is sent only when a stored encpass exists, but the local logout and
		// closing always happen.
		if(!TextUtils.isEmpty(encpass)){
			logoutEngine.sendUserLogout(encpass);
		}
		super.logout();
		resultIntent = new Intent();
		resultIntent.putExtra("", "");
		// Returns RESULT_OK so the caller can tell that a logout took place.
		setResult(RESULT_OK, resultIntent);
		closeSetting();
	}

	void openAccountSecurity(){
		startActivity(new Intent(this, AccountAndSecurityActivity.class));
	}

	void openMobileBinding(){
		Intent intent = new Intent(this, MsgVerifyFragmentActivity.class);
		if(!isBound){
			intent.putExtra("from", "bundle");
			intent.putExtra("phoneNumber", "");
			intent.putExtra("isneedpaawd", needPassword);
		}
		// Request code 4 is handled in onActivityResult, which reloads the binding info when the
		// child reports success.
		startActivityForResult(intent, 4);
	}

	/**
	 * 有SIM卡时拨打客服热线，否则提示
	 */
	void callHotline(){
		// The dialer opens whenever the SIM state is anything but absent. ACTION_DIAL only fills
		// in the number and does not place the call.
		if(((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimState()
				!= TelephonyManager.SIM_STATE_ABSENT){
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
		}else{
			ToastUtils.showToast(R.string.not_sim);
		}
	}

	void openFeedback(){
		startActivity(new Intent(this, SendFeedbackActivity.class));
	}

	void checkUpdate(){
		// Asks AppUpdateEngine for an update check. The result goes to SettingUpdateCallback.
		new AppUpdateEngine(new SettingUpdateCallback(this)).update("open", "3");
	}

	final void updateOnlineStateText(){
		// Status "0" and "2" show the same text and "1" shows the other. A null or unknown status
		// leaves the current text unchanged.
		if("0".equals(userStatus)){
			onlineStateView.setText("显身");
		}else if("1".equals(userStatus)){
			onlineStateView.setText("隐身");
		}else if("2".equals(userStatus)){
			onlineStateView.setText("显身");
		}
		
	}

	/**
	 * 关闭设置页面
	 *
	 */
	public void closeSetting() {
		// Closing works by showing the behind menu, and the menu-opened listener set in onCreate
		// handles what comes next.
		getSlidingMenu().showMenu();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed so the custom animation replaces the default transition.
		overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If a child returns no Intent, for example when it is cancelled without setting a result,
		// nothing here changes.
		if(data != null){
			switch (requestCode) {
			case 5:
				// After the visibility screen returns, for example with "1", the label is redrawn
				// at once from the new status.
				userStatus = data.getStringExtra("currentUserStatus");
				updateOnlineStateText();
				break;
			case 4:
				// Only a successful bind triggers a fresh binding request. Its callback, not this
				// method, updates the shown state.
				boolean isSucceed = data.getBooleanExtra("issucceed", false);
				if(isSucceed){
					bundleInfoEngine.getBundleInfo(SaveUserInfoUtils.getEncpass(
							PhoneApplication.mContext), LoginUtils.getLoginUID());
				}
			default:
				break;
			}
		}
	}

	/**
	 * 状态为"2"时提示仅限至尊VIP，否则打开隐身设置页面
	 */
	void openVisibilitySetting(){
		// Status "2" only shows a confirm dialog. Any other value, null included, opens the
		// visibility screen with that status and request code 5.
		if("2".equals(userStatus)){
			new DialogUtils(this)
					.createConfirmDialogs(0, "提示",
					"本功能为至尊VIP用户专享", "确定", null).show();
		}else{
			Intent intent = new Intent(this, ChangeUserVisibilityActivity.class);
			intent.putExtra("visibleStatus", userStatus);
			startActivityForResult(intent, 5);
		}
	}
}
