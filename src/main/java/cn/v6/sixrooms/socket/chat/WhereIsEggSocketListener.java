package cn.v6.sixrooms.socket.chat;

import cn.v6.sixrooms.bean.GameWhereIsEggGameResultDataBean;

/**
 * 找蛋游戏的socket消息监听
 */
public interface WhereIsEggSocketListener {
	/**
	 * 503: 游戏开始
	 */
	void onGameStart(int money, int gameId, int rounds);

	/**
	 * 504: 游戏开奖
	 */
	void onGameFinish(GameWhereIsEggGameResultDataBean resultData);
}
