/*
 * Public mutable fields that track the current gift selection. The tab, page and item indices
 * start at -1 until they are set.
 */
package cn.v6.sixrooms.bean;

import android.view.View;

import cn.v6.sixrooms.widgets.phone.ChooseGiftViewHelp;

public class SelectedGiftPositionInfo
{
	//设置当前选中的礼物信息
	public GiftItemBean giftItem;
	//用户选择Tab的索引项
	public int typeIndex = -1;
	//viewPagerIndex
	public int pageIndex = -1;
	//当前选中ItemView索引
	public int pagePosition = -1; 
	//选择礼物视图的辅助对象
	public ChooseGiftViewHelp viewHelp;
	//需要取消当前选中的item视图
	public View currentSelectedView;
		
}
