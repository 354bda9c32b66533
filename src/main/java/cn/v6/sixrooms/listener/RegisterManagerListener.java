package cn.v6.sixrooms.listener;

/**
 * 注册页回调：注册成功、切换到登录页
 */
public interface RegisterManagerListener {

	void userRegisterSuccess();

	void changeLoginPage();
}
