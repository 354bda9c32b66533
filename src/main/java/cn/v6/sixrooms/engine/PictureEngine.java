/*
 * Fetches a page of a user's album pictures. getMBlogPic builds seven form parameters and sends
 * them asynchronously to URL_INDEX_INFO, with the photo script as the padapi query value. It
 * passes along a PictureCallback wrapping this engine. The CallBack given at construction declares
 * the outcomes: a picture list with a total count, an error code, or a flag and content pair.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;

import cn.v6.sixrooms.bean.UserPictureBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取用户相册图片的数据
 */
@SuppressLint("HandlerLeak")
public class PictureEngine {
	protected static final String TAG = "PictureEngine";
	PictureEngine.CallBack callBack;
	private String scriptName = "coop-mobile-photo.php";

	public PictureEngine(PictureEngine.CallBack netCallBack) {
		this.callBack = netCallBack;
	}

	/**
	 * 获取图片微博 
	 */
	public void getMBlogPic(String rid, String page, String max,
			String logiuid, String encpass) {
		// Parameters are added in a fixed order, and act is always sent with an empty value. page
		// and max pass through unchanged as strings, so the caller decides their format.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("rid", rid));
		list.add(new BasicNameValuePair("logiuid", logiuid));
		list.add(new BasicNameValuePair("encpass", encpass));
		list.add(new BasicNameValuePair("act", ""));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("max", max));
		list.add(new BasicNameValuePair("av", "1.3"));
		NetworkService networkService = new NetworkService();
		PictureCallback clazzH = new PictureCallback(this);
		networkService.sendAsyncRequest(clazzH, UrlStrs.URL_INDEX_INFO
				+ "?padapi=" + scriptName, list);
		LogUtils.i(TAG, "list=" + list);
	}

	public interface CallBack {
		void resultInfo(List<UserPictureBean> picList, int picTotal);

		void error(int errCode);

		void handleErrorInfo(String flag, String content);
	}
}
