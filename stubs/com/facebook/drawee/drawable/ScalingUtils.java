/* Small replacement for Fresco's ScalingUtils: the scale types the callers name, each tied to the
 * ImageView.ScaleType that SimpleDraweeView uses to show it. */
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {

	public enum ScaleType {
		/** Stretches the image to fill the view exactly. */
		FIT_XY(ImageView.ScaleType.FIT_XY);

		private final ImageView.ScaleType imageViewScaleType;

		ScaleType(ImageView.ScaleType imageViewScaleType) {
			this.imageViewScaleType = imageViewScaleType;
		}

		public ImageView.ScaleType getImageViewScaleType() {
			return imageViewScaleType;
		}
	}
}
