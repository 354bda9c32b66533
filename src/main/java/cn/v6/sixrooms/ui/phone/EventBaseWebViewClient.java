/*
 * Intercepts links in the event page that contain both ".apk" and "#" as game links, and lets
 * every other URL load normally in the WebView. openGame splits such a link into the download URL,
 * the package name and the type, classname and gid query values. It opens the download URL if the
 * package is missing and launches the app if type is not "1". For type "1" it checks the login,
 * then fetches game parameters through GameParamsEngine. The per-package entries in the activity's
 * gameClickStates keep one parameter request per game in flight, and GameParamsCallback receives
 * this client and the package name.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.GameParamsEngine;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.PackageInfoUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 活动页面的WebViewClient：页面中的游戏链接(下载地址#包名?type&classname&gid)启动或下载游戏，
 * 其他链接在当前WebView中打开
 */
public class EventBaseWebViewClient extends WebViewClient {

	/** 游戏链接的状态：1可点击，0正在取游戏参数 */
	static final int STATE_CLICKABLE = 1;
	static final int STATE_OPENING = 0;

	/**
	 * {@link EventActivity}
	 */
	final EventActivity eventActivity;

	/**
	 * Replaced on each type-"1" open, so only the latest engine is kept.
	 */
	private GameParamsEngine gameParamsEngine;

	public EventBaseWebViewClient(EventActivity eventActivity) {
		this.eventActivity = eventActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Both markers are needed; for example, a plain ".apk" link without "#" loads in the
		// WebView as usual.
		if (url == null || !url.contains(".apk") || !url.contains("#")) {
			return false;
		}
		// A fast repeat tap is consumed by returning true, so the link neither opens twice nor
		// loads in the page.
		if (FastDoubleClickUtil.isFastDoubleClick()) {
			return true;
		}
		openGame(url);
		return true;
	}

	/**
	 * 已安装则启动游戏(需要登录的游戏先取登录参数)，未安装则打开下载地址
	 */
	private void openGame(String url) {
		// For example, "a.apk?type=1&gid=7#p.q" gives packageUrl "a.apk", packageName "p.q", type
		// "1", gid "7" and classname null. Any text after a second "#" is not used.
		String[] tempstr = url.split("#");
		String[] tempUrl = tempstr[0].split("\\?");
		String packageUrl = tempUrl[0];
		String packageName = tempstr[1].trim();
		String type = null;
		String classname = null;
		String gid = null;
		String[] params = new String[0];
		if (tempUrl.length > 1) {
			params = tempUrl[1].split("\\&");
		}
		for (String param : params) {
			if (param.startsWith("type=")) {
				type = param.replace("type=", "").trim();
			} else if (param.startsWith("classname=")) {
				classname = param.replace("classname=", "").trim();
			} else if (param.startsWith("gid=")) {
				gid = param.replace("gid=", "").trim();
			}
		}
		// Not installed: the package URL, without its query part, is sent as an ACTION_VIEW
		// intent.
		if (!PackageInfoUtils.isAppInstalled(eventActivity, packageName)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(packageUrl));
			eventActivity.startActivity(intent);
			return;
		}
		// Only type "1" needs login parameters. Any other or missing type starts the app's launch
		// intent, and does nothing if the package has none.
		if (!"1".equals(type)) {
			Intent intent = eventActivity.getPackageManager().getLaunchIntentForPackage(packageName);
			if (intent != null) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				eventActivity.startActivity(intent);
			}
			return;
		}
		// 需要登录的游戏
		String encpass = SaveUserInfoUtils.getEncpass(eventActivity);
		UserBean userBean = GlobleValue.getUserBean();
		// Needs a user with an id and a stored encpass; otherwise the login dialog shows and no
		// state is recorded.
		if (userBean == null || TextUtils.isEmpty(encpass) || TextUtils.isEmpty(userBean.getId())) {
			eventActivity.showLoginDialog();
			return;
		}
		Integer state = eventActivity.gameClickStates.get(packageName);
		// A package already marked STATE_OPENING refuses new taps until its entry leaves that
		// state.
		if (state != null && state == STATE_OPENING) {
			eventActivity.showToast("正在打开...");
			return;
		}
		// Marked before the request so taps during the fetch are refused; a different package can
		// still open at the same time.
		eventActivity.gameClickStates.put(packageName, STATE_OPENING);
		GameCenterBean gameCenterBean = new GameCenterBean();
		gameCenterBean.setPackageName(packageName);
		gameCenterBean.setClassName(classname);
		gameParamsEngine = new GameParamsEngine(new GameParamsCallback(this, packageName));
		// Parameters go in the order encpass, user id, gid; gid is null when the link lacks it.
		gameParamsEngine.getGameParams(gameCenterBean, new String[] { encpass, userBean.getId(), gid });
	}
}
