/*
 * A MessageBean whose getTime only forwards to its inherited getTm.
 */
package cn.v6.sixrooms.bean;

public class UserListTmBean extends MessageBean {
	public long getTime() {
		return getTm();
	}
}
