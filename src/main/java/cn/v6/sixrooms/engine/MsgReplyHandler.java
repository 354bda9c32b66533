/*
 * Parses one page of comments exchanged between users and reports it through engine.callBack.
 * Calls happen in order: resultsumPage first with the page count, then result with all parsed
 * MsgReplyBean items. resultNull is called instead when the success reply carries no content
 * object. Non-"001" flags go to handleErrorInfo. Parse failures report JSON_PARSE_ERROE, and a
 * "fail" reply reports NET_CONNECT_ERROE.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.MsgReplyBean;
import cn.v6.sixrooms.bean.WeiBoForwardPicBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户间的评论Handler
 */
final class MsgReplyHandler extends Handler {
	final MsgReplyEngine	engine;

	MsgReplyHandler(MsgReplyEngine msgReplyEngine) {
		super();
		engine = msgReplyEngine;
	}


	@Override
    public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String resultMsgJson = msg.getData().getString("result");
		LogUtils.i(MsgReplyEngine.TAG, "result_MsgReplyEngine==" + resultMsgJson);
		if (!"fail".equals(resultMsgJson)) {
			try {
				ArrayList<MsgReplyBean> msgReplybean;
				JSONObject jsonObject = new JSONObject(resultMsgJson);
				String flag = jsonObject.getString("flag");
				if ("001".equals(flag)) {
					msgReplybean = new ArrayList<MsgReplyBean>();
					MsgReplyBean msgreplieBean;
					JSONObject jsonObject1 = jsonObject.optJSONObject("content");
					// optJSONObject yields null both when content is absent and when it is not an
					// object, and either case ends with resultNull.
					if (jsonObject1 == null) {
						engine.callBack.resultNull();
						return;
					}else {
						//第一层pageCount
						String pageCount = jsonObject1.getString("pageCount");
						// This is delivered before the items are parsed, so a later missing field
						// produces resultsumPage followed by error, with no call to result.
						engine.callBack.resultsumPage(pageCount);
					
						//第二层contentContanier
						JSONArray jsonarray = jsonObject1.getJSONArray("content");
						// An empty array still reaches result, as an empty list.
						for (int i = 0; i < jsonarray.length(); i++) {
							msgreplieBean = new MsgReplyBean();
							// Every listed field is required in every element; one missing key in
							// any element throws and discards the whole page.
							String uid = jsonarray.getJSONObject(i).getString("uid");
							String tm = jsonarray.getJSONObject(i).getString("tm");
							String msg1 = jsonarray.getJSONObject(i).getString("msg");
							String stm = jsonarray.getJSONObject(i).getString("stm");
							String sit = jsonarray.getJSONObject(i).getString("sit");
							String tuid = jsonarray.getJSONObject(i).getString("tuid");
							String talias = jsonarray.getJSONObject(i).getString("talias");
							String rid = jsonarray.getJSONObject(i).getString("rid");
							String alias = jsonarray.getJSONObject(i).getString("alias");
							String userpic = jsonarray.getJSONObject(i).getString("userpic");
							String wealthrank = jsonarray.getJSONObject(i).getString("wealthrank");
							String coin6rank = jsonarray.getJSONObject(i).getString("coin6rank");
							// Only pic is optional per element; its absence leaves the bean's
							// picture unset.
							JSONObject pic = jsonarray.getJSONObject(i).optJSONObject("pic");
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
							msgreplieBean.setSit(sit);
							msgreplieBean.setTuid(tuid);
							msgreplieBean.setTalias(talias);
							msgreplieBean.setRid(rid);
							msgreplieBean.setAlias(alias);
							msgreplieBean.setUserpic(userpic);
							msgreplieBean.setWealthrank(wealthrank);
							msgreplieBean.setCoin6rank(coin6rank);
		
							msgReplybean.add(msgreplieBean);
						}
						// Items keep the order of the server array.
						engine.callBack.result(msgReplybean);
					}
				} else {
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
