/*
 * Resolves a gift image at scale 1.0, first from the soft-reference cache in GiftEncUtils and
 * otherwise through loadBitmap, then posts a completion task to utils.handler so the listener runs
 * on that handler's thread.
 */
package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

final class GiftImageLoadTask implements Runnable {
	final GiftEncUtils utils;
	final String imageUri;
	Bitmap bitmap = null;

	final ImageView view;

	GiftImageLoadTask(GiftEncUtils utils, String imageUri,
			GiftEncUtils.ImageLoadingListener listener, ImageView view) {
		this.utils = utils;
		this.imageUri = imageUri;
		this.listener = listener;
		this.view = view;
	}

	final GiftEncUtils.ImageLoadingListener listener;

	@Override
	public void run() {
		if (this.utils.imageCache.containsKey(this.imageUri)) {
			SoftReference softSmilyRefBitmap = (SoftReference) this.utils.imageCache
					.get(this.imageUri);
			this.bitmap = ((Bitmap) softSmilyRefBitmap.get());
		}

		// A cache entry whose soft reference has been cleared yields null, so it is reloaded
		// exactly like a cache miss.
		if (this.bitmap == null) {
			this.bitmap = this.utils.loadBitmap(this.imageUri, 1.0F);
		}

		this.utils.handler.post(new GiftImageLoadCompleteTask(this));
	}
}
