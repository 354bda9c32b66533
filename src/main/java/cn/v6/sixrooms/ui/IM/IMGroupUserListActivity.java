/*
 * Shows the members of one IM group, identified by the gid and alias intent extras, together with
 * a member count, a per-group mute switch and an exit-group action. onCreate builds the views,
 * registers the activity as the IMMsgSocket listener and asks IMGroupUserListEngine for the member
 * list. The results come back through GroupUserListCallBack and are applied through the handler
 * and the static helpers below. From the socket it reacts only to action 212 for this group (code
 * 1) and to 701 login_login (code 3).
 */
package cn.v6.sixrooms.ui.IM;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.IM.IMGroupUserListAdapter;
import cn.v6.sixrooms.bean.im.ImGroupUserListBean;
import cn.v6.sixrooms.bean.im.ImGroupUserRoomInfoBean;
import cn.v6.sixrooms.engine.IM.IMGroupUserListEngine;
import cn.v6.sixrooms.manager.IM.IMGrouplistManager;
import cn.v6.sixrooms.provider.Provider;
import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.switchbutton.SwitchButton;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IMGroupUserListActivity extends IMSlidingActivity implements
		View.OnClickListener, IMListener {
	static final String TAG = IMGroupUserListActivity.class.getSimpleName();
	private ListView listView;
	TextView memberCountView;
	private TextView exitGroupView;
	private SwitchButton muteSwitch;
	RelativeLayout progressLayout;
	IMMsgSocket imSocket;
	private IMGroupUserListEngine userListEngine;
	IMGroupUserListAdapter adapter;
	ImGroupUserListBean groupInfo;
	String groupId;
	private String groupAlias;
	/**
	 * The same list object is handed to the adapter, so filling members and refreshing the adapter
	 * updates the rows.
	 */
	List<ImGroupUserRoomInfoBean> members = new ArrayList<>();
	Handler handler = new GroupUserListHandler(this);

	/**
	 * Forwards to the inherited handleIMErrorResult, passing this activity as the context
	 * argument.
	 */
	static void handleErrorResult(IMGroupUserListActivity activity, String code, String msg) {
		activity.handleIMErrorResult(code, msg, activity);
	}

	static void hideProgress(IMGroupUserListActivity activity) {
		activity.progressLayout.setVisibility(View.GONE);
	}

	// 显示成员数: 标题(在线数/总人数)
	static void updateMemberCount(IMGroupUserListActivity activity) {
		// Builds the title plus "(online/total)"; for example, 3 members online out of 20 gives
		// the title followed by "(3/20)". groupInfo must be assigned before this is called.
		String text = activity.getString(R.string.im_group_member_title) + "(" + activity.groupInfo.getOnlineNum() + "/"
				+ activity.groupInfo.getGroupUserNum() + ")";
		activity.memberCountView.setText(text);
	}

	static void showProgress(IMGroupUserListActivity activity) {
		activity.progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_groupuserlist);
		Intent intent = getIntent();
		groupId = intent.getStringExtra("gid");
		groupAlias = intent.getStringExtra("alias");
		initDefaultTitleBar(null,
				getResources().getDrawable(R.drawable.default_titlebar_back_selector),
				null, null, groupAlias,
				new GroupUserMenuClickListener(this), null);

		listView = (ListView) findViewById(R.id.group_userlist_listview);
		memberCountView = (TextView) findViewById(R.id.group_mumber_tv);
		exitGroupView = (TextView) findViewById(R.id.exit_group_tv);
		muteSwitch = (SwitchButton) findViewById(R.id.no_disturb_switch);
		// The stored mute state is read using the group id and applied before
		// GroupUserMuteCheckListener is attached, so setting this initial value does not trigger
		// that listener.
		muteSwitch.setChecked(Provider.getMsgMuteState(IMGroupUserListActivity.this,groupId),false);
		adapter = new IMGroupUserListAdapter(this, members);
		listView.setAdapter(adapter);
		progressLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
		SlidingMenu mSlidingMenu = getSlidingMenu();

		setBehindContentView(R.layout.phone_room_behind);
		// customize the SlidingMenu
		mSlidingMenu.setShadowWidth(20);
		mSlidingMenu.setMode(SlidingMenu.LEFT);
		// 设置触摸屏幕的模式 ： 全屏滑动
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		mSlidingMenu
				.setOnOpenedListener(new GroupUserMenuOpenedListener(this));
		exitGroupView.setOnClickListener(this);
		muteSwitch
				.setOnCheckedChangeListener(new GroupUserMuteCheckListener(this));
		listView.setOnItemClickListener(new GroupUserItemClickListener(this));
		// The socket listener is registered before the member request goes out; the request itself
		// goes through the engine and does not use imSocket.
		initImSocket();
		requestUserList();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		initImSocket();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imSocket != null) {
			imSocket.removeImListener(this);
		}
	}

	private void initImSocket() {
		if (LoginUtils.isLogin()) {

			imSocket = IMMsgSocket.createInstance(
					GlobleValue.getUserBean().getId(),
					SaveUserInfoUtils.getEncpass(this));
			imSocket.setImListener(this);
		} else {
			finish();
		}
	}

	final void requestUserList() {
		// The engine and its callback are created on the first call and reused for every later
		// request.
		if (userListEngine == null) {
			userListEngine = new IMGroupUserListEngine(
					new GroupUserListCallBack(this));
		}
		// The request passes the current user's id and stored encpass along with this screen's
		// group id.
		userListEngine.getIMGroupUserList(
				GlobleValue.getUserBean().getId(),
				SaveUserInfoUtils.getEncpass(this), groupId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit_group_tv:
			DialogUtils dialogUtils = new DialogUtils(IMGroupUserListActivity.this);
			// Cancel and confirm labels are passed in that order; the user's choice goes to
			// RemoveFromGroupDialogListener.
			Dialog dialog = dialogUtils
					.createConfirmDialog(
							0,
							getString(R.string.tip_show_tip_title),
							getString(R.string.im_group_quite_tip),
							getString(R.string.phone_cancel),
							getString(R.string.phone_confirm),
							new RemoveFromGroupDialogListener(this));
			dialog.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onActionReceive(int action, long sid, String tag) {
		// Action 212 matters only when the group the manager marks as currently deleted is this
		// one: with groupId "100" and current deleted group "100", code 1 is posted, and deletions
		// of any other group are ignored.
		if (action == 212) {
			String currentgrop = IMGrouplistManager.getInstance()
					.getCurrentDelGroup();
			if (currentgrop.equals(groupId)) {
				Message message = Message.obtain();
				message.what = 1;
				handler.sendMessage(message);
			}
		} else if (action == 701) {
			// Among 701 events only the login_login tag is handled here, posting code 3; other
			// tags are ignored.
			if (tag.equals("login_login")) {
				Message message = Message.obtain();
				message.what = 3;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Content messages are ignored on this screen; only action events are used.
	 */
	@Override
	public void onContentReceive(int action, long sid, String tag,
			JSONObject jsonObject) {
	}

}
