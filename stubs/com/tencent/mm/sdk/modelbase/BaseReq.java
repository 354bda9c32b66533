/* Stand-in for the WeChat SDK's BaseReq: a request the app sends to the WeChat client. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;

	public abstract int getType();

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(type=" + getType() + ", transaction=" + transaction + ")";
	}
}
