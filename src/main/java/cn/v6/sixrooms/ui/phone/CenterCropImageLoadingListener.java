/*
 * Image-loader callback that switches the retransmit screen's big image to center-crop scaling
 * once a load completes. The start, failure and cancel callbacks are empty, so a failed or
 * cancelled load leaves the scale type as it was.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class CenterCropImageLoadingListener implements
		ImageLoadingListener {
	
	final RetransmitActivitiy activity;
	
	CenterCropImageLoadingListener(RetransmitActivitiy activity){this.activity = activity;}
	
	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// This uses the activity's field rather than the view argument, so bigImage changes
		// whatever view the load targeted.
		activity.bigImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
