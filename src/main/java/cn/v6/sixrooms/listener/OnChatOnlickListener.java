package cn.v6.sixrooms.listener;

import cn.v6.sixrooms.bean.UserInfoBean;

/**
 * 公聊点击事件
 */
public interface OnChatOnlickListener {

	void onPublicChatClickable(UserInfoBean userInfoBean, String key);
}
