package cn.v6.sixrooms.socket.chat;

import cn.v6.sixrooms.bean.GameResultBean;
import cn.v6.sixrooms.bean.GameStartBean;

/**
 * 西游游戏的socket消息监听
 */
public interface XiyouGameListener {
	/**
	 * 1501: 游戏开始
	 */
	void onNotifyGameStart(GameStartBean startBean);

	/**
	 * 1502: 游戏结束
	 */
	void onNotifyGameEnd(GameResultBean resultBean);
}
