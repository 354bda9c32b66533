package cn.v6.sixrooms.game.takeyoufly;

/**
 * 带你飞游戏画面回调给游戏控制层的接口
 */
public interface TYFGameCallBack {

	/**
	 * 一轮飞行动画结束
	 */
	void onGameOver();

	/**
	 * 用户在画面上押注
	 *
	 * @param number 押注的目的地
	 * @return 押注请求是否已发出
	 */
	boolean requestBet(int number);

	/**
	 * @return 当前选择的机票索引，-1表示未选择
	 */
	int getSelectTicket();
}
