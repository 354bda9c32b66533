/*
 * Runs on the exchange activity's handler. Message 1 fills the account name and six-coin balance
 * views from the global user bean. Message 2 opens the SMS verify dialog; GoldItemClickListener
 * sends it after storing the chosen amount.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.utils.GlobleValue;

/**
 * 六币兑换游戏币页的消息：1 显示当前账号和六币余额，2 弹出短信验证后兑换
 */
final class GameExchangeHandler extends Handler {
	final GameExchangeActivity activity;

	GameExchangeHandler(GameExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			UserBean userBean = GlobleValue.getUserBean();
			// When the global user bean is null, both views keep their current text.
			if (userBean != null) {
				activity.userNameView.setText(userBean.getAlias());
				activity.currentCoin6View.setText(userBean.getCoin6());
			}
			break;
		case 2:
			GameExchangeActivity.showMsgVerifyDialog(activity);
			break;
		}
	}
}
