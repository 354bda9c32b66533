/* Small replacement for Fresco's GenericDraweeHierarchyBuilder: collects the placeholder (and its
 * scale type) for a GenericDraweeHierarchy. Placeholders are centred inside the view and loaded
 * images centre-cropped unless told otherwise. */
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchyBuilder {
	private final Resources resources;
	private Drawable placeholder;
	private ImageView.ScaleType placeholderScaleType = ImageView.ScaleType.CENTER_INSIDE;

	public GenericDraweeHierarchyBuilder(Resources resources) {
		this.resources = resources;
	}

	public GenericDraweeHierarchyBuilder setPlaceholderImage(Drawable placeholderDrawable) {
		placeholder = placeholderDrawable;
		return this;
	}

	public GenericDraweeHierarchyBuilder setPlaceholderImage(Drawable placeholderDrawable,
			ScalingUtils.ScaleType placeholderImageScaleType) {
		placeholder = placeholderDrawable;
		placeholderScaleType = placeholderImageScaleType.getImageViewScaleType();
		return this;
	}

	public GenericDraweeHierarchy build() {
		return new GenericDraweeHierarchy(resources, placeholder, placeholderScaleType,
				ImageView.ScaleType.CENTER_CROP);
	}
}
