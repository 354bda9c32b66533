/* Small replacement for Fresco's entry point: SimpleDraweeView loads its images through Universal
 * Image Loader here, so initialize only makes sure that loader is set up (the app normally sets it
 * up itself first, and then its settings are kept). */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Fresco {

	private Fresco() {
	}

	public static void initialize(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			Context app = context.getApplicationContext();
			loader.init(ImageLoaderConfiguration.createDefault(app != null ? app : context));
		}
	}
}
