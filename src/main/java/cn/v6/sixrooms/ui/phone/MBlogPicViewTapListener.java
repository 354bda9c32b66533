package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.widgets.phone.photoview.PhotoViewAttacher.OnViewTapListener;

/**
 * Closes the full-screen picture popup when the shown photo is tapped, if it is open.
 */
final class MBlogPicViewTapListener implements OnViewTapListener {
	final MBlogPicPagerAdapter adapter;

	MBlogPicViewTapListener(MBlogPicPagerAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		if (adapter.activity.sharePopup != null && adapter.activity.sharePopup.isShowing()) {
			adapter.activity.sharePopup.dismiss();
		}
	}
}
