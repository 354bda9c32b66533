/*
 * Snapshots a view into a bitmap and makes blurred backgrounds. blurView draws the source scaled
 * down by scale into a new bitmap. blur then runs three horizontal-then-vertical box passes over
 * its pixels in place. The smaller blurred bitmap is set as the view's background and returned.
 */
package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class BlurUtils {

	private BlurUtils() {
	}

	/** What the view currently shows, drawn into a new bitmap. */
	public static Bitmap getViewBitmap(View view) {
		// A view that is not laid out has size 0; a minimum of 1 keeps createBitmap from rejecting
		// it.
		int width = Math.max(view.getWidth(), 1);
		int height = Math.max(view.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Shrinks the source by scale, blurs it with the given radius and sets the result as the
	 * view's background. The source is not changed and may be recycled afterwards.
	 */
	public static Bitmap blurView(Bitmap source, View view, float radius, float scale) {
		// A scale below 1 would enlarge the image, so it is clamped to 1.
		if (scale < 1) {
			scale = 1;
		}
		// Example: 1080x1920 with scale 8 gives a 135x240 bitmap.
		int width = Math.max((int) (source.getWidth() / scale), 1);
		int height = Math.max((int) (source.getHeight() / scale), 1);
		Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(small);
		canvas.scale(width / (float) source.getWidth(), height / (float) source.getHeight());
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		canvas.drawBitmap(source, 0, 0, paint);
		// The radius is truncated to whole pixels of the small bitmap, at least 1; on the original
		// image it therefore spans scale times as far.
		Bitmap blurred = blur(small, Math.max((int) radius, 1));
		if (view != null) {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), blurred));
		}
		return blurred;
	}

	/** Three box-blur passes in each direction, which approximates a Gaussian blur. */
	private static Bitmap blur(Bitmap bitmap, int radius) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		int[] buffer = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// Each pass blurs pixels into buffer along rows, then buffer back into pixels along
		// columns, so the result ends up in pixels.
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pixels, buffer, w, h, radius, true);
			boxBlur(buffer, pixels, w, h, radius, false);
		}
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
		int lines = horizontal ? h : w;
		int length = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, count = 0;
				// Neighbours past the edge are skipped and not counted, so edge pixels average
				// fewer values instead of mixing in black. Example: radius 1 at i = 0 averages 2
				// pixels.
				for (int k = i - radius; k <= i + radius; k++) {
					if (k < 0 || k >= length) {
						continue;
					}
					int p = horizontal ? in[line * w + k] : in[k * w + line];
					// The unsigned shift keeps alpha from sign-extending; the masks isolate each
					// 8-bit channel.
					a += (p >>> 24) & 0xff;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					count++;
				}
				// count is at least 1 because k = i is always in range; each channel is averaged
				// separately and packed back.
				int value = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
				if (horizontal) {
					out[line * w + i] = value;
				} else {
					out[i * w + line] = value;
				}
			}
		}
	}
}
