/*
 * Unfollows a user by handing the ids, credentials, this class's TAG and the cancel endpoint to
 * FollowRequest.send.
 */
package cn.v6.sixrooms.engine;

/**
 * 取消关注用户
 */
public class CancelFollowEngine {
	protected static final String TAG = CancelFollowEngine.class.getSimpleName();
	CallBack callBack;

	public CancelFollowEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param tuid 对方用户id
	 * @param logiuid 当前登录用户id
	 * @param encpass
	 */
	public void cancelFollow(String tuid, String logiuid, String encpass) {
		FollowRequest.send(TAG, "coop-mobile-cancelFollow.php", tuid, logiuid, encpass, callBack);
	}

	/**
	 * Adds nothing to FollowCallBack, so an instance can be passed straight to FollowRequest.send.
	 */
	public interface CallBack extends FollowRequest.FollowCallBack {
	}
}
