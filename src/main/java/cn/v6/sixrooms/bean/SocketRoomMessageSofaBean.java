/*
 * A MessageBean whose only added data is one SofaBean, returned by getContent and null until
 * setContent runs.
 */
package cn.v6.sixrooms.bean;

/**
 * 109 沙发消息，content为抢到沙发的人
 */
public class SocketRoomMessageSofaBean extends MessageBean {
	private SofaBean content;

	public SofaBean getContent() {
		return content;
	}

	public void setContent(SofaBean content) {
		this.content = content;
	}
}
