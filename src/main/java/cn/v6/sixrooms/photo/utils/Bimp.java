/*
 * Keeps a shared list of selected images and decodes local images downsampled by powers of two
 * until neither side exceeds 1000 pixels.
 */
package cn.v6.sixrooms.photo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

/**
 * 已选图片及图片缩放
 */
public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	/**
	 * 按不超过1000像素的边长解码本地图片，每次缩小一半
	 */
	public static Bitmap revitionImageSize(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Example: a 4000x3000 image tries sample sizes 1 and 2, then stops at 4, since 1000 and
		// 750 no longer exceed 1000, and decodes at about 1000x750.
		while ((options.outWidth / sampleSize) > 1000 || (options.outHeight / sampleSize) > 1000) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
