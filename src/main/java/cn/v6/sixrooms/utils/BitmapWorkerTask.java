/*
 * An AsyncTask that takes one drawable resource id. doInBackground decodes it screen-sized with
 * BitmapUtils.zoomBitmapByOptions, and onPostExecute makes the result the view's background. The
 * view is held weakly, so a view that is gone by either step gets nothing.
 */
package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Decodes a large drawable resource off the main thread and makes it the view's background.
 */
public class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
	private final WeakReference<View> viewReference;

	public BitmapWorkerTask(View view) {
		this.viewReference = new WeakReference<View>(view);
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		View view = viewReference.get();
		// No view or no id gives a null result, which onPostExecute skips.
		if (view == null || params.length == 0) {
			return null;
		}
		return BitmapUtils.zoomBitmapByOptions(view.getResources(), params[0]);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		View view = viewReference.get();
		if (view != null && bitmap != null) {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
		}
	}
}
