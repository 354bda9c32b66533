/*
 * Builds the guard purchase panel as a view that redraws itself from four pieces of state: the
 * held guard ids in guardPermission, the chosen prop, the chosen month index and the purchasing
 * flag. refresh() redraws the panel after each change to that state. Taps on the guard items or
 * month buttons change the choice. The open button goes through confirmPurchase, which checks
 * login and shows a confirm dialog, and then to purchase, which sends the request. The reply is
 * handled on the main thread, clears purchasing and reaches OnPurchaseGuardListener as success, a
 * server error with flag and content, or a CommonInts error code.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.presenter.PropListPresenter;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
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
 * 开通守护: the viewer picks the silver (7569) or gold (7570) guard of this room and a period,
 * confirms, and the purchase is sent with the room id. The guards the viewer already holds here
 * (the room's guard permissions) are marked. The result goes to the OnPurchaseGuardListener.
 */
public class OpenGuardPage extends RelativeLayout implements View.OnClickListener {

	/**
	 * holds() runs these through Integer.parseInt to compare them with the int ids in
	 * guardPermission, so they must stay numeric strings; they are also sent as the "prop"
	 * parameter.
	 */
	public static final String SILVER_GUARD_PROP = "7569";
	public static final String GOLD_GUARD_PROP = "7570";
	/**
	 * Indexed by selectedMonth in the same order as monthViews, so both must keep the same length;
	 * the chosen value is sent as "tid" and shown in the confirm text.
	 */
	private static final String[] MONTHS = { "1", "3", "6", "12" };

	public RelativeLayout guardPage;
	private final BaseRoomActivity activity;
	private final RoominfoBean roomInfoBean;
	private final OnPurchaseGuardListener purchaseListener;
	/**
	 * null means no guard is held, so both items read as not opened.
	 */
	private int[] guardPermission;

	private View silverItem;
	private View goldItem;
	private TextView silverState;
	private TextView goldState;
	private TextView[] monthViews;
	private TextView openButton;
	private Dialog confirmDialog;
	private String selectedProp = SILVER_GUARD_PROP;
	/**
	 * 0 picks MONTHS[0], so the default order is one month of silver guard.
	 */
	private int selectedMonth = 0;
	/**
	 * true while a request is outstanding; it disables the open button and makes confirmPurchase
	 * return early.
	 */
	private boolean purchasing;

	public interface OnPurchaseGuardListener {
		/** the server refused, with its flag and message */
		void onHandleErrorInfo(String code, String message);

		void onPurchaseSuccess();

		/** network or parse failure, as a CommonInts code */
		void onShowErrorCode(int errCode);
	}

	public OpenGuardPage(BaseRoomActivity activity, RoominfoBean roomInfoBean, int[] guardInfo,
			OnPurchaseGuardListener purchaseListener) {
		super(activity);
		this.activity = activity;
		this.roomInfoBean = roomInfoBean;
		this.purchaseListener = purchaseListener;
		this.guardPermission = guardInfo;
		// Attached to this view, so the findViewById calls below search the inflated layout.
		LayoutInflater.from(activity).inflate(R.layout.phone_room_open_guard_page, this, true);
		guardPage = (RelativeLayout) findViewById(R.id.rl_open_guard_page);
		silverItem = findViewById(R.id.ll_guard_silver);
		goldItem = findViewById(R.id.ll_guard_gold);
		((TextView) silverItem.findViewById(R.id.tv_guard_item_name)).setText("银守护");
		((TextView) goldItem.findViewById(R.id.tv_guard_item_name)).setText("金守护");
		silverItem.findViewById(R.id.iv_guard_item_icon).setBackgroundResource(R.drawable.guard_icon_silver);
		goldItem.findViewById(R.id.iv_guard_item_icon).setBackgroundResource(R.drawable.guard_icon_gold);
		silverState = (TextView) silverItem.findViewById(R.id.tv_guard_item_state);
		goldState = (TextView) goldItem.findViewById(R.id.tv_guard_item_state);
		monthViews = new TextView[] { (TextView) findViewById(R.id.tv_guard_month_1),
				(TextView) findViewById(R.id.tv_guard_month_3), (TextView) findViewById(R.id.tv_guard_month_6),
				(TextView) findViewById(R.id.tv_guard_month_12) };
		openButton = (TextView) findViewById(R.id.tv_open_guard);

		silverItem.setOnClickListener(this);
		goldItem.setOnClickListener(this);
		for (TextView monthView : monthViews) {
			monthView.setOnClickListener(this);
		}
		openButton.setOnClickListener(this);
		findViewById(R.id.iv_open_guard_close).setOnClickListener(this);
		// A tap on the outer background closes the panel in onClick.
		guardPage.setOnClickListener(this);
		// The content area consumes its own taps, so they never reach guardPage; its id matches no
		// branch in onClick, so nothing happens.
		findViewById(R.id.ll_open_guard_content).setOnClickListener(this);
		// Called only after every view is found, because refresh() touches all of them.
		refresh();
	}

	/** Reads the viewer's guards of this room again and shows them. */
	public void getGuardInfo() {
		// A null result keeps the permissions already held instead of clearing them.
		int[] local = PropListPresenter.getInstance().getGuardLocalData();
		if (local != null) {
			guardPermission = local;
		}
		refresh();
	}

	public void setGuardPermisssion(int[] guardPermission) {
		this.guardPermission = guardPermission;
		refresh();
	}

	public void dismissGuardpageDialog() {
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}

	/**
	 * Example: with guardPermission {7570}, holds("7570") is true and holds("7569") is false.
	 */
	private boolean holds(String prop) {
		if (guardPermission == null) {
			return false;
		}
		int id = Integer.parseInt(prop);
		for (int value : guardPermission) {
			if (value == id) {
				return true;
			}
		}
		return false;
	}

	private void refresh() {
		silverState.setText(holds(SILVER_GUARD_PROP) ? "已开通" : "未开通");
		goldState.setText(holds(GOLD_GUARD_PROP) ? "已开通" : "未开通");
		silverItem.setSelected(SILVER_GUARD_PROP.equals(selectedProp));
		goldItem.setSelected(GOLD_GUARD_PROP.equals(selectedProp));
		for (int i = 0; i < monthViews.length; i++) {
			monthViews[i].setSelected(i == selectedMonth);
		}
		// The button reads as a renewal only when the selected guard is already held; holding
		// silver and selecting gold still shows 开通守护.
		boolean renew = holds(selectedProp);
		openButton.setText(renew ? "续费守护" : "开通守护");
		openButton.setEnabled(!purchasing);
	}

	private String guardName(String prop) {
		return GOLD_GUARD_PROP.equals(prop) ? "金守护" : "银守护";
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The view only goes GONE, so the selection and permissions stay for the next time it is
		// shown.
		if (id == R.id.iv_open_guard_close || id == R.id.rl_open_guard_page) {
			setVisibility(View.GONE);
		} else if (id == R.id.ll_guard_silver) {
			selectedProp = SILVER_GUARD_PROP;
			refresh();
		} else if (id == R.id.ll_guard_gold) {
			selectedProp = GOLD_GUARD_PROP;
			refresh();
		} else if (id == R.id.tv_open_guard) {
			confirmPurchase();
		} else {
			for (int i = 0; i < monthViews.length; i++) {
				// Month views are matched by reference against the array, not by id.
				if (v == monthViews[i]) {
					selectedMonth = i;
					refresh();
				}
			}
		}
	}

	private void confirmPurchase() {
		// The login check comes first, so a logged-out viewer gets the login dialog even while a
		// purchase is pending.
		if (GlobleValue.getUserBean() == null) {
			activity.showLoginDialog();
			return;
		}
		if (roomInfoBean == null || purchasing) {
			return;
		}
		// Closes any earlier confirm dialog so that only one can be open.
		dismissGuardpageDialog();
		// The choice is captured now, so changes made while the dialog is up do not alter what is
		// bought.
		final String prop = selectedProp;
		final String months = MONTHS[selectedMonth];
		confirmDialog = new DialogUtils(activity).createConfirmDialog(0, "开通守护",
				"确定为本房间开通" + months + "个月" + guardName(prop) + "吗？", "取消", "确定",
				new DialogUtils.DialogListener() {
					@Override
					public void positive(int id) {
						purchase(prop, months);
					}

					@Override
					public void negative(int id) {
					}
				});
		confirmDialog.show();
	}

	/** Buys the guard prop for the months given in this room; the answer is flag/content JSON. */
	private void purchase(String prop, String months) {
		// Set and redrawn before sending, so the button is disabled for the whole request.
		purchasing = true;
		refresh();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", SaveUserInfoUtils.getEncpass(activity)));
		params.add(new BasicNameValuePair("logiuid", GlobleValue.getUserBean().getId()));
		params.add(new BasicNameValuePair("prop", prop));
		params.add(new BasicNameValuePair("tid", months));
		params.add(new BasicNameValuePair("rid", roomInfoBean.getId()));
		// The handler is bound to the main looper, so the reply code below can update views
		// directly.
		new NetworkService().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Cleared before the result is examined, so the button is enabled again whatever
				// the outcome.
				purchasing = false;
				refresh();
				String result = msg.getData().getString("result");
				// A missing result or the literal "fail" counts as a network error.
				if (result == null || "fail".equals(result)) {
					purchaseListener.onShowErrorCode(CommonInts.NET_CONNECT_ERROE);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					// getString throws when "flag" is absent, which lands in the parse-error
					// branch; optString gives an empty content instead.
					String flag = json.getString("flag");
					String content = json.optString("content");
					// Only flag "001" is treated as success; any other flag goes to
					// onHandleErrorInfo with the server's content.
					if ("001".equals(flag)) {
						activity.showToast("守护开通成功");
						purchaseListener.onPurchaseSuccess();
					} else {
						purchaseListener.onHandleErrorInfo(flag, content);
					}
				} catch (JSONException e) {
					purchaseListener.onShowErrorCode(CommonInts.JSON_PARSE_ERROE);
				}
			}
		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-buyItem.php"), params);
	}
}
