/*
 * Sends WeChat payment requests. The constructor creates the API and registers it, and pay
 * registers again with the request's own appId before sending, so that id is the one in effect.
 */
package cn.v6.sixrooms.wxapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiXinPayUtils {
	
	final IWXAPI api;

	private Context context;
	  
	public WeiXinPayUtils(Context context){
		this.context=context;
		api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp("YOUR_WEIXIN_APP_ID");
	}
	
	public IWXAPI getApi() {
		return api;
	}
	
    public void pay( PayReq preq){
    	api.registerApp(preq.appId);
		api.sendReq(preq);
	}
}
