package cn.v6.sixrooms.ui.phone.game;

import android.os.Message;

import cn.v6.sixrooms.bean.GameLuckIndianaBuyNumBean;
import cn.v6.sixrooms.bean.GameLuckIndianaInitBean;
import cn.v6.sixrooms.bean.GameLuckIndianaResultBean;
import cn.v6.sixrooms.socket.chat.GameLuckIndianaListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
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
		// Fills a new list from the map values, in the map's iteration order. The view takes it
		// on the main thread, so a later notice never rewrites a list that is being read.
		List<GameLuckIndianaBuyNumBean> buyNumBeans = new ArrayList<GameLuckIndianaBuyNumBean>();
		Iterator<GameLuckIndianaBuyNumBean> iterator = numBean.values().iterator();
		while (iterator.hasNext()) {
			GameLuckIndianaBuyNumBean bean = iterator.next();
			buyNumBeans.add(bean);
		}
		Message message = new Message();
		message.obj = buyNumBeans;
		message.what = 3;
		view.handler.sendMessage(message);
	}
}
