package cn.v6.sixrooms.socket.chat;

import cn.v6.sixrooms.bean.GameLuckIndianaBuyNumBean;
import cn.v6.sixrooms.bean.GameLuckIndianaInitBean;
import cn.v6.sixrooms.bean.GameLuckIndianaResultBean;

import java.util.Map;

/**
 * 夺宝游戏的socket消息监听
 */
public interface GameLuckIndianaListener {
	/**
	 * 1523: 游戏开始
	 */
	void onNotifyGameStart(GameLuckIndianaInitBean initBean);

	/**
	 * 1524: 游戏结束
	 */
	void onNotifyGameEnd(GameLuckIndianaResultBean resultBean);

	/**
	 * 1525: 已购数量
	 */
	void onNotifyGameBuyNum(Map<String, GameLuckIndianaBuyNumBean> numBean);
}
