/*
 * Receives game launch parameters that were requested for one tapped event item. Both outcomes
 * make the item clickable again, undoing the lock set when the request was sent. On success, an
 * intent is built from the game's action, or failing that from its package and class name. The
 * parameter is added as an extra when present, and the intent is started from the event list. On
 * failure a toast is shown unless the activity is finishing.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.EventBean;
import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.engine.GameParamsEngine;

/**
 * 游戏参数回调函数
 */
final class EventListGameParamsCallback implements GameParamsEngine.CallBack {
	final EventBean eventBean;
	final EventListItemClickListener itemListener;

	EventListGameParamsCallback(EventListItemClickListener itemListener,
			EventBean eventBean) {
		this.itemListener = itemListener;
		this.eventBean = eventBean;
	}

	@Override
	public final void onGetParams(GameCenterBean gameCenterBean, String apiName,
			String apiParam) {
		eventBean.setClickable(true);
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

		itemListener.eventListActivity.startActivity(intent);
	}

	@Override
	public final void onGetFail(String msg) {
		eventBean.setClickable(true);
		if (!itemListener.eventListActivity.isFinishing()) {
			itemListener.eventListActivity.showToast(msg);
		}
	}
}
