/*
 * Deletes a message by id. delMsg puts padapi, id and the current user's id into the URL query. It
 * sends the encoded encpass as a separate "encpass=" string through a new NetworkService, with a
 * DeleteMsgHandler holding this engine. CallBack reports success with no data, or one of two error
 * forms.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.GlobleValue;

import java.net.URLEncoder;

@SuppressLint("HandlerLeak")
public class DeleteMsgEngine {

	protected static final String TAG = DeleteMsgEngine.class.getSimpleName();

	CallBack callback;

	public DeleteMsgEngine(CallBack callback) {
		this.callback = callback;
	}

	public void delMsg(String sysMsgId, String encpass) {
		String comment = URLEncoder.encode(encpass).replace("|", "&7C");
		StringBuilder sb = new StringBuilder();
		// The logiuid value comes from GlobleValue.getUserBean(), so a user bean must be set
		// before delMsg is called.
		sb.append(UrlStrs.URL_INDEX_INFO).append("?padapi=message-message_del.php")
				.append("&id=").append(sysMsgId).append("&logiuid=").append(
						GlobleValue.getUserBean().getId());
		
		NetworkService networkService = new NetworkService();
		DeleteMsgHandler handler = new DeleteMsgHandler(this);
		networkService.sendAsyncRequest(handler, sb.toString(), "encpass=" + comment);
	}
	
	public interface CallBack {
		void resultSuccess();

		void handlerResultInfo(String flag, String content);

		void error(int errorCode);
	}

}
