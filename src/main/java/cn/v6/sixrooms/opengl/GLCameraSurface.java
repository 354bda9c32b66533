/*
 * Sets up a GLES 2.0 GLSurfaceView whose renderer is a RenderCamera wired to a VideoCodec created
 * here, so the preview and the encoder work from the same frames. Rendering happens on demand.
 * startPublish sizes the encoder from the preview and starts it, and stopPublish stops it and
 * frees its EGL surface on the GL thread.
 */
package cn.v6.sixrooms.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import cn.v6.sixrooms.bean.BeanVideoCodecConfig;
import cn.v6.sixrooms.live.VideoCodec;
import cn.v6.sixrooms.live.VideoCodec.CallBackVideoCodec;
import cn.v6.sixrooms.opengl.RenderCamera.CallbackCatchPhoto;

/**
 * 主播端摄像头预览：GLSurfaceView + RenderCamera，推流时把画面交给VideoCodec编码
 */
public class GLCameraSurface extends GLSurfaceView {

	/**
	 * 编码画面长边的像素数
	 */
	public static final int ENCODE_LONG_SIDE = 640;

	private RenderCamera renderCamera;

	private VideoCodec videoCodec;

	public GLCameraSurface(Context context) {
		super(context);
		init(context);
	}

	public GLCameraSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setEGLContextClientVersion(2);
		videoCodec = new VideoCodec();
		renderCamera = new RenderCamera(context, this);
		renderCamera.setVideoCodec(videoCodec);
		setRenderer(renderCamera);
		// Frames are drawn only on requestRender, which RenderCamera calls whenever the camera
		// delivers a new frame.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public RenderCamera getRenderCamera() {
		return renderCamera;
	}

	public VideoCodec getVideoCodec() {
		return videoCodec;
	}

	public void setCallbackCatchPhoto(CallbackCatchPhoto callback) {
		videoCodec.setCallbackCatchPhoto(callback);
	}

	public void setCodecCallBack(CallBackVideoCodec callBack, CallbackCatchPhoto catchPhoto) {
		videoCodec.setCallBack(callBack);
		videoCodec.setCallbackCatchPhoto(catchPhoto);
	}

	/**
	 * 开始编码推流，编码尺寸与预览同比例，长边ENCODE_LONG_SIDE
	 */
	public void startPublish(BeanVideoCodecConfig config) {
		// Prefers the size from the renderer's last onSurfaceChanged, and falls back to the view's
		// layout size if that has not run yet.
		int viewWidth = renderCamera.getWidth() > 0 ? renderCamera.getWidth() : getWidth();
		int viewHeight = renderCamera.getHeight() > 0 ? renderCamera.getHeight() : getHeight();
		int[] size = getEncodeSize(viewWidth, viewHeight);
		videoCodec.start(config, size[0], size[1]);
		requestRender();
	}

	/**
	 * 停止编码；编码器surface的EGL部分在GL线程上释放
	 */
	public void stopPublish() {
		videoCodec.stop();
		queueEvent(new Runnable() {
			@Override
			public void run() {
				videoCodec.releaseEglSurface();
			}
		});
	}

	/**
	 * 按预览比例算编码尺寸（16对齐），没有尺寸时按竖屏9:16
	 */
	static int[] getEncodeSize(int viewWidth, int viewHeight) {
		// Zero or negative sizes fall back to portrait 9:16: 9*640/16 = 360, which rounds to 368,
		// giving {368, 640}.
		if (viewWidth <= 0 || viewHeight <= 0) {
			viewWidth = 9;
			viewHeight = 16;
		}
		int longSide = ENCODE_LONG_SIDE;
		// Example: a 1080x1920 preview gives 1080*640/1920 = 360, and (360+8)/16*16 = 368 rounds
		// that to the nearest multiple of 16, so the result is {368, 640}. The short side never
		// drops below 16.
		int shortSide = Math.min(viewWidth, viewHeight) * longSide / Math.max(viewWidth, viewHeight);
		shortSide = Math.max(16, (shortSide + 8) / 16 * 16);
		// A square or landscape preview puts the long side first, as the width.
		if (viewWidth >= viewHeight) {
			return new int[]{longSide, shortSide};
		}
		return new int[]{shortSide, longSide};
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the encoder before super runs, so encoding ends while the view and its renderer
		// are still attached.
		videoCodec.stop();
		super.onDetachedFromWindow();
	}
}
