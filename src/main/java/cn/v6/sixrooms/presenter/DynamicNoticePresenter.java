/*
 * Decides whether to show a new-dynamic notice, keeping the last notice picture and a read flag in
 * the dynamic_cache SharedPreferences. While the read flag is false, requestNewDynamicNotice shows
 * the stored picture straight away and does not contact the server. Otherwise it calls
 * GetNewDynamicEngine with the stored newid. The engine reports back through the CallBack methods
 * on this presenter: a new notice is shown and saved as unread, no notice hides the view, and
 * errors go to the owning activity.
 */
package cn.v6.sixrooms.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.NewDynamicInfoBean;
import cn.v6.sixrooms.engine.GetNewDynamicEngine;
import cn.v6.sixrooms.engine.GetNewDynamicEngine.CallBack;
import cn.v6.sixrooms.presenter.runnable.NewDynamicable;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

public class DynamicNoticePresenter implements CallBack {
	/**
	 * 动态缓存
	 */
	public static final String DYNAMIC_DATA = "dynamic_cache";
	/**
	 * 最新Id
	 */
	public static final String SP_KEY_NEWID = "newid";
	/**
	 * 最新PIC
	 */
	public static final String SP_KEY_PIC = "pic";
	/**
	 * 是否已读最新PIC
	 */
	public static final String SP_KEY_READ = "read";
	private GetNewDynamicEngine engine;
	private SharedPreferences preferences;
	private NewDynamicable dynamicListener;
	private BaseFragmentActivity activity;

	public DynamicNoticePresenter(BaseFragmentActivity activity) {
		this.activity = activity;
		// The field is still unset while the constructor runs, so this check always passes and the
		// preferences load here.
		if (preferences == null) {
			preferences = PhoneApplication.mContext.getSharedPreferences(
					DYNAMIC_DATA, Context.MODE_PRIVATE);
		}
		initEngine();
	}

	/**
	 * Use this constructor to set the listener at creation; the other one relies on
	 * setNewDynamicable being called later.
	 */
	public DynamicNoticePresenter(BaseFragmentActivity activty,
			NewDynamicable dynamicListener) {
		this.activity = activty;
		this.dynamicListener = dynamicListener;
		if (preferences == null) {
			preferences = PhoneApplication.mContext.getSharedPreferences(
					DYNAMIC_DATA, Context.MODE_PRIVATE);
		}
		initEngine();
	}

	private void initEngine() {
		engine = new GetNewDynamicEngine(this);
	}

	public void setNewDynamicable(NewDynamicable dynamicListener) {
		this.dynamicListener = dynamicListener;
	}

	public void requestNewDynamicNotice() {
		// The default of true means that with no flag stored, as on first run, the server is
		// asked.
		if (!preferences.getBoolean(SP_KEY_READ, true)) {
			String pic = preferences.getString(SP_KEY_PIC, "");
			if (dynamicListener != null) {
				dynamicListener.showNewDynamicNoticeView(pic);
			}
			return;
		}
		// With no id stored, "0" is sent.
		String newid = preferences.getString(SP_KEY_NEWID, "0");
		// A logged-out user is sent with an empty uid and an empty encpass instead of being
		// skipped.
		engine.getNewDynamicInfo(!LoginUtils.isLogin() ? ""
				: LoginUtils.getLoginUID(), !LoginUtils.isLogin() ? ""
				: SaveUserInfoUtils.getEncpass(PhoneApplication.mContext),
				newid);
	}

	@Override
	public void result(NewDynamicInfoBean dynamicInfoBean) {

		// dynamicInfoBean is dereferenced without a check, so the engine must not pass null.
		if (dynamicInfoBean.isNewNotice()) {
			if (dynamicListener != null) {
				dynamicListener.showNewDynamicNoticeView(dynamicInfoBean
						.getPic());
			}
			// Reading the feed (WeiBoRootMsgResultHandler) sets the flag back to true.
			preferences.edit().putBoolean(SP_KEY_READ, false)
					.putString(SP_KEY_PIC, dynamicInfoBean.getPic()).commit();
		} else {
			if (dynamicListener != null) {
				dynamicListener.hideNewDynamicNoticeView();
			}
		}
	}

	@Override
	public void handleErrorInfo(String code, String msg) {
		// The activity is passed both as the handler and as its own context argument.
		activity.handleErrorResult(code, msg, activity);
	}

	@Override
	public void error(int code) {
		activity.showErrorToast(code);
	}
}
