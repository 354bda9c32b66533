/*
 * Parses a JSON reply from the bundle's "result" string for the retransmit engine and reports it
 * through engine.callback. A "fail" reply maps to a network error. With flag "001", a non-empty
 * content object is built into a WeiBoListMsgBean by RetransmitEngine.parseListItem. Other flags
 * pass the flag and the content text to handleErrorInfo.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.WeiBoListMsgBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class RetransmitHandler extends Handler {
	final RetransmitEngine engine;

	RetransmitHandler(RetransmitEngine engine) {
		super();
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		String strResult = bundle.getString("result");
		LogUtils.i("RetransmitEngine", "result_WeiBoEngine==" + strResult);
		if (!"fail".equals(strResult)) {
			try {
				JSONObject jsonObject = new JSONObject(strResult);
				String flag =  jsonObject.getString("flag");
				
				if ("001".equals(flag)) {
					
					String contentObjectStr = jsonObject.getString("content");
					
					// 空数据
					if(contentObjectStr.equals("[]")){
						engine.callback
								.error(1111);
					}else{
						JSONObject jsonObject2 = jsonObject.getJSONObject("content");
						WeiBoListMsgBean weibolistBean = RetransmitEngine.parseListItem(jsonObject2);
						engine.callback.result(weibolistBean);
					}
					
				} else {
					
					engine.callback.handleErrorInfo(flag,
							jsonObject.getString("content"));// 错误码
																					// 错误信息
				}
			} catch (JSONException e) {
				engine.callback.error(CommonInts.JSON_PARSE_ERROE);
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			engine.callback.error(CommonInts.NET_CONNECT_ERROE);
		}
	}

}
