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
	 * 请求结束：网络、解析失败或服务器拒绝时为null
	 */
	void PostExecute(ResultBean<String> resultBean);
}
