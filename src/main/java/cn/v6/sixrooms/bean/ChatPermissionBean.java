/*
 * Adds a single int chatType to MessageBean, which reads 0 when never set.
 */
package cn.v6.sixrooms.bean;

public class ChatPermissionBean extends MessageBean {
	private int chatType;

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}
}
