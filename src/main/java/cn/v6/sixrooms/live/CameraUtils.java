/*
 * Camera helpers. They choose a preview size, turn an NV21 preview frame into a Bitmap through an
 * in-memory JPEG, and convert YV12 frames to YUV420 planar or NV12, optionally rotated or scaled.
 * The conversions are done by the native library yuvconver, loaded when the class initializes.
 * They pass an int array of width, height, yStride, uvStride and a format code (1 for the planar
 * methods, 2 for the NV12 ones), followed by rotate or by scaleW and scaleH.
 */
package cn.v6.sixrooms.live;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

/**
 * 摄像头辅助工具类
 */
public class CameraUtils {
	/**
	 * Shared comparator; getOptimalSize sorts the caller's list in place with it.
	 */
	private static CameraSizeComparator sizeComparator = new CameraSizeComparator();
	
	static {
		System.loadLibrary("yuvconver");
		System.loadLibrary("yuvconver");
	}	
	
	public CameraUtils(){
		
	}
	
	/**
	 * Any exception is swallowed, so the result is null when conversion fails.
	 */
	public Bitmap decodeYUVToBitMap(byte[] data, Camera.Size preSize) {
		Bitmap bitmap = null;
		try {
			YuvImage image = new YuvImage(data, ImageFormat.NV21, preSize.width, preSize.height, null);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			image.compressToJpeg(new Rect(0, 0, preSize.width, preSize.height), 80, baos); // 80--JPG图片的质量[0-100],100最高
			byte[] rawImage = baos.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);
			baos.close();
		} catch (Exception e) {
		}
		return bitmap;
	}	
	
	/**
	 * The first pass looks for an exact width match within the ratio tolerance. The second looks
	 * for the first sorted size at least secondWidth wide with that ratio. If both fail, index 0
	 * is used. An empty list throws IndexOutOfBoundsException.
	 */
	public static Camera.Size getOptimalSize(List<Camera.Size> sizes, float targetRatio, int width, int secondWidth) {
		Collections.sort(sizes, sizeComparator);
		int selectSizeIndex=0;
		for (Camera.Size size : sizes) {
			if (size.width == width && equalRate(size, targetRatio))
				break;
			selectSizeIndex++;
		}
		if(selectSizeIndex==sizes.size()){
			selectSizeIndex=0;
			for (Camera.Size size : sizes) {
				if (size.width >= secondWidth && equalRate(size, targetRatio))
					break;
				selectSizeIndex++;
			}
		}
		selectSizeIndex=(selectSizeIndex==sizes.size()?0:selectSizeIndex);
		return sizes.get(selectSizeIndex);
	}

	private static boolean equalRate(Camera.Size s, float rate) {
		float r = (float) s.width / (float) s.height;
		// Example: 1280x720 gives 1.7778 and matches 16:9; 1280x768 gives 1.6667 and does not.
		return Math.abs(r - rate) <= 0.03;
	}	
	
	/**
	 * The five-argument overloads pass rotate 0, with strideWidth and strideHeight going in as
	 * yStride and uvStride.
	 */
	public static byte[] YV12toNv12(byte[] yv12bytes, int inputWidth, int inputHeight, int strideWidth, int strideHeight) {
		return YV12toNv12(yv12bytes, inputWidth, inputHeight, strideWidth, strideHeight, 0);
	}
	
	public static byte[] YV12toYUV420Planar(byte[] yv12bytes, int inputWidth, int inputHeight, int strideWidth, int strideHeight) {
		return YV12toYUV420Planar(yv12bytes, inputWidth, inputHeight, strideWidth, strideHeight, 0);
	}	
	
	// YV12(Y, V, U) to YUV420Planar(y, u, v)
	public static byte[] YV12toYUV420Planar(byte[] yv12bytes, int width, int height, int yStride, int uvStride, int rotate) {
		int[] params = {width,height,yStride,uvStride,1,rotate};
		return YV12toOtherFormat(yv12bytes, params);
	}
	
	public static byte[] YV12_ScaleToYUV420Planar(byte[] yv12bytes, int width, int height, int yStride, int uvStride, int scaleW, int scaleH) {
		// The scale variants carry scaleW and scaleH where the rotate variants carry rotate.
		int[] params = {width,height,yStride,uvStride,1,scaleW,scaleH};
		return YV12ScaletoOtherFormat(yv12bytes, params);
	}
	
	// YV12(Y, V, U) to NV12(y, uv)
	public static byte[] YV12toNv12(byte[] yv12bytes, int width, int height, int yStride, int uvStride, int rotate) {
		int[] params = {width,height,yStride,uvStride,2,rotate};
		return YV12toOtherFormat(yv12bytes, params);
	}
	
	public static byte[] YV12_ScaleToNv12(byte[] yv12bytes, int width, int height, int yStride, int uvStride, int scaleW, int scaleH) {
		int[] params = {width,height,yStride,uvStride,2,scaleW,scaleH};
		return YV12ScaletoOtherFormat(yv12bytes, params);
	}

	private native static byte[] YV12toOtherFormat(byte[] yv12bytes, int[] params);

	private native static byte[] YV12ScaletoOtherFormat(byte[] yv12bytes, int[] params);
}
