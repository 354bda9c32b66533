/*
 * Polls room system messages. getRoomMsgSys posts only tm, with no user credentials, and hands
 * this engine to RoomMsgSysHandler, which reports through the stored CallBack. A system message
 * arrives as separate fields through roomMsgSysResult, and a private message arrives as a
 * RoommsgBean through roomPirvateMsgSysResult.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 房间系统消息：content为消息数组(只读第一条typeID为102的)或一条私信对象
 */
public class GetRoomMsgSysEngine {
	CallBack callback;

	public GetRoomMsgSysEngine(CallBack callback) {
		this.callback = callback;
	}

	public void getRoomMsgSys(String tm) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getRoomMsgSys.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tm", tm));
		new NetworkService().sendAsyncRequest(new RoomMsgSysHandler(this), url, params);
	}

	public interface CallBack {
		void roomMsgSysResult(String typeId, String content, String tuid, String trid, String tm);

		void roomPirvateMsgSysResult(RoommsgBean bean);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
