/*
 * Posts a comment or reply on a message through NetworkService, sending the ids, the text and the
 * login fields. The reply goes to a MsgReplyAddHandler that is constructed with this engine, so it
 * can reach callBack.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.MsgReplyBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发表评论
 */
public class MsgReplyAddEngine {
	protected static final String TAG = "MsgReplyAddEngine";
	private String replyAddApi = "message-reply_add.php";
	CallBack callBack;

	public MsgReplyAddEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param mid 动态id
	 * @param tuid 被回复的用户id，直接评论动态时为空
	 * @param msg 评论内容
	 */
	public void addMsgReply(String mid, String tuid, String msg, String logiuid, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mid", mid));
		// tuid is added even when empty, so the server receives the key on every request.
		params.add(new BasicNameValuePair("tuid", tuid));
		params.add(new BasicNameValuePair("msg", msg));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		// av is fixed at "1.3", the same value MBlogPicEngine and MBlogSendPicEngine send.
		params.add(new BasicNameValuePair("av", "1.3"));
		new NetworkService().sendAsyncRequest(new MsgReplyAddHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ replyAddApi, params);
	}

	public interface CallBack {
		void result(ArrayList<MsgReplyBean> replyBeans);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
