/*
 * Receives game launch parameters requested from an event web page. Both outcomes set this game's
 * entry in gameClickStates, under key, to 1. On success, an intent is built from the game's
 * action, or else from its package and class name. The parameter is added as an extra when
 * present, and the intent is started from the event activity. On failure a toast is shown unless
 * the activity is finishing.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.engine.GameParamsEngine;
import cn.v6.sixrooms.utils.ToastUtils;

/**
 * 游戏参数回调函数
 */
final class GameParamsCallback implements GameParamsEngine.CallBack {
	/**
	 * {@link EventBaseWebViewClient}
	 */
	final EventBaseWebViewClient client;
	/**
	 * 游戏是否可点击标识
	 */
	final String key;

	GameParamsCallback(EventBaseWebViewClient client, String key) {
		this.client = client;
		this.key = key;
	}

	@Override
	public final void onGetParams(GameCenterBean gameCenterBean, String apiName,
			String apiParam) {
		client.eventActivity.gameClickStates.put(key, 1);
		String action = gameCenterBean.getAction();
		Intent intent = new Intent();
		if (!TextUtils.isEmpty(action)) {
			intent.setAction(action);
		} else {
			intent.setComponent(new ComponentName(gameCenterBean
					.getPackageName(), gameCenterBean.getClassName()));
		}
		if (!TextUtils.isEmpty(apiParam)) {
			intent.putExtra(apiName, apiParam);
		}
		client.eventActivity.startActivity(intent);
	}

	@Override
	public final void onGetFail(String msg) {
		client.eventActivity.gameClickStates.put(key, 1);
		if (!client.eventActivity.isFinishing()) {
			ToastUtils.showToast(msg);
		}
	}
}
