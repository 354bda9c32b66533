/* Small replacement for Fresco's GenericDraweeHierarchy: what a SimpleDraweeView shows while it has
 * no image (the placeholder, with its scale type) and the scale type of the loaded image. It puts
 * the placeholder on the view it is attached to until the view reports the image has arrived. */
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class GenericDraweeHierarchy {
	private final Resources resources;
	private Drawable placeholder;
	private final ImageView.ScaleType placeholderScaleType;
	private final ImageView.ScaleType actualImageScaleType;
	private ImageView view;
	private boolean imageShown;

	public GenericDraweeHierarchy(Resources resources, Drawable placeholder,
			ImageView.ScaleType placeholderScaleType, ImageView.ScaleType actualImageScaleType) {
		this.resources = resources;
		this.placeholder = placeholder;
		this.placeholderScaleType = placeholderScaleType;
		this.actualImageScaleType = actualImageScaleType;
	}

	public void setPlaceholderImage(int resourceId) {
		placeholder = resources.getDrawable(resourceId);
		if (!imageShown) {
			showPlaceholder();
		}
	}

	/** Used by SimpleDraweeView: shows this hierarchy on the view, starting with the placeholder. */
	public void attach(ImageView view) {
		this.view = view;
		showPlaceholder();
	}

	/** Used by SimpleDraweeView: shows the placeholder until the next image arrives. */
	public void showPlaceholder() {
		imageShown = false;
		if (view != null) {
			view.setScaleType(placeholderScaleType);
			view.setImageDrawable(placeholder);
		}
	}

	/** Used by SimpleDraweeView once the loaded image is on the view. */
	public void onImageShown() {
		imageShown = true;
		if (view != null) {
			view.setScaleType(actualImageScaleType);
		}
	}
}
