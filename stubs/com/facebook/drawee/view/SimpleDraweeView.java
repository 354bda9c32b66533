/* Small replacement for Fresco's SimpleDraweeView: an ImageView that shows its hierarchy's
 * placeholder and loads the image of setImageURI through Universal Image Loader (when that loader
 * is initialised), switching to the hierarchy's image scale type once the image is shown. */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class SimpleDraweeView extends ImageView {
	private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
	private static DisplayImageOptions options;
	private static final ShownListener SHOWN_LISTENER = new ShownListener();

	private GenericDraweeHierarchy hierarchy;
	private Uri uri;

	public SimpleDraweeView(Context context) {
		super(context);
		init(null);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	/**
	 * Starts with a hierarchy whose placeholder is the layout's placeholderImage or android:src.
	 * A scaleType set in the layout is used for both placeholder and image.
	 */
	private void init(AttributeSet attrs) {
		Drawable placeholder = getDrawable();
		if (attrs != null) {
			int id = attrs.getAttributeResourceValue(RES_AUTO, "placeholderImage", 0);
			if (id != 0) {
				placeholder = getResources().getDrawable(id);
			}
		}
		ScaleType layoutType = getScaleType();
		boolean fromLayout = layoutType != ScaleType.FIT_CENTER;
		setHierarchy(new GenericDraweeHierarchy(getResources(), placeholder,
				fromLayout ? layoutType : ScaleType.CENTER_INSIDE,
				fromLayout ? layoutType : ScaleType.CENTER_CROP));
	}

	public GenericDraweeHierarchy getHierarchy() {
		return hierarchy;
	}

	public void setHierarchy(GenericDraweeHierarchy hierarchy) {
		if (this.hierarchy != null && this.hierarchy != hierarchy) {
			// The old hierarchy no longer draws on this view.
			this.hierarchy.attach(null);
		}
		this.hierarchy = hierarchy;
		hierarchy.attach(this);
		if (uri != null) {
			load();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		this.uri = uri;
		if (hierarchy == null) {
			return;
		}
		hierarchy.showPlaceholder();
		load();
	}

	private void load() {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			return;
		}
		String url = uri == null ? "" : uri.toString();
		if (url.length() == 0) {
			loader.cancelDisplayTask(this);
			return;
		}
		if (options == null) {
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		}
		loader.displayImage(url, this, options, SHOWN_LISTENER);
	}

	/** Switches the view to the image scale type once the loader has put the image on it. */
	private static final class ShownListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (view instanceof SimpleDraweeView && loadedImage != null) {
				((SimpleDraweeView) view).hierarchy.onImageShown();
			}
		}
	}
}
