/*
 * Fetches, with no parameters besides the app version, whether lianmai is open, and hands the
 * reply to a LianmaiIsokHandler that holds this engine.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.AppInfoUtils;
import cn.v6.sixrooms.utils.LogUtils;

/**
 * 说明：连麦是否打开
 */
@SuppressLint("HandlerLeak")
public class LianmaiIsokEngine{
	protected static final String TAG = "LianMaiIsokEngine";
	CallBack callback;
	public LianmaiIsokEngine(CallBack callback) {
		this.callback = callback;
	}

	/**
	 * ---获取连麦是否打开的数据---
	 */
	public void getIsLianmaiOk(){
		// Built by plain string joining: the version code from AppInfoUtils is appended as v, with
		// no further encoding.
		String url = UrlStrs.SERVER + "coop/mobile/lianmaiisok.php?v=" + AppInfoUtils.getAppCode();
		LogUtils.d(TAG, "getIsLianmaiOk---url---" + url);
		// Empty string as the body argument, since the only input is already in the URL.
		new NetworkService().sendAsyncRequest(new LianmaiIsokHandler(this), url, "");
	}
	
	/**
	 * 用于回复的接口
	 */
	public interface CallBack{

		void result(String isokLianmai);
	}
}
