/*
 * Holds two strings, usernameLeft and usernameRight, each set and read on its own; nothing here
 * joins or compares them.
 */
package cn.v6.sixrooms.bean;

public class FindUserNameBean {
	private String usernameLeft;
	private String usernameRight;

	public String getUsernameLeft() {
		return usernameLeft;
	}

	public void setUsernameLeft(String usernameLeft) {
		this.usernameLeft = usernameLeft;
	}

	public String getUsernameRight() {
		return usernameRight;
	}

	public void setUsernameRight(String usernameRight) {
		this.usernameRight = usernameRight;
	}
}
