package cn.v6.sixrooms.ui.phone;

import android.util.Log;

import cn.v6.sixrooms.engine.MBlogPicBigEngine;

import com.nostra13.universalimageloader.core.ImageLoader;

final class PicLoadCallback implements MBlogPicBigEngine.CallBack {
    PicLoadCallback(PicActivity activity) {
        this.activity = activity;
    }

    /**
     * Once the engine returns the picture path, the image loader shows it using the activity's
     * options and loading listener.
     */
    public final void resultInfo(String picPath) {
        Log.e("picPath", picPath);
        ImageLoader.getInstance().displayImage(picPath, activity.photoView, activity.displayOptions, activity.imageLoadingListener);
    }

    /**
     * A failed lookup closes the screen, as a failed load does; a server's message stays up over
     * it until the user leaves.
     */
    public final void error(int errCode) {
        activity.showErrorToast(errCode);
        activity.progressDialog.dismiss();
        activity.finish();
    }

    public final void handleErrorInfo(String flag, String errMsg) {
        activity.progressDialog.dismiss();
        PicActivity.handleError(activity, flag, errMsg);
    }

    final PicActivity activity;
}
