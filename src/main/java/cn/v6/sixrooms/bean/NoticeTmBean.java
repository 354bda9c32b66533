/*
 * Room message that also exposes the inherited tm value through getTime.
 */
package cn.v6.sixrooms.bean;

public class NoticeTmBean extends MessageBean {

	public long getTime() {
		return getTm();
	}
}
