/*
 * Stand-in for the Weibo SDK's WeiboShareSDK: makes the IWeiboShareAPI handle.
 * No Weibo client can be reached here: it is never installed and registerApp answers false.
 * sendRequest answers false and, when the context the handle was made with takes Weibo answers
 * (an IWeiboHandler.Response), hands it a failed answer afterwards on the main thread.
 * handleWeiboResponse reports an answer only when the intent carries one: the extras
 * EXTRA_ERR_CODE (int), EXTRA_ERR_MSG and EXTRA_TRANSACTION (String).
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class WeiboShareSDK {

	public static final String EXTRA_ERR_CODE = "com.sina.weibo.sdk.err_code";
	public static final String EXTRA_ERR_MSG = "com.sina.weibo.sdk.err_msg";
	public static final String EXTRA_TRANSACTION = "com.sina.weibo.sdk.transaction";

	private WeiboShareSDK() {
	}

	public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return false;
			}

			@Override
			public boolean isWeiboAppInstalled() {
				return false;
			}

			@Override
			public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
				if (context instanceof IWeiboHandler.Response) {
					final IWeiboHandler.Response handler = (IWeiboHandler.Response) context;
					final Intent answer = new Intent();
					answer.putExtra(EXTRA_ERR_CODE, BaseResponse.ERR_FAIL);
					answer.putExtra(EXTRA_ERR_MSG, "Weibo client not available");
					answer.putExtra(EXTRA_TRANSACTION, request == null ? null : request.transaction);
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							handleWeiboResponse(answer, handler);
						}
					});
				}
				return false;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResponse response = new BaseResponse();
				response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResponse.ERR_FAIL);
				response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
				response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				handler.onResponse(response);
				return true;
			}
		};
	}
}
