/*
 * Reports an average frame rate for a user and room without any callback, and passes the reply to
 * FrameStatisticsHandler together with this engine.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 上报播放帧率统计，不关心结果
 */
public class FrameStatisticsEngine {

	/**
	 * @param fps 统计期间的平均帧率
	 */
	public void sendFrameStatistics(String logiuid, String rid, String fps) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-frameStatistics.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("rid", rid));
		params.add(new BasicNameValuePair("fps", fps));
		// The engine has no callback field or constructor argument, so the caller never learns
		// whether the upload succeeded.
		new NetworkService().sendAsyncRequest(new FrameStatisticsHandler(this), url, params);
	}
}
