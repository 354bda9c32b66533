/*
 * Image-loading listener that blurs a loaded background image into the host's blurBitmap and then
 * hides the host's loading view. Each callback first checks that the view is the host's
 * backgroundView, so loads for other views change nothing here. Failure and cancellation also hide
 * the loading view, so the spinner does not stay up after a background load ends.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Bitmap;
import android.view.View;

import cn.v6.sixrooms.utils.BlurUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class BlurImageLoadingListener implements ImageLoadingListener {
    final RoomUpgradeViewHolder holder;

    BlurImageLoadingListener( RoomUpgradeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (view == holder.host.backgroundView) {
            holder.host.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view == holder.host.backgroundView) {
            // scale the blur by image area, never below 1
            float scale = (float) (loadedImage.getHeight() * loadedImage.getWidth()) / 40000F;
            if (scale <= 1)
                scale = 1;
            Bitmap blurBmp = BlurUtils.blurView(loadedImage, holder.host.backgroundView, 5, scale);
            // The blurred bitmap is stored on the host before the loading view is hidden.
            holder.host.blurBitmap = blurBmp;
            holder.host.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        if (view == holder.host.backgroundView) {
            holder.host.loadingView.setVisibility(View.GONE);
        }
    }
}
