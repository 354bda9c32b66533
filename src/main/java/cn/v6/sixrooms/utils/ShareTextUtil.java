/*
 * Builds the share message for a live room from the room's info and the share text. It also
 * exposes the same picture choice on its own. Both methods read the room info and live info out of
 * the one WrapRoomInfo.
 */
package cn.v6.sixrooms.utils;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.LiveinfoBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.ShareContentsBean;
import cn.v6.sixrooms.bean.ShareMsgBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;

/**
 * 直播间的的一些方法
 *
 */
public class ShareTextUtil {

	/**
	 * Content puts the room alias in Chinese quotation marks before the share text, e.g. alias
	 * "Ann" and contents "is live" give "“Ann”is live". The target link ends with the room id.
	 */
	public static ShareMsgBean setShareText(WrapRoomInfo mWrapRoomInfo,ShareContentsBean mShareContentsBean) {
		RoominfoBean mroominfoBean = mWrapRoomInfo.getRoominfoBean();
		LiveinfoBean mliveinfoBean = mWrapRoomInfo.getLiveinfoBean();
		
		// 一些通用变量的创建
		ShareMsgBean values = new ShareMsgBean();
		values.setAppName("示例直播");
		values.setContent("“" + mroominfoBean.getAlias() + "”" + mShareContentsBean.getContents());
		if (!TextUtils.isEmpty(mliveinfoBean.getSpredPic()))
			values.setPicUrl(mliveinfoBean.getSpredPic());
		else
			values.setPicUrl(mroominfoBean.getPicuser());
		values.setTargetUrl("http://m.live.example/" + mroominfoBean.getRid());
		values.setTitle(mShareContentsBean.getTitle());
		return values;
	}
	
	/**
	 * Prefers the live info's spread picture and falls back to the room owner picture when it is
	 * null or empty.
	 */
	public static String getPicUrl(WrapRoomInfo mWrapRoomInfo){
		RoominfoBean mroominfoBean = mWrapRoomInfo.getRoominfoBean();
		LiveinfoBean mliveinfoBean = mWrapRoomInfo.getLiveinfoBean();
		if (!TextUtils.isEmpty(mliveinfoBean.getSpredPic()))
			return mliveinfoBean.getSpredPic();
		else
			return mroominfoBean.getPicuser();
	}
}
