/*
 * Static bitmap helpers: JPEG encoding, circular and rounded-corner crops, and a resource decode
 * downsampled to the screen's size. Each crop fills a transparent ARGB_8888 bitmap with an
 * antialiased shape, switches the paint to SRC_IN, then draws the source, so only pixels inside
 * the shape remain. The source bitmap is left unchanged.
 */
package cn.v6.sixrooms.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

	private BitmapUtils() {
	}

	/** JPEG bytes of the bitmap. */
	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 90; JPEG keeps no alpha, so transparent areas do not survive.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** The bitmap cut to a circle as wide as its shorter side. */
	public static Bitmap getCircleBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Example: a 200x100 source gives a 100x100 output.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The centred square of the source: for 200x100, left is 50 and top is 0, so columns 50 to
		// 150 are used.
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	/** The bitmap with its corners rounded by roundPx pixels. */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Decodes a drawable resource, sampled down so it is not much larger than the screen.
	 */
	public static Bitmap zoomBitmapByOptions(Resources resources, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight; no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resId, options);
		DisplayMetrics dm = resources.getDisplayMetrics();
		int sample = 1;
		// Unknown or zero sizes leave sample at 1, a full-size decode.
		if (options.outWidth > 0 && options.outHeight > 0 && dm.widthPixels > 0 && dm.heightPixels > 0) {
			// Doubles sample while halving once more still leaves both sides at least the screen's
			// size. Example: a 4320x7680 image on a 1080x1920 screen goes 1 to 2 to 4, then stops
			// because 540 < 1080, so it is decoded at 1080x1920.
			while (options.outWidth / (sample * 2) >= dm.widthPixels
					&& options.outHeight / (sample * 2) >= dm.heightPixels) {
				sample *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		// RGB_565 takes 2 bytes a pixel, half of ARGB_8888, and has no alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeResource(resources, resId, options);
	}
}
