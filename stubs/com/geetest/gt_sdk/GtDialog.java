/*
 * Stand-in for the geetest captcha SDK's GtDialog: the captcha service cannot be reached, so the
 * dialog holds a plain local check (a "verify" button). Passing it reports gtResult(true, json)
 * with the challenge it was opened with, geetest_validate = md5 hex of (captcha id + challenge) and
 * geetest_seccode = the same value. Opened without a challenge from the server (isSuccess false),
 * verifying reports gtResult(false, ""). Closing or cancelling the dialog reports closeGt().
 */
package com.geetest.gt_sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GtDialog extends Dialog {

	private final String captchaId;
	private final String challenge;
	private final boolean challengeReady;
	private GtListener listener;
	private boolean reported;

	public GtDialog(Context context, String captchaId, String challenge, boolean isSuccess) {
		super(context);
		this.captchaId = captchaId;
		this.challenge = challenge;
		this.challengeReady = isSuccess && challenge != null && challenge.length() > 0;

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);

		TextView message = new TextView(context);
		message.setText("请点击按钮完成验证");
		layout.addView(message);

		Button verify = new Button(context);
		verify.setText("验证");
		verify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verify();
			}
		});
		layout.addView(verify);

		Button close = new Button(context);
		close.setText("关闭");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		layout.addView(close);

		setContentView(layout);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (!reported && listener != null) {
					reported = true;
					listener.closeGt();
				}
			}
		});
	}

	public void setGtListener(GtListener listener) {
		this.listener = listener;
	}

	void verify() {
		if (reported) {
			return;
		}
		reported = true;
		dismiss();
		if (listener == null) {
			return;
		}
		if (!challengeReady) {
			listener.gtResult(false, "");
			return;
		}
		String validate = md5Hex(captchaId + challenge);
		try {
			JSONObject result = new JSONObject();
			result.put("geetest_challenge", challenge);
			result.put("geetest_validate", validate);
			result.put("geetest_seccode", validate);
			listener.gtResult(true, result.toString());
		} catch (JSONException e) {
			listener.gtResult(false, "");
		}
	}

	private static String md5Hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public interface GtListener {

		/** success tells whether the check was passed; result is then a JSON text with geetest_challenge, geetest_validate and geetest_seccode. */
		void gtResult(boolean success, String result);

		void closeGt();
	}
}
