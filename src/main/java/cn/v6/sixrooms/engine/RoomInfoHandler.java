/*
 * Handles the room-info reply for RoomInfoEngine on the looper it was built with. It keeps the
 * request's type, roomId and userId so that a retry can repeat the same request. On flag "001" the
 * type chooses which parser reads the JSON, and then the sound field of content.liveinfo is split
 * into host and port for getMicroIP_PORT. A "fail" reply, a flag other than "001" or a JSON error
 * calls getRoomInfo again while engine.retryCount is below 3. After that it resets the retry state
 * and reports an error.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class RoomInfoHandler extends Handler {
	final String type;
	final String roomId;
	final String userId;
	final RoomInfoEngine engine;

	RoomInfoHandler(RoomInfoEngine engine, Looper looper, String type, String roomId, String userId) {
		super(looper);
		this.engine = engine;
		this.type = type;
		this.roomId = roomId;
		this.userId = userId;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		String strResult = bundle.getString("result");
		if (!"fail".equals(strResult)) {
			try {
				JSONObject jsonObject = new JSONObject(strResult);// 获取房间信息总json包
				String flag =  jsonObject.getString("flag");
				
				if ("001".equals(flag)) {
					
					// Any type other than "common" or "priv" falls through to the rtmp parser.
					if ("common".equals(type)) {
						
						RoomInfoEngine.parseCommonInfo(engine, jsonObject);
						
					} else if ("priv".equals(type)) {
						
						RoomInfoEngine.parsePrivInfo(engine, jsonObject);
						
					} else {
						
						RoomInfoEngine.parseRtmpInfo(engine, jsonObject);
					}
					JSONObject jsonObject2 = jsonObject.getJSONObject("content");
					JSONObject jsonObjectLiveinfo = jsonObject2
							.getJSONObject("liveinfo");
					// 获取直播IP和端口号
					String[] strList = JsonParseUtils.getString(jsonObjectLiveinfo,
							"sound").replace(" ", "").trim().split(":");
					if (strList.length == 2) {
						engine.callback.getMicroIP_PORT(strList[0], strList[1]);
					}

				} else {// CODE不为001，重继三次后提示错误信息
					// Each retry raises the shared count by one, so from 0 three retries run
					// before the error path resets it.
					if (engine.retryCount < 3) {
						engine.retryCount++;
						engine.getRoomInfo(type, roomId, userId);
					} else {
						RoomInfoEngine.resetRetry(engine);
						engine.callback
								.error(CommonInts.NET_CONNECT_ERROE);
					}
					
				}
			} catch (JSONException e) {
				if (engine.retryCount < 3) {
					engine.retryCount++;
					engine.getRoomInfo(type, roomId, userId);
				} else {
					RoomInfoEngine.resetRetry(engine);
					engine.callback.error(CommonInts.JSON_PARSE_ERROE);
				}
				e.printStackTrace();
			} catch (NumberFormatException e){
				engine.callback.error(CommonInts.NUMBER_FORMAT_EXCEPTION);
				e.printStackTrace();
			}catch (StringIndexOutOfBoundsException e) {
				engine.callback.error(CommonInts.STRING_OUTOFBOUNDS_EXCEPTION);
				e.printStackTrace();
			} 
		} else {
			// 3次重继
			if (engine.retryCount < 3) {
				engine.retryCount++;
				engine.getRoomInfo(type, roomId, userId);
			} else {
				RoomInfoEngine.resetRetry(engine);
				engine.callback.error(CommonInts.NET_CONNECT_ERROE);
			}
		}
	}

}
