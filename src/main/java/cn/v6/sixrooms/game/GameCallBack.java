package cn.v6.sixrooms.game;

/**
 * 丘比特游戏画面回调给游戏控制层的接口
 */
public interface GameCallBack {

	/**
	 * 一轮游戏动画结束
	 */
	void onGameOver();

	/**
	 * 用户在画面上押注
	 *
	 * @param ball 押注的目标
	 * @return 押注请求是否已发出
	 */
	boolean requestBet(int ball);
}
