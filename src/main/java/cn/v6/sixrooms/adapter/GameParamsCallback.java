/*
 * Launches a game once its parameters arrive. The intent is chosen in this order: the game's
 * action, then an explicit package-and-class component, then the package manager's launch intent.
 * If none of these gives an intent, a toast is shown and nothing starts. A non-empty parameter is
 * attached as an extra under apiName. Failures show a toast only while the activity is not
 * finishing.
 */
package cn.v6.sixrooms.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.engine.GameParamsEngine;

/**
 * 取得游戏登录参数后启动游戏：有action时按action启动，否则按包名和类名
 */
final class GameParamsCallback implements GameParamsEngine.CallBack {
	final GameCenterAdapter adapter;

	GameParamsCallback(GameCenterAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onGetParams(GameCenterBean gameBean, String apiName, String apiParam) {
		Intent intent;
		// A set action wins even when a class name is also present.
		if (!TextUtils.isEmpty(gameBean.getAction())) {
			intent = new Intent(gameBean.getAction());
		} else if (!TextUtils.isEmpty(gameBean.getClassName())) {
			intent = new Intent();
			intent.setComponent(new ComponentName(gameBean.getPackageName(), gameBean.getClassName()));
		} else {
			// getLaunchIntentForPackage returns null when the package has no launchable activity,
			// for example when it is not installed.
			intent = adapter.activity.getPackageManager().getLaunchIntentForPackage(gameBean.getPackageName());
			if (intent == null) {
				Toast.makeText(adapter.activity, "无法打开游戏", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// apiparam travels under the key the server names in apiname.
		if (!TextUtils.isEmpty(apiParam)) {
			intent.putExtra(apiName, apiParam);
		}
		adapter.activity.startActivity(intent);
	}

	@Override
	public void onGetFail(String msg) {
		// Skips the toast once the activity is closing.
		if (!adapter.activity.isFinishing()) {
			Toast.makeText(adapter.activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
