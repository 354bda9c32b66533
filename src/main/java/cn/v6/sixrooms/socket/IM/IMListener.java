package cn.v6.sixrooms.socket.IM;

import org.json.JSONObject;

/**
 * IM socket消息监听，在socket的读线程上回调
 */
public interface IMListener {
	/**
	 * 请求的结果内容：typeId为消息类型（请求回复为701），t为请求类型，json含 "typeID"（结果码，"001"为成功）与 "content"
	 */
	void onContentReceive(int typeId, long tm, String t, JSONObject json);

	/**
	 * 事件：typeId为消息类型；请求成功时为701，t为请求类型；推送时t为相关的uid或gid
	 */
	void onActionReceive(int typeId, long tm, String t);
}
