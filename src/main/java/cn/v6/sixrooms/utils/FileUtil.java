/*
 * Static file helpers that read and write whole text files as UTF-8, save bitmaps as JPEG, and
 * read and apply a photo's EXIF rotation. Errors are logged through LogUtils and returned as "" or
 * false rather than thrown. Each stream is closed in finally by close, which swallows its own
 * failure.
 */
package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	private static final String TAG = "FileUtil";

	private FileUtil() {
	}

	/** True when external storage is mounted and writable. */
	public static boolean isSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The whole file as UTF-8 text; "" when it cannot be read. */
	public static String readFile(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			// The bytes are decoded only after all of them are read, so a multi-byte character
			// split across two buffers still decodes whole.
			return out.toString("UTF-8");
		} catch (IOException e) {
			LogUtils.e(TAG, "readFile " + path + ": " + e);
			return "";
		} finally {
			close(in);
		}
	}

	/** Replaces the file's content with the text (UTF-8). */
	public static boolean writeFile(String path, String content) {
		OutputStream out = null;
		try {
			File file = new File(path);
			File parent = file.getParentFile();
			// Missing parent folders are created first; the mkdirs result is not checked, so a
			// failure shows up as an IOException from the stream and returns false.
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(file);
			// A null content writes an empty file, which truncates whatever was there.
			out.write((content == null ? "" : content).getBytes("UTF-8"));
			out.flush();
			return true;
		} catch (IOException e) {
			LogUtils.e(TAG, "writeFile " + path + ": " + e);
			return false;
		} finally {
			close(out);
		}
	}

	/** Writes the bitmap to the file as a JPEG. */
	public static boolean saveBitmap(Bitmap bitmap, File file) {
		if (bitmap == null || file == null) {
			return false;
		}
		OutputStream out = null;
		try {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new BufferedOutputStream(new FileOutputStream(file));
			// The result of compress is returned, so false means encoding failed even though
			// nothing was thrown.
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			return ok;
		} catch (IOException e) {
			LogUtils.e(TAG, "saveBitmap " + file + ": " + e);
			return false;
		} finally {
			close(out);
		}
	}

	public static boolean saveBitmap(Bitmap bitmap, String path) {
		return saveBitmap(bitmap, new File(path));
	}

	/** Rotation recorded in the photo's EXIF data (0, 90, 180 or 270); -1 when unreadable. */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// A missing tag defaults to ORIENTATION_NORMAL and gives 0; flipped and every other
			// unlisted value also give 0.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			// -1 is stopped by the degree <= 0 check in rotaingImageView, so passing it straight
			// through leaves the bitmap untouched.
			return -1;
		}
	}

	/** The bitmap turned by the given degrees; the same bitmap when no turn is needed. */
	public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
		// The input comes back unchanged for null, zero or negative degrees and whole turns; for
		// example, 360 or 720 give degree % 360 == 0.
		if (bitmap == null || degree <= 0 || degree % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap can return the source itself, so only a new bitmap lets the old one be
		// recycled; callers must not use the bitmap they passed in afterwards.
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	public static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				// A failing close is ignored so it never changes the result the caller has already
				// chosen.
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
