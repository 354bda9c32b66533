package cn.v6.sixrooms.adapter;

import cn.v6.sixrooms.bean.RepertoryBean;

import java.util.ArrayList;

/**
 * 礼物页读取库存礼物的入口：由房间页面实现，每次读取都返回页面当前的库存列表
 */
public abstract class GiftPageAdapter {

	/**
	 * The host's current repertory list; it may be null before the first load.
	 */
	public abstract ArrayList<RepertoryBean> getRepertoryData();
}
