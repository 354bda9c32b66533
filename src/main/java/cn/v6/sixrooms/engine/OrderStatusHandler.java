/*
 * Converts an order-status reply into an OrderStatusBean and passes it to
 * engine.callBack.handleResult without checking the flag. The caller must therefore decide success
 * or failure from the bean's flag. A reply missing any of its three fields is reported as
 * JSON_PARSE_ERROE, and a "fail" reply as NET_CONNECT_ERROE.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.OrderStatusBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单状态的Handler
 */
final class OrderStatusHandler extends Handler {
	// 引擎
	final OrderStatusEngine	engine;

	OrderStatusHandler(OrderStatusEngine engine) {
		super();
		this.engine = engine;
	}

	@Override
    public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		String result = bundle.getString("result");
		LogUtils.i("OrderStatusEngine", "result_OrderStatusEngine==" + result);
		if (!"fail".equals(result)) {
			try {
				// flag, content and key are all required, even on replies whose flag is not a
				// success, because they are read before any branching.
				final JSONObject jsonobject = new JSONObject(result);
				OrderStatusBean bean = new OrderStatusBean();
				String flag = jsonobject.getString("flag");
				String content = jsonobject.getString("content");
				String key = jsonobject.getString("key");

				bean.setFlag(flag);
				bean.setContent(content);
				bean.setKey(key);

				// Called for every parsed reply, whatever its flag.
				engine.callBack.handleResult(bean);

			} catch (JSONException e) {
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
				e.printStackTrace();
			}
		} else {
			engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
		}
	}
}
