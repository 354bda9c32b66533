/*
 * Builds a half-height bottom dialog with two tabs over one shared adapter; selectTab decides
 * which of the two lists the adapter shows and whether the empty label appears. show displays the
 * dialog and calls loadUsers, which creates one engine on first use and reuses it. That engine's
 * callback refills both lists and re-applies the current tab, so a refresh keeps the tab the user
 * was on. Item taps pass the tapped user to a user-info dialog that is kept on the activity.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.RefreshChatListEngine;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sheet of the anchor's full-screen room listing the room's guards and spectators, fetched anew
 * each time it is shown. A tap on someone opens the user card, where a manager can act on them.
 * Over the full-screen video the sheet is dark and translucent.
 */
public class SpectatorsPop extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	private final BaseRoomActivity activity;
	private final WrapRoomInfo roomInfo;
	private TextView guardTab;
	private TextView spectatorTab;
	private TextView emptyView;
	private final List<UserInfoBean> guards = new ArrayList<UserInfoBean>();
	private final List<UserInfoBean> spectators = new ArrayList<UserInfoBean>();
	private boolean showGuards = true;
	private RoomUserListAdapter adapter;
	private RefreshChatListEngine engine;

	public SpectatorsPop(BaseRoomActivity activity, WrapRoomInfo roomInfo, boolean isFullScreen) {
		super(activity);
		this.activity = activity;
		this.roomInfo = roomInfo;
		View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_guard, null);
		contentView.setBackgroundColor(isFullScreen ? Color.parseColor("#cc000000") : Color.parseColor("#f0333333"));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(contentView);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Height is half the screen height in pixels, e.g. 1920 gives a 960 px sheet anchored to
		// the bottom.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels / 2);
		// A transparent window background lets the content view's own colour show instead of the
		// default dialog frame.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		guardTab = (TextView) contentView.findViewById(R.id.tv_pop_guard_tab);
		spectatorTab = (TextView) contentView.findViewById(R.id.tv_pop_spectator_tab);
		emptyView = (TextView) contentView.findViewById(R.id.tv_pop_guard_empty);
		ListView listView = (ListView) contentView.findViewById(R.id.lv_pop_guard);
		adapter = new RoomUserListAdapter(activity, R.layout.guard_list_item, R.id.iv_guard_avatar,
				R.id.tv_guard_name, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		guardTab.setOnClickListener(this);
		spectatorTab.setOnClickListener(this);
		// Runs before any data arrives, so the guard tab starts selected with an empty list and
		// its empty label visible.
		selectTab(true);
	}

	/** Shows the sheet and fetches the lists anew. */
	@Override
	public void show() {
		// The dialog is shown only once and never on a finishing activity, but the reload below
		// runs on every call, even when already showing.
		if (!isShowing() && !activity.isFinishing()) {
			super.show();
		}
		loadUsers();
	}

	private void loadUsers() {
		if (roomInfo == null || roomInfo.getRoominfoBean() == null) {
			return;
		}
		// The callback writes straight into the guards and spectators fields, so one engine serves
		// every later reload.
		if (engine == null) {
			engine = new RefreshChatListEngine(new RefreshChatListEngine.CallBack() {
				@Override
				public void resultInfo(WrapUserInfo userInfo) {
					// Both lists are cleared first, so a null response or a null list inside it
					// leaves that tab empty rather than stale.
					guards.clear();
					spectators.clear();
					if (userInfo != null) {
						if (userInfo.getSafeList() != null) {
							guards.addAll(userInfo.getSafeList());
						}
						if (userInfo.getAllList() != null) {
							spectators.addAll(userInfo.getAllList());
						}
					}
					// Re-applies the remembered tab so the adapter and the empty label reflect the
					// new data.
					selectTab(showGuards);
				}

				@Override
				public void error(int errCode) {
					// On error the lists keep their previous contents; only a toast is shown.
					activity.showErrorToast(errCode);
				}
			});
		}
		engine.getRoomList(roomInfo.getRoominfoBean().getId(), "");
	}

	private void selectTab(boolean guard) {
		// Remembered so that loadUsers' callback can redraw the same tab after a refresh.
		showGuards = guard;
		guardTab.setSelected(guard);
		spectatorTab.setSelected(!guard);
		List<UserInfoBean> users = guard ? guards : spectators;
		adapter.setUsers(users);
		emptyView.setText(guard ? "暂无守护" : "暂无观众");
		emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_pop_guard_tab) {
			selectTab(true);
		} else if (v.getId() == R.id.tv_pop_spectator_tab) {
			selectTab(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null item, or a room without its info bean, ends the tap without opening anything.
		UserInfoBean bean = (UserInfoBean) adapter.getItem(position);
		if (bean == null || roomInfo == null || roomInfo.getRoominfoBean() == null) {
			return;
		}
		// The dialog is created lazily and stored on the activity, so every tap reuses the same
		// instance.
		if (activity.mUserInfoDialog == null) {
			activity.mUserInfoDialog = new PublishRoomUserInfoDialog(activity);
		}
		activity.mUserInfoDialog.show(bean.getUid(), roomInfo.getRoominfoBean().getId(),
				roomInfo.isRoomManager(), activity.currentIdentity);
	}
}
