package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

/**
 * User card in the anchor's own live room: name, room number and avatar of the tapped user,
 * and, for a viewer who manages the room, buttons to mute, unmute, kick, or make and unmake a
 * room manager. Each action goes through the room activity, which closes the card.
 */
public class PublishRoomUserInfoDialog extends Dialog implements View.OnClickListener {

	/** identities (first item of the room privileges) that may manage the room */
	private static final int[] MANAGER_IDENTITIES = { 7, 9, 10 };

	private final BaseRoomActivity activity;
	private ImageView avatarView;
	private TextView nameView;
	private TextView ridView;
	private LinearLayout manageLayout;
	private UserInfoEngine userInfoEngine;
	private String uid;

	public PublishRoomUserInfoDialog(BaseRoomActivity activity) {
		super(activity);
		this.activity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_user_info);
		setCanceledOnTouchOutside(true);
		avatarView = (ImageView) findViewById(R.id.iv_user_info_avatar);
		nameView = (TextView) findViewById(R.id.tv_user_info_name);
		ridView = (TextView) findViewById(R.id.tv_user_info_rid);
		manageLayout = (LinearLayout) findViewById(R.id.ll_user_info_manage);
		int[] buttons = { R.id.tv_user_info_stop, R.id.tv_user_info_recover, R.id.tv_user_info_kick,
				R.id.tv_user_info_add_manager, R.id.tv_user_info_revoke_manager, R.id.iv_user_info_close };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
		userInfoEngine = new UserInfoEngine(new UserInfoEngine.CallBack() {
			@Override
			public void handleInfo(UserBean userBean) {
				bindUser(userBean);
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				PublishRoomUserInfoDialog.this.activity.handleErrorResult(flag, content);
			}

			@Override
			public void error(int errCode) {
				PublishRoomUserInfoDialog.this.activity.showErrorToast(errCode);
			}
		});
	}

	/**
	 * Opens the card of uid in the room of roomUid; the management buttons show only for a room
	 * manager (isRoomManager or a managing identity) looking at someone else.
	 */
	public void show(String uid, String roomUid, boolean isRoomManager, int identity) {
		this.uid = uid;
		nameView.setText("");
		ridView.setText("");
		avatarView.setImageResource(R.drawable.default_avatar_round);
		boolean manager = isRoomManager || isManagerIdentity(identity);
		boolean self = uid != null && uid.equals(LoginUtils.getLoginUID());
		boolean anchor = uid != null && uid.equals(roomUid);
		manageLayout.setVisibility(manager && !self && !anchor ? View.VISIBLE : View.GONE);
		if (!TextUtils.isEmpty(uid)) {
			userInfoEngine.getUserInfo(SaveUserInfoUtils.getEncpass(activity), uid);
		}
		if (!isShowing() && !activity.isFinishing()) {
			show();
		}
	}

	private static boolean isManagerIdentity(int identity) {
		for (int value : MANAGER_IDENTITIES) {
			if (value == identity) {
				return true;
			}
		}
		return false;
	}

	private void bindUser(UserBean userBean) {
		if (userBean == null || (uid != null && userBean.getId() != null && !uid.equals(userBean.getId()))) {
			return;
		}
		nameView.setText(userBean.getAlias());
		ridView.setText(TextUtils.isEmpty(userBean.getRid()) ? "" : "房间号: " + userBean.getRid());
		ImageLoaderUtil.showRoundCacheBitmap(avatarView, userBean.getPicuser());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_user_info_close) {
			dismiss();
		} else if (id == R.id.tv_user_info_stop) {
			activity.stopMessage(uid);
		} else if (id == R.id.tv_user_info_recover) {
			activity.recoverMessage(uid);
		} else if (id == R.id.tv_user_info_kick) {
			activity.kickRoom(uid);
		} else if (id == R.id.tv_user_info_add_manager) {
			activity.addManager(uid);
		} else if (id == R.id.tv_user_info_revoke_manager) {
			activity.revokeManager(uid);
		}
	}
}
