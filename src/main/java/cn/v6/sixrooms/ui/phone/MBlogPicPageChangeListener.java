/*
 * Keeps the comment count and the "n/total" counter in step with the picture pager while it is
 * swiped. Reaching the last loaded picture asks for the next page.
 */
package cn.v6.sixrooms.ui.phone;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.pojo.NetPic;
import cn.v6.sixrooms.utils.DisPlayUtil;

final class MBlogPicPageChangeListener implements OnPageChangeListener {
	final MBlogPicActivity activity;

	MBlogPicPageChangeListener(MBlogPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float offset, int positionOffset) {
		// The last item is skipped because there is no position + 1 entry to preview.
		if (position != this.activity.picList.size() - 1) {
			NetPic pic;
			// past half the screen width, show the info of the next picture
			if (positionOffset > DisPlayUtil.getWidth(PhoneApplication.mContext) / 2) {
				pic = this.activity.picList.get(position + 1);
				this.activity.currentTotalView
						.setText((position + 2) + "/" + this.activity.total);
			} else {
				pic = this.activity.picList.get(position);
				this.activity.currentTotalView
						.setText((position + 1) + "/" + this.activity.total);
			}
			this.activity.commentNumberView.setText(pic.getComNum());
		}
	}

	@Override
	public void onPageSelected(int position) {
		this.activity.currentPic = this.activity.picList.get(position);
		this.activity.commentNumberView.setText(this.activity.currentPic
				.getComNum());
		this.activity.currentTotalView.setText((position + 1) + "/"
				+ this.activity.total);
		// Selecting the last loaded picture advances page and requests it, so more pictures are
		// appended as the user pages forward.
		if (position == this.activity.picList.size() - 1) {
			this.activity.page ++;
			this.activity.requestPics(Integer.toString(this.activity.page));
		}
	}
}
