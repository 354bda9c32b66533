package cn.v6.sixrooms.ui.phone.game;

/**
 * 游戏房间里的游戏视图：聊天socket连上后注册自己的游戏消息监听，离开房间时释放资源
 */
public interface GameListener extends GameHelpControl {

	/**
	 * 聊天socket已建立，游戏视图在此注册socket游戏消息监听
	 */
	void onSocketStart();

	/**
	 * 离开房间时释放线程、动画和图片
	 */
	void release();
}
