package cn.v6.sixrooms.engine;

/**
 * 关注用户
 */
public class AddFollowEngine {
	protected static final String TAG = AddFollowEngine.class.getSimpleName();
	CallBack callBack;

	public AddFollowEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param tuid 对方用户id
	 * @param logiuid 当前登录用户id
	 * @param encpass
	 */
	public void addFollow(String tuid, String logiuid, String encpass) {
		FollowRequest.send(TAG, "coop-mobile-addFollow.php", tuid, logiuid, encpass, callBack);
	}

	public interface CallBack extends FollowRequest.FollowCallBack {
	}
}
