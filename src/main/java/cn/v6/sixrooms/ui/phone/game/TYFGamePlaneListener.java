/*
 * Receives take-you-fly socket events and posts each one to fly.handler with its bean or amount as
 * the message object. PackEntry then handles start, end and award on the handler's own thread
 * rather than the caller's.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.os.Message;

import cn.v6.sixrooms.bean.GamePlaneEndBean;
import cn.v6.sixrooms.bean.GamePlaneStartBean;
import cn.v6.sixrooms.socket.chat.GamePlaneListener;

/**
 * 带你飞游戏的socket消息，转到界面线程处理
 */
final class TYFGamePlaneListener implements GamePlaneListener {
	final GameTakeYouFly fly;

	TYFGamePlaneListener(GameTakeYouFly fly) {
		this.fly = fly;
	}

	@Override
	public void onNotifyGameStart(GamePlaneStartBean startBean) {
		// Betting is marked open at once, on the calling thread, before the posted start message
		// is handled.
		fly.gameState = 1;
		Message message = fly.handler.obtainMessage(PackEntry.MSG_GAME_START, startBean);
		fly.handler.sendMessage(message);
	}

	@Override
	public void onNotifyGameEnd(GamePlaneEndBean endBean) {
		Message message = fly.handler.obtainMessage(PackEntry.MSG_GAME_END, endBean);
		fly.handler.sendMessage(message);
	}

	@Override
	public void onNotifySapphireAward(String money) {
		Message message = fly.handler.obtainMessage(PackEntry.MSG_AWARD, money);
		fly.handler.sendMessage(message);
	}
}
