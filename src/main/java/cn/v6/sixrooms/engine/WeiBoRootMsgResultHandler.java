package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.WeiBoRootMsgBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the first page of the microblog list into a WeiBoRootMsgBean and stores the newest id in
 * preferences, marking the new-dynamics notice read.
 */
final class WeiBoRootMsgResultHandler extends Handler {
	final WeiBoEngine engine;

	WeiBoRootMsgResultHandler(WeiBoEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i(WeiBoEngine.TAG, "result_WeiBoEngine==" + result);
		// On flag "001" it reports the page count first, stores a usable "newid", then builds the
		// bean whose entries come from WeiBoEngine.parseWeiBoContent and passes it to result().
		// Empty "[]" content is reported as error code 1111. Other flags go to handleErrorInfo,
		// and "fail" or malformed JSON become error codes.
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					String content1 = json.getString("content");
					if (content1.equals("[]")) {
						// An empty list stops here: neither resultSumPage nor result is called.
						this.engine.callBack.error(1111);
					} else {
						WeiBoRootMsgBean weiBoRootMsgBean = new WeiBoRootMsgBean();
						JSONObject objContent = json.getJSONObject("content");
						String p = objContent.optString("p");
						String pageCount = objContent.optString("pageCount");
						// resultSumPage fires before the entries are parsed, so it has already run
						// even if parsing later throws and a parse error follows.
						this.engine.callBack.resultSumPage(pageCount);
						String newid = objContent.optString("newid");
						// Only a non-empty id other than "0" is stored; newid "0" leaves the
						// stored id and read flag as they were. commit() writes synchronously on
						// this thread.
						if (!TextUtils.isEmpty(newid) && !"0".equals(newid)) {
							this.engine.editor.putString("newid", newid);
							this.engine.editor.putBoolean("read", true);
							this.engine.editor.commit();
						}
						weiBoRootMsgBean.setP(p);
						weiBoRootMsgBean.setPageCount(pageCount);
						weiBoRootMsgBean.setNewid(newid);
						// getJSONArray requires the nested "content" to be an array. Otherwise the
						// JSONException becomes a parse error after the page count and newid have
						// already been handled.
						weiBoRootMsgBean.setContent(WeiBoEngine.parseWeiBoContent(objContent.getJSONArray("content")));
						this.engine.callBack.result(weiBoRootMsgBean);
					}
				} else {
					String content = json.getString("content");
					this.engine.callBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				this.engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
				e.printStackTrace();
			} catch (Exception e) {
				// Exceptions other than JSONException are only printed, with no callback.
				e.printStackTrace();
			}
		} else {
			this.engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
		}
	}
}
