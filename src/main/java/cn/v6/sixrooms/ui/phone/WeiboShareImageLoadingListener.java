/*
 * Waits for the share thumbnail to load, then stores the bitmap in the share activity and opens
 * its multi-message share page; start, failure and cancel are ignored, so a failed load here never
 * opens the page.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class WeiboShareImageLoadingListener implements ImageLoadingListener {
   final WeiboShareActivity weiboShareActivity;

   WeiboShareImageLoadingListener(WeiboShareActivity activity) {
      this.weiboShareActivity = activity;
   }

   public final void onLoadingStarted(String imageUri, View view) {
   }

   public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
   }

   public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      this.weiboShareActivity.thumbBitmap = loadedImage;
      this.weiboShareActivity.shareMultimessagePage();
   }

   public final void onLoadingCancelled(String imageUri, View view) {
   }
}
