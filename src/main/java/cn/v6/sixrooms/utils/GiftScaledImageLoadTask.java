/*
 * Resolves a gift image at the requested scale, first from the soft-reference cache in
 * GiftEncUtils and otherwise through loadBitmap, then posts a completion task to utils.handler so
 * the listener runs there.
 */
package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

final class GiftScaledImageLoadTask implements Runnable {
	final GiftEncUtils utils;
	final String imageUri;
	final float scale;
	Bitmap bitmap = null;

	final ImageView view;

	GiftScaledImageLoadTask(GiftEncUtils utils, String imageUri, float scale,
			GiftEncUtils.ImageLoadingListener listener, ImageView view) {
		this.utils = utils;
		this.imageUri = imageUri;
		this.scale = scale;
		this.listener = listener;
		this.view = view;
	}

	final GiftEncUtils.ImageLoadingListener listener;

	@Override
	public void run() {
		// The cache is keyed by URI alone, so a hit is returned without regard to scale.
		if (this.utils.imageCache.containsKey(this.imageUri)) {
			SoftReference softSmilyRefBitmap = (SoftReference) this.utils.imageCache
					.get(this.imageUri);
			this.bitmap = ((Bitmap) softSmilyRefBitmap.get());
		}

		// A cleared soft reference leaves bitmap null, which triggers a fresh load.
		if (this.bitmap == null) {
			this.bitmap = this.utils.loadBitmap(this.imageUri, this.scale);
		}

		this.utils.handler.post(new GiftScaledImageLoadCompleteTask(this));
	}
}
