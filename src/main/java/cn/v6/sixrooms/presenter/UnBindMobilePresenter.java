/*
 * Handles unbinding the account's phone number. One call asks the server for a verification code
 * of type "unbundle", and the other submits the code typed in the view along with the saved
 * encrypted password. Each engine reports to a callback that holds this presenter.
 */
package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.engine.GetAuthCodeEngine;
import cn.v6.sixrooms.engine.UnbundlePhoneEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.mvp.interfaces.IUnBindMobileRunnable;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

public class UnBindMobilePresenter {

	private UnbundlePhoneEngine unbundlePhoneEngine;
	private GetAuthCodeEngine authCodeEngine;
	UserInfoEngine userInfoEngine;
	
	IUnBindMobileRunnable view;
	
	public UnBindMobilePresenter(IUnBindMobileRunnable view){
		this.view = view;
		unbundlePhoneEngine = new UnbundlePhoneEngine(new UnbundlePhoneCallback(this));
		authCodeEngine = new GetAuthCodeEngine(new AuthCodeCallback(this));
		userInfoEngine = new UserInfoEngine(new UserInfoCallback(this));
	}
		
	/**
	 * 获取注销手机验证码
	 */
	public void getUnBindVerifyCode() {
		view.showLoading(true);
		if(LoginUtils.isLogin()){
			authCodeEngine.getVerifyCode(SaveUserInfoUtils.getEncpass(PhoneApplication.mContext), 
					"unbundle");			
		}
	}
	
	/**
	 * 注销手机号
	 */
	public void unbindPhone(){
		view.showLoading(true);
		// rid stays null when no user is logged in and is passed on as null.
		String rid = null;
		if(LoginUtils.isLogin()){
			rid = LoginUtils.getLoginUID();
		}
		unbundlePhoneEngine.unbundlePhone(view.getCode(), SaveUserInfoUtils.getEncpass(PhoneApplication.mContext), rid);
	}
}
