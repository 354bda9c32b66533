/*
 * Handles taps on hot-page event items by their type. Type "1" opens the room named by the item's
 * uid, and type "2" either handles an .apk game link or opens the URL in EventActivity. An .apk
 * link has the form download-address?params#package. If that package is installed, a plain app is
 * launched directly; for type=1 games, a new GameParamsEngine fetches parameters and its
 * GameParamsCallback later starts the game. The item stays unclickable while that request is in
 * flight.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.EventBean;
import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.GameParamsEngine;
import cn.v6.sixrooms.ui.phone.EventActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.PackageInfoUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

final class EventItemClickListener implements AdapterView.OnItemClickListener {
    final LiveHallPagerHotFragment fragment;

    EventItemClickListener(LiveHallPagerHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is wrapped by the list size, so a banner that repeats its pages still maps
        // to a bean; e.g. position 7 with 3 beans picks index 1.
        final EventBean bean = fragment.eventBeans.get(position % fragment.eventBeans.size());
        // An item is set unclickable while its game parameters are being fetched, so repeated taps
        // only show this toast until GameParamsCallback resets it.
        if (!bean.isClickable()) {
            fragment.mActivity.showToast("正在打开...");
            return;
        }
        if ("1".equals(bean.getType())) {// 跳转到房间
            String roomId = bean.getUid();
            if (!TextUtils.isEmpty(roomId)) {
                fragment.enterRoom(null, roomId);
            }
        } else if ("2".equals(bean.getType())) {// 跳转到连接或e云游戏
            String jumpUrl = bean.getUrl();
            // Any URL containing ".apk" anywhere is treated as a game.
            if (jumpUrl.contains(".apk")) {// 判断是否是游戏

                // 格式: 下载地址?参数#包名
                String[] urls = jumpUrl.split("#");
                // For "a/g.apk?type=1&gid=9#pkg", urls is {"a/g.apk?type=1&gid=9", "pkg"}, and
                // callBackUrl is the first part.
                String callBackUrl = urls[0];
                String parms[] = callBackUrl.split("\\?");
                // tmpUrl is the bare download address, e.g. "a/g.apk", which is opened when the
                // app is not installed.
                String tmpUrl = parms[0];

                String classname = null;
                String type = null;

                String gid = null;
                String paramsUrl[] = new String[0];
                // Without a "?" no parameters are read, so type, classname and gid stay null and
                // an installed game is launched as a plain app.
                if (parms.length > 1) {// 超链接地址
                    String params = parms[1];
                    paramsUrl = params.split("\\&");// 分离
                }

                // Each key is matched by prefix, a later duplicate overwrites an earlier one, and
                // unknown keys are ignored; e.g. "type=1" and "gid=9" give type "1" and gid "9".
                for (int i = 0; i < paramsUrl.length; i++) {
                    if (paramsUrl[i].startsWith("type=")) {
                        type = paramsUrl[i].replace("type=", "").trim();
                    } else if (paramsUrl[i].startsWith("classname=")) {
                        classname = paramsUrl[i].replace("classname=", "").trim();
                    } else if (paramsUrl[i].startsWith("gid=")) {
                        gid = paramsUrl[i].replace("gid=", "").trim();
                    }
                }

                // Without a "#package" part the game counts as not installed, and the download
                // address is opened instead.
                boolean appInstalled = urls.length > 1 && PackageInfoUtils.isAppInstalled(fragment.mActivity, urls[1]);

                if (appInstalled) {// 游戏已经安装
                    if (!"1".equals(type)) {// 不是e云
                        Intent launchIntent = fragment.mActivity.getPackageManager().getLaunchIntentForPackage(
                                urls[1]);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        fragment.mActivity.startActivity(launchIntent);
                    } else {// 是e云
                        // params holds the stored encrypted password, the user id and gid, in that
                        // order, for GameParamsEngine.
                        String params[] = new String[3];
                        params[0] = SaveUserInfoUtils.getEncpass(fragment.mActivity);

                        // 获取登录信息
                        UserBean userBean = GlobleValue.getUserBean();

                        // Both a logged-in user and a stored encrypted password are needed;
                        // otherwise the login dialog is shown and nothing is fetched.
                        if (userBean != null && params[0] != null) {
                            if (userBean != null && !TextUtils.isEmpty(userBean.getId())) {
                                params[1] = userBean.getId();
                            } else {
                                params[1] = "";
                            }

                            if (params[1] == null) {
                                fragment.mActivity.showLoginDialog();// 提示登录
                                return;
                            }
                        } else {
                            fragment.mActivity.showLoginDialog();// 提示登录
                            return;
                        }
                        // gid is null when the URL had no gid parameter.
                        params[2] = gid;
                        GameCenterBean gameCenterBean = new GameCenterBean();
                        gameCenterBean.setPackageName(urls[1]);
                        gameCenterBean.setClassName(classname);

                        // The engine is created per request so its callback matches this bean.
                        fragment.gameParamsEngine = new GameParamsEngine(new GameParamsCallback(this, bean));
                        fragment.gameParamsEngine.getGameParams(gameCenterBean, params);
                        // Locks this item until GameParamsCallback calls setClickable(true) on
                        // success or failure.
                        bean.setClickable(false);
                    }
                } else {// 没有安装
                    // A game that is not installed is handed, through its bare download address,
                    // to whatever activity handles a VIEW intent for it.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_u = Uri.parse(tmpUrl);
                    intent.setData(content_u);
                    fragment.mActivity.startActivity(intent);
                }
            } else {// 外链
                // Non-game links open in EventActivity with the full URL under "eventurl" and
                // IS_NEED_SEND set to true.
                Intent intent = new Intent(fragment.mActivity, EventActivity.class);
                Bundle mbundle = new Bundle();
                mbundle.putString("eventurl", jumpUrl);
                mbundle.putBoolean("IS_NEED_SEND", true);
                intent.putExtras(mbundle);
                fragment.mActivity.startActivity(intent);
            }

        }

    }
}
