/*
 * Handles the reply to posting a microblog. On flag "001" the content is mapped by
 * JsonParseUtils.json2Obj into an MBlogResult for handleResult, and other flags go to
 * handleErrorInfo. A "fail" reply or malformed JSON become error codes.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.pojo.MBlogResult;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UserSendMBlogResultHandler extends Handler {
	final UserSendMBlog blog;

	UserSendMBlogResultHandler(UserSendMBlog blog) {
		this.blog = blog;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		// The raw reply is logged before any parsing, including the "fail" marker.
		LogUtils.i("UserSendMBlog", result);
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				String content = json.getString("content");
				if ("001".equals(flag)) {
					// getString returns a nested object as its JSON text, which is what json2Obj
					// receives here.
					MBlogResult result2=JsonParseUtils.json2Obj(content, MBlogResult.class);
					this.blog.callBack.handleResult(result2);
				} else {
					this.blog.callBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				this.blog.callBack.error(CommonInts.JSON_PARSE_ERROE);
				e.printStackTrace();
			}
		} else {
			this.blog.callBack.error(CommonInts.NET_CONNECT_ERROE);
		}
	}
}
