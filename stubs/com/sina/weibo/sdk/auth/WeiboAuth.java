/* Stand-in for the Weibo SDK's WeiboAuth: only its AuthInfo is used, the app key, redirect URL and scope of a Weibo login. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

	public static class AuthInfo {

		final String appKey;
		final String redirectUrl;
		final String scope;

		public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
			this.appKey = appKey;
			this.redirectUrl = redirectUrl;
			this.scope = scope;
		}
	}
}
