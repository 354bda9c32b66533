/*
 * Starts opening an installed recommended game. Quick repeated taps are dropped. Without a stored
 * user bean or encpass it shows the login dialog instead. Otherwise it asks gameParamsEngine for
 * the game's launch parameters.
 */
package cn.v6.sixrooms.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 打开已安装的推荐游戏：先取得游戏的登录参数，GameParamsCallback再启动游戏
 */
final class GameOpenGameClickListener implements View.OnClickListener {
	final GameCenterAdapter adapter;
	final GameCenterBean game;

	GameOpenGameClickListener(GameCenterAdapter adapter, GameCenterBean game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		// Stops a double tap from sending two parameter requests.
		if (FastDoubleClickUtil.isFastDoubleClick()) {
			return;
		}
		UserBean userBean = GlobleValue.getUserBean();
		String encpass = SaveUserInfoUtils.getEncpass(adapter.activity);
		// An empty encpass counts the same as no saved login.
		if (userBean == null || TextUtils.isEmpty(encpass)) {
			adapter.activity.showLoginDialog();
			return;
		}
		// The engine receives encpass, the user id and the game id in this order.
		String[] params = new String[] { encpass, userBean.getId(), game.getGid() };
		adapter.gameParamsEngine.getGameParams(game, params);
	}
}
