/*
 * Room message whose current field holds a LiveUserInfo, null until set.
 */
package cn.v6.sixrooms.bean;

public class LiveBroadcastBean extends MessageBean {
	private LiveUserInfo current;

	public LiveUserInfo getCurrent() {
		return current;
	}

	public void setCurrent(LiveUserInfo current) {
		this.current = current;
	}
}
