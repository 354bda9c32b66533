/*
 * Stand-in for the QQ SDK's Tencent class: QQ login and QQ / Qzone share.
 * No QQ client can be reached here, so login and share report an error to the listener
 * handed in (posted to the main thread, as the SDK answers after the call returns).
 * handleLoginData reports the login answer an activity result carries: a JSON text under
 * EXTRA_LOGIN_RESPONSE goes to onComplete, no data means the user cancelled.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	/** Extra of a login activity result holding the login response as JSON text. */
	public static final String EXTRA_LOGIN_RESPONSE = "com.tencent.tauth.login_response";

	/** Error code reported when no QQ client can take the request. */
	public static final int ERROR_NO_CLIENT = -1;

	private final String appId;
	private String accessToken;
	private long expiresAt;
	private String openId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		reportNoClient(listener, "login");
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		reportNoClient(listener, "shareToQQ");
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		reportNoClient(listener, "shareToQzone");
	}

	public void handleLoginData(Intent data, IUiListener listener) {
		if (listener == null) {
			return;
		}
		String response = data == null ? null : data.getStringExtra(EXTRA_LOGIN_RESPONSE);
		if (response == null) {
			listener.onCancel();
			return;
		}
		try {
			listener.onComplete(new JSONObject(response));
		} catch (JSONException e) {
			listener.onError(new UiError(ERROR_NO_CLIENT, "bad login response", response));
		}
	}

	public void setAccessToken(String token, String expiresIn) {
		accessToken = token;
		try {
			expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
		} catch (NumberFormatException e) {
			expiresAt = 0;
		}
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void logout(Context context) {
		accessToken = null;
		expiresAt = 0;
		openId = null;
	}

	private void reportNoClient(final IUiListener listener, final String action) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new UiError(ERROR_NO_CLIENT, "QQ client not available", action + " for app " + appId));
			}
		});
	}
}
