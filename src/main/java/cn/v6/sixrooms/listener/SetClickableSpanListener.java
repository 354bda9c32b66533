package cn.v6.sixrooms.listener;

import cn.v6.sixrooms.bean.UserInfoBean;

/**
 * 聊天内容中用户名的点击事件
 */
public interface SetClickableSpanListener {

	void setClickableSpan(UserInfoBean userInfo, String text);
}
