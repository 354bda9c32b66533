/*
 * Opens the full-screen picture viewer when a grid item is tapped. The pager adapter is set up
 * first. A single popup wrapping the activity's windowView is built on the first tap and reused
 * afterwards. The pager, the current picture and the counter labels are then synced to the tapped
 * position before the popup is shown.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;

import cn.v6.zpxcbvn.R;

final class MBlogPicItemClickListener implements OnItemClickListener {
	final MBlogPicActivity activity;

	MBlogPicItemClickListener(MBlogPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.activity.initPagerAdapter();
		// The popup is created only once; later taps reuse the same instance and its settings.
		if (this.activity.sharePopup == null) {
			this.activity.sharePopup = new PopupWindow(
					this.activity.windowView, ViewGroup.LayoutParams.MATCH_PARENT,
							  ViewGroup.LayoutParams.MATCH_PARENT);
			// A fully transparent background drawable is set on the popup.
			this.activity.sharePopup.setBackgroundDrawable(new ColorDrawable(
					0x00000000));
			this.activity.sharePopup.setAnimationStyle(R.style.picsPopupAnima);
		}
		this.activity.photoPager.setCurrentItem(position);
		this.activity.currentPic = this.activity.picList.get(position);
		this.activity.commentNumberView.setText(this.activity.currentPic
				.getComNum());
		// The counter is one-based: position 0 shows "1/" followed by the total.
		this.activity.currentTotalView.setText((position + 1) + "/"
				+ this.activity.total);
		this.activity.sharePopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

}
