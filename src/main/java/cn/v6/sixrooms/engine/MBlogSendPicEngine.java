/*
 * Uploads one JPEG as a multipart form and passes the server's content object back as JSON text.
 * sendMBlogPic checks the bytes, fills in a file name and builds the MultipartEntity. It then
 * hands the entity to the shared NetworkServiceSingleton together with an UploadHandler for this
 * engine, and that handler turns the reply into resultInfo, handleErrorInfo or error. Failures
 * before the request is sent are reported synchronously from sendMBlogPic itself, on the caller's
 * thread.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkServiceSingleton;
import cn.v6.sixrooms.utils.LogUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发动态前上传图片，成功时把content(含url的JSON文本)交给回调
 */
@SuppressLint("HandlerLeak")
public class MBlogSendPicEngine {
	protected static final String TAG = "MBlogSendPicEngine";
	private String uploadApi = "coop-mobile-upMsgPic.php";
	CallBack callBack;

	public MBlogSendPicEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param data JPEG数据
	 * @param fileName 文件名，为空时用当前时间
	 */
	public void sendMBlogPic(byte[] data, String fileName, String encpass) {
		// Null data is reported right away and no request is made. An empty array is not caught by
		// this check.
		if (data == null) {
			callBack.error(CommonInts.PIC_UPLOADING_ERROR_CODE);
			return;
		}
		if (TextUtils.isEmpty(fileName)) {
			// The fallback name is the current epoch milliseconds plus ".jpg", so two uploads in
			// the same millisecond get the same name.
			fileName = System.currentTimeMillis() + ".jpg";
		}
		MultipartEntity entity = new MultipartEntity();
		try {
			// A null encpass is sent as an empty field, because this part is added in every case.
			entity.addPart("encpass", new StringBody(encpass == null ? "" : encpass));
			entity.addPart("av", new StringBody("1.3"));
			entity.addPart("file", new ByteArrayBody(data, "image/jpeg", fileName));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			callBack.error(CommonInts.PIC_UPLOADING_ERROR_CODE);
			return;
		}
		NetworkServiceSingleton.createInstance().uploadFileOrPic(new UploadHandler(this),
				UrlStrs.URL_INDEX_INFO + "?padapi=" + uploadApi, entity);
	}

	static final class UploadHandler extends Handler {
		final MBlogSendPicEngine engine;

		UploadHandler(MBlogSendPicEngine engine) {
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "upload pic result=" + result);
			if ("fail".equals(result)) {
				engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					// content must be a JSON object. A string or missing content throws
					// JSONException and is reported as JSON_PARSE_ERROE, even though flag was
					// "001".
					engine.callBack.resultInfo(json.getJSONObject("content").toString());
				} else {
					engine.callBack.handleErrorInfo(flag, json.optString("content"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
			}
		}
	}

	public interface CallBack {
		/**
		 * @param result {"url": 图片地址}
		 */
		void resultInfo(String result);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
