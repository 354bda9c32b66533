/*
 * Starts QQ and WeChat logins through their SDKs and passes the resulting credentials to the app's
 * cooperative login engine, while the Weibo auth info and listener are only built here and handed
 * out by getters. QQ results come back from the caller's activity result through handleQQLoginData
 * into QqLoginListener. WeChat's code is read from GlobleValue.weixinCode by
 * handleWeixinLoginData. Both paths end in doThirdPartyLogin, which builds a new
 * CooperateLoginEngine per call.
 */
package cn.v6.sixrooms.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.engine.CooperateLoginEngine;
import cn.v6.sixrooms.mvp.interfaces.IThirdPartyLoginRunnable;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.zpxcbvn.R;

import com.sina.weibo.sdk.auth.WeiboAuth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.tencent.connect.common.Constants;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class ThirdPartyLoginPresenter {

	IThirdPartyLoginRunnable view;
	public IWXAPI wxAPI;
	public Tencent mTencent;
	
	// 新浪微博授权认证信息
	public AuthInfo wbAuthInfo;
	// 新浪微博授权监听器
	public WeiboLoginListener wbAuthListener;
	
	public QqLoginListener qqListener;
	
	public ThirdPartyLoginPresenter(IThirdPartyLoginRunnable view){
		this.view = view;
		wbAuthListener = new WeiboLoginListener(this);
		qqListener = new QqLoginListener();
		
		wbAuthInfo = new AuthInfo(PhoneApplication.mContext,
				"YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html", 
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		
		// The WeChat API object is registered under the same app id before weixinLogin can call
		// sendReq.
		wxAPI = WXAPIFactory.createWXAPI(PhoneApplication.mContext,"YOUR_WECHAT_APP_ID", false);
		wxAPI.registerApp("YOUR_WECHAT_APP_ID");
		
	}
	
	public void qqLogin(){
		if (qqListener == null) {
			qqListener = new QqLoginListener();
		}
		
		// The Tencent instance is created lazily on the first QQ login, with the app id from
		// resources, and reused afterwards.
		if (mTencent == null) {
			mTencent = Tencent.createInstance(PhoneApplication.mContext.getResources().getString(R.string.tencent_app_id), 
					PhoneApplication.mContext);
		}		
		
		mTencent.login(view.getActivity(), "all", qqListener);
	}
	
	public void weixinLogin(){
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		wxAPI.sendReq(req);				
	}
	
	final void doThirdPartyLogin(String type,String openId,String accessToken,String expires){
		CooperateLoginEngine engine = new CooperateLoginEngine(new CooperateLoginCallback(this));
		// For "wx" the WeChat authorization code travels in the accessToken slot and openId and
		// expires are unused; every other type goes to cooperateLogin with all three.
		if (type.equals("wx")) {
			engine.doWeixinLogin(type, accessToken);
		} else {
			engine.cooperateLogin(type, openId, accessToken, expires);
		}
	}
	
	public void handleQQLoginData(int requestCode,Intent data){
		// Data is passed on only for request code 10101 and only after qqLogin has created
		// mTencent.
		if (requestCode == 10101
				&& mTencent != null) {
			mTencent.handleLoginData(data, qqListener);
		}
	}
	
	public void handleWeixinLoginData(){
		if (!TextUtils.isEmpty(GlobleValue.weixinCode)) {
			String weixinCode = GlobleValue.weixinCode;
			doThirdPartyLogin("wx", "", weixinCode, "");
			// The stored code is cleared after use, so another call does nothing until a new code
			// is stored.
			GlobleValue.weixinCode = "";
		}		
	}
	
	public AuthInfo getWeiboAuthInfo(){
		return wbAuthInfo;
	}
	
	public WeiboAuthListener getWeiboAuthListener(){
		return wbAuthListener;
	}
	
	
	  /*********************************************QQ**************************************************************************************/
	class QqLoginListener implements IUiListener {

		@Override
		public void onCancel() {
			
		}

		public void onComplete(Object arg0) {
			if (null == arg0) {
				return;
			}
			JSONObject jsonResponse = (JSONObject) arg0;
			
			// getString throws when a key is missing, which lands in the empty catch and skips the
			// login; the SDK logout runs only after the credentials are handed to
			// doThirdPartyLogin.
			if (null != jsonResponse && jsonResponse.length() == 0) {
				return;
			}
			try {
				String token = jsonResponse.getString(Constants.PARAM_ACCESS_TOKEN);
				String expires = jsonResponse.getString(Constants.PARAM_EXPIRES_IN);
				String openId = jsonResponse.getString(Constants.PARAM_OPEN_ID);
				if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
					mTencent.setAccessToken(token, expires);
					mTencent.setOpenId(openId);
				}
				doThirdPartyLogin("qq", openId, token, expires);
				qqLogout();
			} catch (Exception e) {
				
			}
		}

		@Override
		public void onError(UiError arg0) {
			
		}

	}
	    
	    /**
         * 调用qq登录sdk的注销方法
         */
        public void qqLogout(){
        	if (mTencent != null) {
				mTencent.logout(PhoneApplication.mContext);
			}
        }
}
