/*
 * Resolves a smiley image at scale 1.0, first from the soft-reference cache in SmilyEncUtils and
 * otherwise through loadBitmap, logging which path was taken, then posts a completion task to
 * utils.handler so the listener runs there.
 */
package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

final class SmilyImageLoadTask implements Runnable {
	final SmilyEncUtils utils;
	final String imageUri;
	Bitmap bitmap = null;

	final ImageView view;

	SmilyImageLoadTask(SmilyEncUtils utils, String imageUri,
			SmilyEncUtils.ImageLoadingListener listener, ImageView view) {
		this.utils = utils;
		this.imageUri = imageUri;
		this.listener = listener;
		this.view = view;
	}

	final SmilyEncUtils.ImageLoadingListener listener;

	@Override
	public void run() {
		if (this.utils.imageCache.containsKey(this.imageUri)) {
			SoftReference softSmilyRefBitmap = (SoftReference) this.utils.imageCache.get(this.imageUri);
			this.bitmap = ((Bitmap) softSmilyRefBitmap.get());
			LogUtils.i(SmilyEncUtils.TAG, "get expression from cache");
		}

		// A cleared soft reference also lands here, so a cache hit can still be followed by a file
		// load.
		if (this.bitmap == null) {
			LogUtils.i(SmilyEncUtils.TAG, "get new expression from file");
			this.bitmap = this.utils.loadBitmap(this.imageUri, 1.0F);
		}

		this.utils.handler.post(new SmilyImageLoadCompleteTask(this));
	}
}
