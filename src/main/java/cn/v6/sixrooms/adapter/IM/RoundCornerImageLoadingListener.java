/*
 * Handles image-load callbacks for the chat adapter, and only successful loads do anything. On
 * success it picks the scale type and replaces the bitmap with the result of
 * BitmapUtils.getRoundedCornerBitmap, using radius 25.
 */
package cn.v6.sixrooms.adapter.IM;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.v6.sixrooms.utils.BitmapUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class RoundCornerImageLoadingListener implements ImageLoadingListener {
    boolean roundCorners;
    final IMChatAdapter adapter;

    public RoundCornerImageLoadingListener(IMChatAdapter adapter, boolean roundCorners) {
        this.adapter = adapter;
        this.roundCorners = roundCorners;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // FIT_END is used only when roundCorners is set and the image is portrait or square, for
        // example 100x200. A 200x100 image, or roundCorners false, gives FIT_START. The view must
        // be an ImageView or the cast throws.
        if(roundCorners && bitmap.getWidth() <= bitmap.getHeight()){
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_END);
        } else {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_START);
        }

        Bitmap bitmaprounded = BitmapUtils.getRoundedCornerBitmap(bitmap, 25.0F);
        ((ImageView) view).setImageBitmap(bitmaprounded);

    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {

    }

}
