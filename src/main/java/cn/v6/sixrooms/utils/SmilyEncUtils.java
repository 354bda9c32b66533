package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import cn.v6.sixrooms.PhoneApplication;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Smiley images from the smiley pack (SmilySimplePack), decoded on demand and kept in a soft
 * cache. Create it on the main thread: loads report back through its handler.
 */
public class SmilyEncUtils {
	public static final String TAG = "SmilyEncUtils";
	private static SmilyEncUtils instance;

	final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	final Handler handler = new SmilyHandler(this);
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private SmilySimplePack pack;
	private boolean packOpened;

	public interface ImageLoadingListener {
		void onLoadingComplete(String imageUri, Bitmap bitmap, ImageView view);
	}

	private SmilyEncUtils() {
	}

	public static synchronized SmilyEncUtils getInstance() {
		if (instance == null) {
			instance = new SmilyEncUtils();
		}
		return instance;
	}

	private synchronized SmilySimplePack getPack() {
		if (!packOpened) {
			packOpened = true;
			try {
				pack = new SmilySimplePack(PhoneApplication.mContext.getAssets());
			} catch (IOException e) {
				LogUtils.e(TAG, "no smiley pack: " + e);
			}
		}
		return pack;
	}

	/** Names of the images in the pack. */
	public Set<String> getFileNames() {
		SmilySimplePack p = getPack();
		if (p == null) {
			return Collections.emptySet();
		}
		return p.GetFileNames();
	}

	/**
	 * Decodes a pack entry, scaled by scale, and caches it under its name when it is unscaled; null
	 * when the entry is missing.
	 */
	Bitmap loadBitmap(String fileName, float scale) {
		SmilySimplePack p = getPack();
		if (p == null || fileName == null) {
			return null;
		}
		byte[] data = p.ReadFile(fileName);
		if (data == null) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			return null;
		}
		if (scale > 0 && scale != 1.0f) {
			int w = Math.max((int) (bitmap.getWidth() * scale), 1);
			int h = Math.max((int) (bitmap.getHeight() * scale), 1);
			bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
		}
		synchronized (imageCache) {
			if (!(scale > 0 && scale != 1.0f)) {
				imageCache.put(fileName, new SoftReference<Bitmap>(bitmap));
			}
		}
		return bitmap;
	}

	/** The smiley image, from the cache when it is still there. */
	public Bitmap getSmilyByFileName(String fileName) {
		synchronized (imageCache) {
			SoftReference<Bitmap> ref = imageCache.get(fileName);
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		return loadBitmap(fileName, 1.0f);
	}

	/** Loads the image off the main thread and hands it to the listener on the main thread. */
	public void loadImage(String fileName, ImageView view, ImageLoadingListener listener) {
		executor.execute(new SmilyImageLoadTask(this, fileName, listener, view));
	}

	public void loadImage(String fileName, float scale, ImageView view, ImageLoadingListener listener) {
		executor.execute(new SmilyScaledImageLoadTask(this, fileName, scale, listener, view));
	}
}
