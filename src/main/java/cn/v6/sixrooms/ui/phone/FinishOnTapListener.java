/*
 * Closes PicActivity when the user taps anywhere on the photo view; the tap coordinates are
 * ignored.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.widgets.phone.photoview.PhotoViewAttacher;

final class FinishOnTapListener implements PhotoViewAttacher.OnViewTapListener {
    FinishOnTapListener(PicActivity activity) {
        this.activity = activity;
    }

    public final void onViewTap(View view, float x, float y) {
        activity.finish();
    }

    final PicActivity activity;
}
