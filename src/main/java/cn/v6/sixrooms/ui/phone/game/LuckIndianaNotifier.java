package cn.v6.sixrooms.ui.phone.game;

import android.os.Message;

import cn.v6.sixrooms.bean.GameLuckIndianaBuyNumBean;
import cn.v6.sixrooms.bean.GameLuckIndianaInitBean;
import cn.v6.sixrooms.bean.GameLuckIndianaResultBean;
import cn.v6.sixrooms.socket.chat.GameLuckIndianaListener;

import java.util.Iterator;
import java.util.Map;

final class LuckIndianaNotifier implements GameLuckIndianaListener{
	final GameLuckIndianaView view;
	
	LuckIndianaNotifier(GameLuckIndianaView view) {
		this.view = view;
	}

	@Override
	public final void onNotifyGameStart(GameLuckIndianaInitBean initBean) {
		Message message = new Message();
		message.obj = initBean;
		message.what = 1;
		view.handler.sendMessage(message);
	}

	@Override
	public final void onNotifyGameEnd(GameLuckIndianaResultBean resultBean) {
		Message message = new Message();
		message.obj = resultBean;
		message.what = 2;
		view.handler.sendMessage(message);
	}

	@Override
	public final void onNotifyGameBuyNum(Map<String, GameLuckIndianaBuyNumBean> numBean) {
		// Clears the shared list in place and refills it from the map values, in the map's
		// iteration order.
		view.buyNumBeans.removeAll(view.buyNumBeans);
		Iterator<GameLuckIndianaBuyNumBean> iterator = numBean.values().iterator();
		while (iterator.hasNext()) {
			GameLuckIndianaBuyNumBean bean = iterator.next();
			view.buyNumBeans.add(bean);
		}
		Message message = new Message();
		// The live list is sent, not a copy, so a later buy-num notice rewrites what a
		// still-queued message will read.
		message.obj = view.buyNumBeans;
		message.what = 3;
		view.handler.sendMessage(message);
	}
}
