/* Stand-in for the WeChat SDK's PayReq: a pay request for the WeChat client. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

	/** Request type of a payment; the auth (1) and share (2) types are taken. */
	public static final int TYPE = 5;

	public String appId;

	@Override
	public int getType() {
		return TYPE;
	}
}
