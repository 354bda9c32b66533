/*
 * Parses the reply to adding one comment into a MsgReplyBean and delivers it to
 * engine.callBack.result inside a one-element list, so the result type matches the list-based
 * comment page. A "001" flag means success. Any other flag goes to handleErrorInfo with the
 * reply's content. JSON_PARSE_ERROE is reported for malformed replies, and NET_CONNECT_ERROE when
 * the request layer posted "fail".
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.MsgReplyBean;
import cn.v6.sixrooms.bean.WeiBoForwardPicBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加评论信息Handler
 */
final class MsgReplyAddHandler extends Handler {
	final MsgReplyAddEngine	engine;

	MsgReplyAddHandler(MsgReplyAddEngine msgReplyAddEngine) {
		super();
		engine = msgReplyAddEngine;
	}


	@Override
    public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String resultMsgJson = msg.getData().getString("result");
		LogUtils.i(MsgReplyAddEngine.TAG, "result_MsgReplyAddEngine==" + resultMsgJson);
		if (!"fail".equals(resultMsgJson)) {

			try {
				JSONObject jsonObject = new JSONObject(resultMsgJson);
				String flag = jsonObject.getString("flag");
				// On success, "content" is an object holding the new comment; on failure it is
				// read as a string message instead.
				if ("001".equals(flag)) {
					ArrayList<MsgReplyBean> msgReplybean = new ArrayList<MsgReplyBean>();
					JSONObject jsonContent = jsonObject.getJSONObject("content");

					MsgReplyBean msgreplieBean = new MsgReplyBean();

					// Each of these nine fields is required: if any is absent, getString throws
					// and the whole reply is reported as JSON_PARSE_ERROE, with nothing delivered
					// to result.
					String uid = jsonContent.getString("uid");
					String tm = jsonContent.getString("tm");
					String msg1 = jsonContent.getString("msg");
					String stm = jsonContent.getString("stm");
					String tuid = jsonContent.getString("tuid");
					String talias = jsonContent.getString("talias");
					String rid = jsonContent.getString("rid");
					String alias = jsonContent.getString("alias");
					String userpic = jsonContent.getString("userpic");
					// The picture is optional; optString gives an empty string for missing url or
					// size keys, so a present but partial pic object still yields a bean.
					JSONObject pic = jsonContent.optJSONObject("pic");
					if (pic != null) {
						WeiBoForwardPicBean mWeiBoForwardPicBean = new WeiBoForwardPicBean();
						String url = pic.optString("url");
						String smpicw = pic.optString("smpicw");
						String smpich = pic.optString("smpich");
						mWeiBoForwardPicBean.setUrl(url);
						mWeiBoForwardPicBean.setSmpich(smpich);
						mWeiBoForwardPicBean.setSmpicw(smpicw);
						msgreplieBean.setPic(mWeiBoForwardPicBean);
					}

					msgreplieBean.setUid(uid);
					msgreplieBean.setTm(tm);
					msgreplieBean.setMsg(msg1);
					msgreplieBean.setStm(stm);
					msgreplieBean.setTuid(tuid);
					msgreplieBean.setTalias(talias);
					msgreplieBean.setRid(rid);
					msgreplieBean.setAlias(alias);
					msgreplieBean.setUserpic(userpic);

					// The list always holds exactly this one bean.
					msgReplybean.add(msgreplieBean);
					engine.callBack.result(msgReplybean);
				} else {
					// A failure reply without a content string throws here, turning a server error
					// into JSON_PARSE_ERROE.
					String content = jsonObject.getString("content");
					engine.callBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
				e.printStackTrace();
			}
		}else {
			engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
		}
	}
}
