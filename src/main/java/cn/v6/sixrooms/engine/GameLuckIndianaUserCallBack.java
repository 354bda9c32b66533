package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.ResultBean;

/**
 * 幸运夺宝购买的回调
 */
public interface GameLuckIndianaUserCallBack {
	/**
	 * 发出请求之前
	 */
	void preExecute();

	/**
	 * 请求结束：网络或解析失败时为null；服务器拒绝时content.isRetCode()为false
	 */
	void PostExecute(ResultBean<String> resultBean);
}
