/*
 * Picks the flv stream title to use from a live list item or a live state bean. The secondary
 * title wins when it is non-empty; otherwise the primary title is returned, and it may itself be
 * null or empty. Both overloads apply the same rule.
 */
package cn.v6.sixrooms.utils.phone;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.bean.LiveStateBean;

public class LiveFlvUtils {
	public static String getSDFlv(LiveItemBean item) {
		String flvTitle = null;
		String secflvtitle = item.getSecflvtitle();
		if (!TextUtils.isEmpty(secflvtitle)) {
			flvTitle = secflvtitle;
		} else {
			flvTitle = item.getFlvtitle();
		}
		return flvTitle;
	}
	public static String getSDFlv(LiveStateBean stateBean) {
		String flvTitle = null;
		String secflvtitle = stateBean.getSecflvtitle();
		if (!TextUtils.isEmpty(secflvtitle)) {
			flvTitle = secflvtitle;
		} else {
			flvTitle = stateBean.getFlvtitle();
		}
		return flvTitle;
	}
}
