/*
 * Turns the egg game's socket callbacks into messages on the view's handler, so the view reacts on
 * the handler's thread rather than on the thread that calls the listener.
 */
package cn.v6.sixrooms.ui.phone.game;

import cn.v6.sixrooms.bean.GameWhereIsEggGameResultDataBean;
import cn.v6.sixrooms.socket.chat.WhereIsEggSocketListener;

/**
 * 找蛋游戏的socket消息，转到界面线程处理
 */
final class EggSocketListener implements WhereIsEggSocketListener {
	final GameWhereIsTheEggView view;

	EggSocketListener(GameWhereIsTheEggView view) {
		this.view = view;
	}

	@Override
	public void onGameStart(int money, int gameId, int rounds) {
		// arg1 carries the rounds, arg2 the money and obj the game id as a string.
		view.handler.obtainMessage(UiHandler.MSG_GAME_START, rounds, money, String.valueOf(gameId)).sendToTarget();
	}

	@Override
	public void onGameFinish(GameWhereIsEggGameResultDataBean resultData) {
		view.handler.obtainMessage(UiHandler.MSG_GAME_FINISH, resultData).sendToTarget();
	}
}
