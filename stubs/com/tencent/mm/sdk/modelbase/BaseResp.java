/* Stand-in for the WeChat SDK's BaseResp: the WeChat client's answer, with its error code. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String transaction;

	public abstract int getType();

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(type=" + getType() + ", errCode=" + errCode + ", transaction=" + transaction + ")";
	}
}
