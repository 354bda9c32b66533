/*
 * Receives the outcome of a game-parameters request for one event item. Both paths make the item
 * clickable again: success starts the game, and failure shows a toast unless the activity is
 * finishing.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.v6.sixrooms.bean.EventBean;
import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.engine.GameParamsEngine;

final class GameParamsCallback implements GameParamsEngine.CallBack {
    final EventItemClickListener listener;
    final EventBean bean;

    GameParamsCallback(EventItemClickListener listener, EventBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onGetParams(GameCenterBean gameCenterBean, String param, String id) {
        bean.setClickable(true);
        String action = gameCenterBean.getAction();
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        } else {
            // Without an action, the game is addressed explicitly by the package and class name
            // that EventItemClickListener took from the URL's # part and classname parameter.
            intent.setComponent(new ComponentName(gameCenterBean.getPackageName(), gameCenterBean.getClassName()));
        }
        // The id is added as an extra keyed by param only when it is non-empty.
        if (!TextUtils.isEmpty(id))
            intent.putExtra(param, id);
        listener.fragment.mActivity.startActivity(intent);
    }

    @Override
    public void onGetFail(String message) {
        bean.setClickable(true);
        if (!listener.fragment.mActivity.isFinishing()) {
            Toast.makeText(listener.fragment.mActivity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
