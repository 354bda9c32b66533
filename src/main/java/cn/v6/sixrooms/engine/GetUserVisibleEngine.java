/*
 * Reads the user's invisibility setting. getUserVisible posts logiuid and encpass and hands this
 * engine to UserVisibleHandler, which reports through the stored CallBack. Callers supply either
 * that CallBack or an EngineCallBack, which the second constructor adapts.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.ui.phone.EngineCallBack;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户隐身设置，成功时content为隐身状态
 */
public class GetUserVisibleEngine {
	CallBack callback;

	public GetUserVisibleEngine(CallBack callback) {
		this.callback = callback;
	}

	/**
	 * A refusal passes its content to onError, while a network or parse failure passes the code as
	 * text; for example, code 5 arrives as "5". A bare null argument won't compile, since it fits
	 * both constructors.
	 */
	public GetUserVisibleEngine(final EngineCallBack engineCallBack) {
		this(new CallBack() {
			@Override
			public void result(String visible) {
				engineCallBack.onSuccess(visible);
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				engineCallBack.onError(content);
			}

			@Override
			public void error(int errorCode) {
				engineCallBack.onError(String.valueOf(errorCode));
			}
		});
	}

	public void getUserVisible(String logiuid, String encpass) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getUserVisible.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(new UserVisibleHandler(this), url, params);
	}

	public interface CallBack {
		void result(String visible);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}
}
