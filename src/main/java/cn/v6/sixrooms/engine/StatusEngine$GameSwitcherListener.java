package cn.v6.sixrooms.engine;

/**
 * 各种状态管理器统一回调接口
 * 
 */
public interface StatusEngine$GameSwitcherListener {
	/**
	 * Held by StatusEngine via setGameSwitcherListener; each call replaces the previous one.
	 */
	public void onAmusementParkStatus(int status);
	public void onWhereIsEggStatus(int status);
	public void onBreakEggStatus(int status);
	public void onDnfStatus(int status);

}
