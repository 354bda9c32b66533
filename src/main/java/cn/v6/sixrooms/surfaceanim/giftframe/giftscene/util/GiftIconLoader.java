/*
 * Starts asynchronous gift icon downloads through the shared Universal Image Loader, using one
 * lazily built options object that caches in memory and on disk and runs each bitmap through
 * GiftIconScaler.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Class description： 礼物图标加载，图标在缓存前缩放到gift_icon尺寸
 * <p>
 * GiftIconLoader
 *
 */

public final class GiftIconLoader {

	private static DisplayImageOptions iconOptions;

	private GiftIconLoader() {
	}

	/**
	 * Synchronized so that concurrent first calls build only one options instance.
	 */
	private static synchronized DisplayImageOptions getIconOptions() {
		if (iconOptions == null) {
			iconOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.preProcessor(new GiftIconScaler())
					.build();
		}
		return iconOptions;
	}

	/**
	 * 异步加载图标，结果交给listener（在加载线程上回调）
	 *
	 * @return 是否开始加载
	 */
	public static boolean loadIcon(String url, ImageLoadingListener listener) {
		// In every false case the listener is never called, so callers must cope with getting no
		// callback.
		if (TextUtils.isEmpty(url) || !ImageLoader.getInstance().isInited()) {
			return false;
		}
		try {
			ImageLoader.getInstance().loadImage(url, getIconOptions(), listener);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
