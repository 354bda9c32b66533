package cn.v6.sixrooms.presenter;

import android.text.TextUtils;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.engine.AddFollowEngine;
import cn.v6.sixrooms.engine.CancelFollowEngine;
import cn.v6.sixrooms.engine.IsFollowEngine;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.view.interfaces.FollowViewable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 房间内关注主播的状态：查询、关注、取消关注，结果通知所有已注册的界面
 */
public class FollowPresenter {

	private static FollowPresenter instance;

	private CopyOnWriteArrayList<FollowViewable> viewables = new CopyOnWriteArrayList<FollowViewable>();

	private IsFollowEngine isFollowEngine;
	private AddFollowEngine addFollowEngine;
	private CancelFollowEngine cancelFollowEngine;

	/**
	 * 当前是否已关注
	 */
	private boolean isFollowed;

	/**
	 * 本次在房间内是否关注或取消关注过
	 */
	private boolean isChange;

	private FollowPresenter() {
		isFollowEngine = new IsFollowEngine(new IsFollowEngine.CallBack() {

			@Override
			public void result(boolean followed) {
				isFollowed = followed;
				for (FollowViewable viewable : viewables) {
					viewable.initFollow(followed);
				}
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				notifyServerError(flag, content);
			}

			@Override
			public void error(int code) {
				notifyNetError(code);
			}
		});
		addFollowEngine = new AddFollowEngine(new AddFollowEngine.CallBack() {

			@Override
			public void result(boolean result) {
				changeFollow(result, true);
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				notifyServerError(flag, content);
			}

			@Override
			public void error(int code) {
				notifyNetError(code);
			}
		});
		cancelFollowEngine = new CancelFollowEngine(new CancelFollowEngine.CallBack() {

			@Override
			public void result(boolean result) {
				changeFollow(result, false);
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				notifyServerError(flag, content);
			}

			@Override
			public void error(int code) {
				notifyNetError(code);
			}
		});
	}

	public static FollowPresenter getInstance() {
		if (instance == null) {
			synchronized (FollowPresenter.class) {
				if (instance == null) {
					instance = new FollowPresenter();
				}
			}
		}
		return instance;
	}

	public void register(FollowViewable viewable) {
		if (!viewables.contains(viewable)) {
			viewables.add(viewable);
		}
	}

	/**
	 * 查询关注状态
	 * 
	 * @param tuid 主播uid
	 * @param rid 房间号
	 * @param uid 登录用户uid
	 */
	public void getFollowStatus(String tuid, String rid, String uid) {
		String encpass = SaveUserInfoUtils.getEncpass(PhoneApplication.mContext);
		// 不知道主播uid时按房间号查询
		if (TextUtils.isEmpty(tuid)) {
			isFollowEngine.isFollowByRid(rid, uid, encpass);
		} else {
			isFollowEngine.isFollow(tuid, uid, encpass);
		}
	}

	/**
	 * 已关注时取消关注，否则关注
	 * 
	 * @param tuid 主播uid
	 * @param uid 登录用户uid
	 * @param encpass
	 */
	public void followOrCancel(String tuid, String uid, String encpass) {
		if (isFollowed) {
			cancelFollowEngine.cancelFollow(tuid, uid, encpass);
		} else {
			addFollowEngine.addFollow(tuid, uid, encpass);
		}
	}

	/**
	 * 游客或退出登录时重置为未关注
	 */
	public void clearFollowStatus() {
		isFollowed = false;
	}

	public boolean getIsChange() {
		return isChange;
	}

	public void onDestroy() {
		viewables.clear();
		instance = null;
	}

	/**
	 * 关注或取消关注的结果，失败时状态不变
	 */
	void changeFollow(boolean succeed, boolean follow) {
		if (succeed) {
			isFollowed = follow;
			isChange = true;
		}
		for (FollowViewable viewable : viewables) {
			viewable.updateFollow(isFollowed);
		}
	}

	void notifyNetError(int code) {
		for (FollowViewable viewable : viewables) {
			viewable.updateFollowNetError(isFollowed, code);
		}
	}

	void notifyServerError(String flag, String content) {
		for (FollowViewable viewable : viewables) {
			viewable.updateFollowServerError(isFollowed, flag, content);
		}
	}
}
