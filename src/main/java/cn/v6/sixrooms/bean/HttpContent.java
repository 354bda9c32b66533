/*
 * Wraps one boolean retCode, which reads false until set.
 */
package cn.v6.sixrooms.bean;

public class HttpContent {
	private boolean retCode;

	public boolean isRetCode() {
		return retCode;
	}

	public void setRetCode(boolean retCode) {
		this.retCode = retCode;
	}
}
