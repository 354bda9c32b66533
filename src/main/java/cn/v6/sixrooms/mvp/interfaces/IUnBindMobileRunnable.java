/*
 * View contract for unbinding a phone: supplies the entered code, shows loading, and receives
 * verify, unbind and error results.
 */
package cn.v6.sixrooms.mvp.interfaces;

/**
 * 解绑手机界面
 */
public interface IUnBindMobileRunnable {

	void showLoading(boolean isShow);

	/**
	 * 用户输入的验证码
	 */
	String getCode();

	void verifyCodeSucceed(String content);

	void unbindSucceed(String content);

	void error(int errorCode);

	void handleErrorInfo(String errorCode, String errorMsg);
}
