/*
 * Compresses a bitmap to PNG bytes in memory and can recycle the bitmap afterwards. The bytes are
 * copied out before the stream is closed.
 */
package cn.v6.sixrooms.wxapi;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Util {

	/**
	 * 位图压缩为PNG字节，用作微信分享的缩略图
	 *
	 * @param needRecycle 压缩后回收位图
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bmp.compress(CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
