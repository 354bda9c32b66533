/*
 * Holds three in-memory on/off IM setting flags in one lazily created, process-wide instance.
 * Every flag starts false, and nothing here saves or loads them.
 */
package cn.v6.sixrooms.manager.IM;

/**
 * IM设置：加好友、隐身、进群三个开关
 */
public class IMSettingsManager {
	private static IMSettingsManager instance;

	private boolean friend;
	private boolean hid;
	private boolean group;

	private IMSettingsManager() {
	}

	/**
	 * Synchronized so that two threads racing on first use still end up sharing one instance.
	 */
	public static synchronized IMSettingsManager getInstance() {
		if (instance == null) {
			instance = new IMSettingsManager();
		}
		return instance;
	}

	public boolean getFriend() {
		return friend;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public boolean getHid() {
		return hid;
	}

	public void setHid(boolean hid) {
		this.hid = hid;
	}

	public boolean getGroup() {
		return group;
	}

	public void setGroup(boolean group) {
		this.group = group;
	}
}
