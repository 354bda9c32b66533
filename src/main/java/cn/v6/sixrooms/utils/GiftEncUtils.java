package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.zpxcbvn.R;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gift images from the gift pack (SimplePack), decoded on demand and kept in a soft cache. A
 * name the pack does not hold gets the default gift icon.
 */
public class GiftEncUtils {
	private static final String TAG = "GiftEncUtils";
	private static GiftEncUtils instance;

	final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	final Handler handler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private SimplePack pack;
	private boolean packOpened;

	public interface ImageLoadingListener {
		void onLoadingComplete(String imageUri, Bitmap bitmap, ImageView view);
	}

	private GiftEncUtils() {
	}

	public static synchronized GiftEncUtils getInstance() {
		if (instance == null) {
			instance = new GiftEncUtils();
		}
		return instance;
	}

	private synchronized SimplePack getPack() {
		if (!packOpened) {
			packOpened = true;
			try {
				pack = new SimplePack(PhoneApplication.mContext.getAssets());
			} catch (IOException e) {
				LogUtils.e(TAG, "no gift pack: " + e);
			}
		}
		return pack;
	}

	/**
	 * Decodes a pack entry (or the default icon), scaled by scale, and caches it under its name when unscaled.
	 */
	Bitmap loadBitmap(String fileName, float scale) {
		Bitmap bitmap = null;
		SimplePack p = getPack();
		if (p != null && fileName != null) {
			byte[] data;
			synchronized (p) {
				data = p.ReadFile(fileName);
			}
			if (data != null) {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		}
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(PhoneApplication.mContext.getResources(), R.drawable.gift_default_icon);
		}
		if (bitmap == null) {
			return null;
		}
		if (scale > 0 && scale != 1.0f) {
			int w = Math.max((int) (bitmap.getWidth() * scale), 1);
			int h = Math.max((int) (bitmap.getHeight() * scale), 1);
			bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
		}
		if (fileName != null && !(scale > 0 && scale != 1.0f)) {
			synchronized (imageCache) {
				imageCache.put(fileName, new SoftReference<Bitmap>(bitmap));
			}
		}
		return bitmap;
	}

	/** The gift image, from the cache when it is still there. */
	public Bitmap getGiftByFileName(String fileName) {
		if (fileName != null) {
			synchronized (imageCache) {
				SoftReference<Bitmap> ref = imageCache.get(fileName);
				if (ref != null && ref.get() != null) {
					return ref.get();
				}
			}
		}
		return loadBitmap(fileName, 1.0f);
	}

	/** Loads the image off the main thread and hands it to the listener on the main thread. */
	public void loadImage(String fileName, ImageView view, ImageLoadingListener listener) {
		executor.execute(new GiftImageLoadTask(this, fileName, listener, view));
	}

	public void loadImage(String fileName, float scale, ImageView view, ImageLoadingListener listener) {
		executor.execute(new GiftScaledImageLoadTask(this, fileName, scale, listener, view));
	}
}
