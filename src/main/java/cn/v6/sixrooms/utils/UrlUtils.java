package cn.v6.sixrooms.utils;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Appends query parameters to a request address. Values are added as given; callers encode
 * them where needed.
 */
public class UrlUtils {

	public static String getUrl(String url, List<? extends NameValuePair> params) {
		StringBuilder sb = new StringBuilder(url);
		if (params == null || params.isEmpty()) {
			return sb.toString();
		}
		sb.append(url.contains("?") ? "&" : "?");
		for (int i = 0; i < params.size(); i++) {
			NameValuePair pair = params.get(i);
			if (i > 0) {
				sb.append("&");
			}
			sb.append(pair.getName()).append("=").append(pair.getValue() == null ? "" : pair.getValue());
		}
		return sb.toString();
	}

	public static String getPadapiUrl(String url, String padapi) {
		return url + (url.contains("?") ? "&" : "?") + "padapi=" + padapi;
	}
}
