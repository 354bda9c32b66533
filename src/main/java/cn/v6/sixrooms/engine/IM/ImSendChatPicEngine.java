/*
 * Uploads a local image as a private chat message. sendChatPic checks that the file exists and
 * builds a multipart body with the credentials, receiver id, client message id and the file as
 * image/jpeg. It then uploads the body through NetworkServiceSingleton to im-sendChatPic.php. The
 * SendPicHandler made for each call keeps cmid and imgsrc, so every outcome reaches the caller
 * tagged with the message it belongs to and the path it can resend. Code 1023 covers a missing
 * file, an encoding failure and a network "fail"; 1007 covers an unparsable reply.
 */
package cn.v6.sixrooms.engine.IM;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.im.ImPicResultBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkServiceSingleton;
import cn.v6.sixrooms.utils.LogUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM私聊发送图片
 */
@SuppressLint("HandlerLeak")
public class ImSendChatPicEngine {
	protected static final String TAG = "ImSendChatPicEngine";
	private String sendPicApi = "im-sendChatPic.php";
	CallBack callBack;

	public ImSendChatPicEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param tuid 接收方
	 * @param cmid 客户端生成的消息id
	 * @param imgsrc 本地图片路径
	 */
	public void sendChatPic(String uid, String encpass, String tuid, String cmid, String imgsrc) {
		// A null path or a missing file is rejected before any request is built, reported as 1023
		// with the caller's own cmid and imgsrc.
		File file = imgsrc == null ? null : new File(imgsrc);
		if (file == null || !file.exists()) {
			callBack.error(1023, cmid, imgsrc);
			return;
		}
		MultipartEntity entity = new MultipartEntity();
		try {
			// Null arguments become empty strings, so each text part is still added to the form.
			entity.addPart("logiuid", new StringBody(uid == null ? "" : uid));
			entity.addPart("encpass", new StringBody(encpass == null ? "" : encpass));
			entity.addPart("tuid", new StringBody(tuid == null ? "" : tuid));
			entity.addPart("cmid", new StringBody(cmid == null ? "" : cmid));
			entity.addPart("file", new FileBody(file, "image/jpeg"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			callBack.error(1023, cmid, imgsrc);
			return;
		}
		NetworkServiceSingleton.createInstance().uploadFileOrPic(new SendPicHandler(this, cmid, imgsrc),
				UrlStrs.URL_INDEX_INFO + "?padapi=" + sendPicApi, entity);
	}

	/**
	 * content为{pic, tm, mid}
	 */
	static final class SendPicHandler extends Handler {
		final ImSendChatPicEngine engine;
		final String cmid;
		final String imgsrc;

		SendPicHandler(ImSendChatPicEngine engine, String cmid, String imgsrc) {
			this.engine = engine;
			this.cmid = cmid;
			this.imgsrc = imgsrc;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "send chat pic result=" + result);
			if ("fail".equals(result)) {
				engine.callBack.error(1023, cmid, imgsrc);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					JSONObject content = json.getJSONObject("content");
					// cmid comes from the handler rather than the reply, so the caller can pair
					// the server's pic, tm and mid with its local message. A missing pic, tm or
					// mid throws JSONException and reports 1007 instead of a partial bean.
					ImPicResultBean bean = new ImPicResultBean();
					bean.setCmid(cmid);
					bean.setPic(content.getString("pic"));
					bean.setTm(content.getLong("tm"));
					bean.setMid(content.getLong("mid"));
					engine.callBack.result(bean);
				} else {
					engine.callBack.handleErrorInfo(flag, json.optString("content"), cmid, imgsrc);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				engine.callBack.error(1007, cmid, imgsrc);
			}
		}
	}

	public interface CallBack {
		void result(ImPicResultBean bean);

		void handleErrorInfo(String flag, String content, String cmid, String imgsrc);

		void error(int errCode, String cmid, String imgsrc);
	}
}
