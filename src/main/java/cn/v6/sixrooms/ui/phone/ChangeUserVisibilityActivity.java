/*
 * Lets the logged-in user switch between visible and invisible online status. Each row click goes
 * through changeStatus, which ignores a tap that repeats the current status or comes while a
 * request is running. It posts the login id, encpass and the chosen "0" or "1" to the server. On
 * flag "001" it stores the new status and redraws the two check marks through updateCheckViews.
 * Other flags go to handleErrorResult, and network or JSON failures become toasts. finish is
 * overridden, so the title-bar back and any other finish call return the status as currently held.
 */
package cn.v6.sixrooms.ui.phone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.UrlUtils;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线状态设置：显身("0")或隐身("1")。extra "visibleStatus" 为当前状态，
 * 关闭时结果data的"currentUserStatus"为设置后的状态
 */
public class ChangeUserVisibilityActivity extends BaseFragmentActivity {

	private static final String TAG = ChangeUserVisibilityActivity.class.getSimpleName();
	private static final String STATUS_VISIBLE = "0";
	private static final String STATUS_INVISIBLE = "1";

	private ImageView visibleCheckView;
	private ImageView invisibleCheckView;
	private View progressLayout;
	/**
	 * Starts as the incoming extra and changes only on a server success. It may be null, which
	 * updateCheckViews and changeStatus treat as visible.
	 */
	private String currentStatus;
	/**
	 * True while a status request is in flight; changeStatus refuses new requests until the reply
	 * handler clears it.
	 */
	private boolean requesting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_change_user_visibility);
		currentStatus = getIntent().getStringExtra("visibleStatus");

		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(R.string.change_visibility_title), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null);

		visibleCheckView = (ImageView) findViewById(R.id.id_iv_visible_check);
		invisibleCheckView = (ImageView) findViewById(R.id.id_iv_invisible_check);
		progressLayout = findViewById(R.id.rl_progressBar);
		progressLayout.setVisibility(View.GONE);
		findViewById(R.id.id_rl_visible).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeStatus(STATUS_VISIBLE);
			}
		});
		findViewById(R.id.id_rl_invisible).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeStatus(STATUS_INVISIBLE);
			}
		});
		updateCheckViews();
	}

	/**
	 * Exactly one check mark shows: anything other than "1", null included, counts as visible.
	 */
	private void updateCheckViews() {
		boolean invisible = STATUS_INVISIBLE.equals(currentStatus);
		visibleCheckView.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
		invisibleCheckView.setVisibility(invisible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 把在线状态改为status，成功后更新勾选
	 */
	@SuppressLint("HandlerLeak")
	void changeStatus(final String status) {
		// Compares visible against invisible rather than the raw strings, so a null or unknown
		// status equals "0". For example, with a null status a tap on visible returns at once,
		// while a tap on invisible proceeds.
		boolean invisibleNow = STATUS_INVISIBLE.equals(currentStatus);
		if (requesting || invisibleNow == STATUS_INVISIBLE.equals(status)) {
			return;
		}
		// Set before sending, so a second tap during the request is dropped.
		requesting = true;
		progressLayout.setVisibility(View.VISIBLE);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", LoginUtils.getLoginUID()));
		params.add(new BasicNameValuePair("encpass", SaveUserInfoUtils.getEncpass(this)));
		params.add(new BasicNameValuePair("visible", status));
		// The Handler is created on the UI thread inside a click, so messages sent to it are
		// handled there and may touch the views.
		new NetworkService().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Cleared before the finishing check, so a reply that arrives after finish still
				// resets the flag.
				requesting = false;
				if (isFinishing()) {
					return;
				}
				progressLayout.setVisibility(View.GONE);
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "setUserVisible result=" + result);
				// NetworkService.FAIL in "result" marks a failed connection; anything else is
				// parsed as the JSON body.
				if (NetworkService.FAIL.equals(result)) {
					showErrorToast(CommonInts.NET_CONNECT_ERROE);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					// Only "001" commits the status, so a failed request leaves the old status and
					// check marks untouched.
					if ("001".equals(flag)) {
						currentStatus = status;
						updateCheckViews();
					} else {
						// Other flags carry the server's message in "content"; optString gives an
						// empty string when it is absent.
						handleErrorResult(flag, json.optString("content"), ChangeUserVisibilityActivity.this);
					}
				} catch (JSONException e) {
					showErrorToast(CommonInts.JSON_PARSE_ERROE);
				}
			}
		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-setUserVisible.php"), params);
	}

	@Override
	public void finish() {
		// RESULT_OK is set on every exit, changed or not. The caller tells a change by
		// "currentUserStatus", which may be null if no status came in.
		Intent data = new Intent();
		data.putExtra("currentUserStatus", currentStatus);
		setResult(RESULT_OK, data);
		super.finish();
	}
}
