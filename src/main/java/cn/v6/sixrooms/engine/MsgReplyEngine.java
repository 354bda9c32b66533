/*
 * Requests one page of comments on a message through NetworkService and hands the reply to a
 * MsgReplyHandler constructed with this engine. The CallBack it can reach has separate methods for
 * the list, the page total and error reporting.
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
 * 动态的评论列表
 */
public class MsgReplyEngine {
	protected static final String TAG = "MsgReplyEngine";
	private String replyListApi = "message-reply_list.php";
	CallBack callBack;

	public MsgReplyEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 获取某条动态的一页评论
	 * @param mid 动态id
	 * @param page 页码
	 */
	public void getMsgReply(String mid, String page, String logiuid, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mid", mid));
		// page is a string passed through unchanged, whereas MineFansListEngine converts an int
		// for the same key.
		params.add(new BasicNameValuePair("p", page));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("av", "1.3"));
		new NetworkService().sendAsyncRequest(new MsgReplyHandler(this), UrlStrs.URL_INDEX_INFO + "?padapi="
				+ replyListApi, params);
	}

	public interface CallBack {
		void result(ArrayList<MsgReplyBean> replyBeans);

		void resultNull();

		void resultsumPage(String sumPage);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
