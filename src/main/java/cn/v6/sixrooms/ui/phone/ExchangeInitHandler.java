/*
 * Runs the exchange activity's setup when message 0 arrives: views first, then data, then
 * listeners, in that order. Messages with any other what value are ignored.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

final class ExchangeInitHandler extends Handler {
	final ExchangeBean6ToCoin6Activity exchangeActivity;

	ExchangeInitHandler(ExchangeBean6ToCoin6Activity exchangeActivity) {
		this.exchangeActivity = exchangeActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			exchangeActivity.initView();
			exchangeActivity.initData();
			exchangeActivity.initListener();
			break;
		}
	}
}
