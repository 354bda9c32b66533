package cn.v6.sixrooms.manager.IM;

/**
 * 黑名单人数
 */
public class IMBlackListManager {
	private static IMBlackListManager instance;

	private int blackListNum;

	private IMBlackListManager() {
	}

	public static synchronized IMBlackListManager getInstance() {
		if (instance == null) {
			instance = new IMBlackListManager();
		}
		return instance;
	}

	public synchronized int getBlackListNum() {
		return blackListNum;
	}

	public synchronized void setBlackListNum(int blackListNum) {
		this.blackListNum = blackListNum < 0 ? 0 : blackListNum;
	}

	/**
	 * 拉黑一人
	 */
	public synchronized void plus() {
		blackListNum++;
	}

	/**
	 * 解除拉黑一人
	 */
	public synchronized void minus() {
		if (blackListNum > 0) {
			blackListNum--;
		}
	}
}
