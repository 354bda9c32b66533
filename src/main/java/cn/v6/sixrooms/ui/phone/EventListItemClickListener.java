/*
 * Decides what a tap on an event list item opens. Fast repeat taps, and items locked by a pending
 * request, are ignored. A URL containing .apk is parsed into a package URL, query parameters and,
 * after #, a package name. An installed package is launched directly, or, when type=1, after
 * fetching game parameters with the saved login. Otherwise the package URL is opened for download.
 * Any other URL opens in EventActivity.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.v6.sixrooms.bean.EventBean;
import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.GameParamsEngine;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.PackageInfoUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 
 * Event列表点击侦听器
 *
 */
final class EventListItemClickListener implements OnItemClickListener {
	/**
	 * {@link EventListActivity}
	 */
	final EventListActivity eventListActivity;

	EventListItemClickListener(EventListActivity eventListActivity) {
		this.eventListActivity = eventListActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (FastDoubleClickUtil.isFastDoubleClick()) {
			return;
		}
		// The header count is subtracted, and the modulo keeps the index inside the list. For
		// example, with 1 header and 5 events, position 7 gives (7-1)%5 = 1. A tap on the header
		// gives -1, which is clamped to 0 below.
		int index = (position - eventListActivity.eventsListView
				.getHeaderViewsCount())
				% eventListActivity.events.size();
		// 当前点击的条目
		EventBean eventBean = eventListActivity.events.get(index < 0 ? 0 : index);
		if (!eventBean.isClickable()) {
			eventListActivity.showToast("正在打开...");
			return;
		}
		String url = eventBean.getUrl();
		// For x.apk?type=1&gid=7#pkg, the part before # is split at ? into the package URL x.apk
		// and the query, and pkg is the package name checked below.
		if (url.contains(".apk")) {
			String[] tempstr = url.split("#");
			String[] tempUrl = tempstr[0].split("\\?");
			// 下载游戏
			String packageUrl = tempUrl[0];
			// 1当前游戏需要登录 0不需要登录.默认0
			String type = null;
			String classname = null;
			String gid = null;
			// Stays empty when there is no query, so the loop sets nothing and type, classname and
			// gid stay null.
			String[] params = new String[0];
			if (tempUrl.length > 1) {
				params = tempUrl[1].split("\\&");
			}
			for (int i = 0; i < params.length; i++) {
				if (params[i].startsWith("type=")) {
					type = params[i].replace("type=", "").trim();
				} else if (params[i].startsWith("classname=")) {
					classname = params[i].replace("classname=", "").trim();
				} else if (params[i].startsWith("gid=")) {
					gid = params[i].replace("gid=", "").trim();
				}
			}
			// The package name after # is needed both to check the install and to launch the app.
			// Without it, the download branch runs.
			if (tempstr.length > 1 && PackageInfoUtils.isAppInstalled(eventListActivity, tempstr[1])) {
				// 1.启动app
				if (!"1".equals(type)) {
					// Any type other than "1", including a missing one, launches the app without a
					// login step.
					Intent intent = eventListActivity.getPackageManager()
							.getLaunchIntentForPackage(tempstr[1]);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					eventListActivity.startActivity(intent);
				} else {// 需要登录
					String encpass = SaveUserInfoUtils
							.getEncpass(eventListActivity);
					String userId = "";
					// Sent to the engine in this order: the saved encpass, the user id, then the
					// game id.
					String[] listparams = new String[3];
					listparams[0] = encpass;
					UserBean userBean = GlobleValue.getUserBean();
					// Both a logged-in user and a saved encpass are required. Lacking either, the
					// login dialog is shown.
					if (userBean == null || encpass == null) {
						// 没有登录
						eventListActivity.showLoginDialog();
					} else {
						if (userBean != null) {
							if (!TextUtils.isEmpty(userBean.getId())) {
								userId = userBean.getId();
							}
						}
						// userId falls back to the empty string when the user bean has no id.
						listparams[1] = userId;
						if (userId == null) {
							eventListActivity.showLoginDialog();
						} else {
							// gid is null when the URL carries no gid parameter.
							listparams[2] = gid;
							GameCenterBean gameCenterBean = new GameCenterBean();
							gameCenterBean.setPackageName(tempstr[1]);
							gameCenterBean.setClassName(classname);
							// The engine is created per request so its callback matches this item.
							eventListActivity.gameParamsEngine = new GameParamsEngine(
									new EventListGameParamsCallback(
											EventListItemClickListener.this,
											eventBean));
							eventListActivity.gameParamsEngine
									.getGameParams(gameCenterBean, listparams);
							// The item stays locked until EventListGameParamsCallback reports
							// back, which makes it clickable again.
							eventBean.setClickable(false);
						}
					}
				}
			} else {
				// 2.启动app下载界面
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// The package URL is used without its query or fragment.
				intent.setData(Uri.parse(packageUrl));
				eventListActivity.startActivity(intent);
			}
		} else {
			Intent webIntent = new Intent(eventListActivity,
					EventActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("eventurl", url);
			bundle.putBoolean("IS_NEED_SEND", true);
			webIntent.putExtras(bundle);
			eventListActivity.startActivity(webIntent);
		}
	}
}
