/*
 * Turns image loader events for PicActivity into handler messages: what 1 when loading completes
 * and what 0 when it fails, both sent through activity.handler. A cancelled load sends nothing, so
 * the progress dialog is left as it is.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Bitmap;
import android.view.View;

import cn.v6.sixrooms.utils.LogUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class PicLoadingListener extends SimpleImageLoadingListener{
    PicLoadingListener(PicActivity activity) {
        this.activity = activity;
    }

    public final void onLoadingCancelled(String imageUri, View view) {
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        activity.handler.sendEmptyMessage(1);
    }

    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        LogUtils.i(PicActivity.TAG, "AAAAAAAA");
        activity.handler.sendEmptyMessage(0);
    }

    final PicActivity activity;
}
