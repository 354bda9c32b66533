package cn.v6.sixrooms.socket.chat;

import cn.v6.sixrooms.bean.GamePlaneEndBean;
import cn.v6.sixrooms.bean.GamePlaneStartBean;

/**
 * 蓝宝石（飞机）游戏的socket消息监听
 */
public interface GamePlaneListener {
	/**
	 * 1519: 游戏开始
	 */
	void onNotifyGameStart(GamePlaneStartBean startBean);

	/**
	 * 1520: 游戏结束
	 */
	void onNotifyGameEnd(GamePlaneEndBean endBean);

	/**
	 * 1521: 额度飞屏
	 */
	void onNotifySapphireAward(String money);
}
