/*
 * Stand-in for the WeChat SDK's WXAPIFactory: makes the IWXAPI handle.
 * No WeChat client can be reached here: it is never installed, registerApp and sendReq answer
 * false. handleIntent hands an answer to the handler only when the intent carries one, in the
 * extras EXTRA_RESP_TYPE (int, 1 auth, 2 share, ...), EXTRA_RESP_ERR_CODE (int) and, for an
 * auth answer, EXTRA_RESP_CODE (String).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public final class WXAPIFactory {

	public static final String EXTRA_RESP_TYPE = "com.tencent.mm.sdk.resp_type";
	public static final String EXTRA_RESP_ERR_CODE = "com.tencent.mm.sdk.resp_err_code";
	public static final String EXTRA_RESP_CODE = "com.tencent.mm.sdk.resp_code";
	public static final String EXTRA_RESP_TRANSACTION = "com.tencent.mm.sdk.resp_transaction";

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean isWXAppInstalled() {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || handler == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
					return false;
				}
				final int type = intent.getIntExtra(EXTRA_RESP_TYPE, 0);
				BaseResp resp;
				if (type == SendAuth.TYPE) {
					SendAuth.Resp authResp = new SendAuth.Resp();
					authResp.code = intent.getStringExtra(EXTRA_RESP_CODE);
					resp = authResp;
				} else {
					resp = new BaseResp() {
						@Override
						public int getType() {
							return type;
						}
					};
				}
				resp.errCode = intent.getIntExtra(EXTRA_RESP_ERR_CODE, BaseResp.ErrCode.ERR_OK);
				resp.transaction = intent.getStringExtra(EXTRA_RESP_TRANSACTION);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
