/*
 * Callbacks used by the gift-choosing dialog for room info, stock, login, recharge and sending.
 */
package cn.v6.sixrooms.view.runnable;

import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;

import java.util.ArrayList;

/**
 * 选择礼物对话框回调
 */
public interface IChooseGiftsListener {

	WrapRoomInfo obtainWrapRoomInfo();

	void onDismiss();

	ArrayList<RepertoryBean> getStockList();

	void gotoLogin();

	/**
	 * anonymousSend has the same arguments; only which method is called differs.
	 */
	void publicSend(String nickname, String uid, String id, int total, int has);

	void anonymousSend(String nickname, String uid, String id, int total, int has);

	void gotoRecharge();
}
