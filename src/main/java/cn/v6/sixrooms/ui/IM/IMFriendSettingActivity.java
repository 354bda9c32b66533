/*
 * Shows the settings screen for one IM contact, whose uid, nickname and picture URL arrive as
 * intent extras, with a mute switch, a blacklist action and a link to the contact's profile page.
 * onCreate builds the views, sets the switch from the stored mute state, slides the layout in from
 * the right, sets up the left sliding menu, registers the socket listener and then requests the
 * contact's user info. initImSocket registers the imListener field on the shared IMMsgSocket from
 * onCreate and again from onRestart, and onDestroy removes that same object.
 */
package cn.v6.sixrooms.ui.IM;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.engine.CancelFollowEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.provider.Provider;
import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.switchbutton.SwitchButton;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;

public class IMFriendSettingActivity extends IMSlidingActivity implements View.OnClickListener {
	private SwitchButton muteSwitch;
	private TextView addBlackView;
	private RelativeLayout settingLayout;
	private RelativeLayout infoLayout;
	RelativeLayout progressLayout;
	TextView deleteFriendView;
	String uid = "";
	private String nickname = "";
	private String picUrl = "";
	private int screenWidth;
	@SuppressLint("HandlerLeak")
	Handler handler = new FinishHandler(this);
	/**
	 * Kept in a field so that the one instance registered in initImSocket is the exact object
	 * removed in onDestroy.
	 */
	private IMListener imListener = new FriendSettingSocketListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_im_friendsetting);
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is missing, so the empty-string defaults
		// above are replaced by null in that case.
		uid = intent.getStringExtra("uid");
		nickname = intent.getStringExtra("unick");
		picUrl = intent.getStringExtra("picurl");

		initDefaultTitleBar(null,
				getResources().getDrawable(R.drawable.default_titlebar_back_selector),
				null, null, "", new ShowMenuClickListener(this), null);
		getTitlePic().setVisibility(View.VISIBLE);

		settingLayout = (RelativeLayout) findViewById(R.id.friendsetting);
		infoLayout = (RelativeLayout) findViewById(R.id.rl_2_info);
		progressLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
		muteSwitch = (SwitchButton) findViewById(R.id.action_msg_notice_switch);
		// The stored mute state for this uid is applied before the change listener is attached
		// below, so this initial value never reaches MsgMuteCheckedListener.
		muteSwitch.setChecked(Provider.getMsgMuteState(IMFriendSettingActivity.this,uid),false);
		addBlackView = (TextView) findViewById(R.id.im_tv_add_black);
		deleteFriendView = (TextView)findViewById(R.id.im_delete_friend);

		addBlackView.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		muteSwitch.setOnCheckedChangeListener(new MsgMuteCheckedListener(this));

		Display currentDisplay = getWindowManager().getDefaultDisplay();
		// The layout starts one screen width to the right and slides to x = 0; on a
		// 1080-pixel-wide display it moves from 1080 to 0 over 250 ms, gathering speed as it goes.
		screenWidth = currentDisplay.getWidth();
		TranslateAnimation mAnimation = new TranslateAnimation(screenWidth, 0, 0, 0);
		mAnimation.setDuration(250);
		mAnimation.setInterpolator(new AccelerateInterpolator());
		settingLayout.startAnimation(mAnimation);

		SlidingMenu mSlidingMenu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		mSlidingMenu.setShadowWidth(20);
		mSlidingMenu.setMode(SlidingMenu.LEFT);
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		mSlidingMenu.setOnOpenedListener(new MenuOpenedFinishListener(this));

		initImSocket();
		setTitleText(nickname);
		ImageLoaderUtil.showRoundBitmap(getTitlePic(), picUrl);

		String userid = uid;
		// The cancel-follow engine is built first and handed, together with the uid, to the
		// user-info callback, so that callback already holds both when the user-info result
		// arrives.
		CancelFollowEngine cancelfollowengine = new CancelFollowEngine(new SettingCancelFollowCallback(this));
		UserInfoCallback userInfoCallback = new UserInfoCallback(this, cancelfollowengine, userid);
		UserInfoEngine userinfoengine = new UserInfoEngine(userInfoCallback);
		userinfoengine.getUserInfo(SaveUserInfoUtils.getEncpass(IMFriendSettingActivity.this), userid);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_2_info:
			Intent intent = new Intent(this, PersonalActivity.class);
			// The tag is stored as a byte extra, so the receiving screen has to read it back as a
			// byte and not as an int.
			intent.putExtra("tag", (byte) -1);
			intent.putExtra("uid", uid);
			startActivity(intent);
			break;
		case R.id.im_tv_add_black:
			DialogUtils dialogUtils = new DialogUtils(IMFriendSettingActivity.this);
			// Cancel and confirm labels are passed in that order; the choice the user makes is
			// delivered to BlacklistDialogListener.
			Dialog dialog = dialogUtils
					.createConfirmDialog(
							0,
							getString(R.string.tip_show_tip_title),
							getString(R.string.im_friend_add_black),
							getString(R.string.phone_cancel),
							getString(R.string.phone_confirm),
							new BlacklistDialogListener(this));
			dialog.show();
			break;
		
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// getInstanceForStop can return null, which is why the listener is removed only when a
		// socket instance exists.
		IMMsgSocket socket = IMMsgSocket.getInstanceForStop();
		if (socket != null) {
			socket.removeImListener(imListener);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The listener is added again each time the activity comes back from being stopped, while
		// onDestroy is the only place that removes it.
		initImSocket();
	}

	private void initImSocket() {
		// With no user bean no socket is created and no listener is registered, but the screen
		// stays open.
		if (GlobleValue.getUserBean() != null) {
			IMMsgSocket imSocket = IMMsgSocket.createInstance(GlobleValue
					.getUserBean().getId(),
					SaveUserInfoUtils.getEncpass(this));
			imSocket.setImListener(imListener);
		}
		
	}
}
