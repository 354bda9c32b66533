/*
 * Keeps the page indicator dots in step with the gift pager by passing each newly selected page
 * index to updatePageDots; scroll events are ignored.
 */
package cn.v6.sixrooms.dialog;

import android.support.v4.view.ViewPager;

/**
 * 礼物页面滑动监听
 */
final class GiftPageChangeListener implements ViewPager.OnPageChangeListener {
	final DialogChooseGifts giftsDialog;

	GiftPageChangeListener(DialogChooseGifts chooseGiftsDialog){
		this.giftsDialog = chooseGiftsDialog;
	}
	public final void onPageScrollStateChanged(int state) {
	}
	@Override
	public final void onPageScrolled(int index, float arg1, int arg2) {
	}
	@Override
	public final void onPageSelected(int index){
		DialogChooseGifts.updatePageDots(this.giftsDialog, index);
	}
}
