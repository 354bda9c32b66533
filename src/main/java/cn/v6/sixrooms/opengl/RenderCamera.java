/*
 * Renders the camera preview on the GL thread. onSurfaceCreated makes an external texture with its
 * SurfaceTexture, and each new camera frame triggers requestRender. onDrawFrame latches the frame,
 * runs the beauty pass through Gl_Fbo, draws it to the screen, and passes the processed texture
 * with the frame timestamp to VideoCodec. Beauty levels may be set from another thread, because
 * the array is swapped whole through a volatile field. Nothing is drawn until onSurfaceChanged has
 * set a non-zero size.
 */
package cn.v6.sixrooms.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import cn.v6.sixrooms.live.VideoCodec;
import cn.v6.sixrooms.utils.LogUtils;

/**
 * 摄像头预览的渲染：摄像头画面进入外部纹理（SurfaceTexture），经Gl_Fbo美颜后画到屏幕，
 * 同一帧再交给VideoCodec编码和截图。运行在GL线程上。
 */
public class RenderCamera implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

	private static final String TAG = "RenderCamera";

	/**
	 * 摄像头纹理创建好的回调（GL线程上），参数为预览用的SurfaceTexture和当前EGL环境
	 */
	public interface RenderCallBack {
		void onSurfaceTextureCreate(SurfaceTexture surfaceTexture, EGLContext eglContext);
	}

	/**
	 * 截图结果的回调（主线程上），失败时为null
	 */
	public interface CallbackCatchPhoto {
		void onCatchPhoto(Bitmap bitmap);
	}

	private final Context context;
	private final GLSurfaceView surfaceView;

	private RenderCallBack renderCallBack;
	private VideoCodec videoCodec;

	private SurfaceTexture surfaceTexture;
	private int cameraTextureId;
	private Gl_Fbo fbo;

	/**
	 * Scratch matrices reused every frame, touched only on the GL thread: the SurfaceTexture
	 * transform, the portrait rotation, and their product.
	 */
	private final float[] texMatrix = new float[16];
	private final float[] rotatedMatrix = new float[16];
	private final float[] rotateMatrix = new float[16];

	/**
	 * 美颜等级：0 磨皮，1 美白
	 */
	private volatile int[] beauty = new int[]{0, 0};

	private int width;
	private int height;

	public RenderCamera(Context context, GLSurfaceView surfaceView) {
		this.context = context;
		this.surfaceView = surfaceView;
	}

	public void setRenderCallBack(RenderCallBack renderCallBack) {
		this.renderCallBack = renderCallBack;
	}

	public void setVideoCodec(VideoCodec videoCodec) {
		this.videoCodec = videoCodec;
	}

	/**
	 * 设置美颜等级（0~100）：第一个为磨皮，第二个为美白，缺少的按0
	 */
	public void setBeauty(int... levels) {
		// A new array is built and then assigned in one step, so onDrawFrame always sees both
		// levels from the same call. Values beyond the second are ignored, and null resets both to
		// 0.
		int[] values = new int[]{0, 0};
		if (levels != null) {
			for (int i = 0; i < levels.length; i++) {
				if (i < values.length) {
					values[i] = levels[i];
				}
			}
		}
		beauty = values;
	}

	public int[] getBeauty() {
		// Returns a copy, so callers cannot change the array the renderer is reading.
		return beauty.clone();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Frees the previous texture, SurfaceTexture and FBO first, so a repeated
		// onSurfaceCreated, as after the GL context is recreated, does not keep the old ones.
		releaseGl();
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		cameraTextureId = textures[0];
		// Camera frames need the external OES target, which allows only NEAREST or LINEAR
		// filtering and CLAMP_TO_EDGE wrapping, with no mipmaps.
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTextureId);
		GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);

		surfaceTexture = new SurfaceTexture(cameraTextureId);
		surfaceTexture.setOnFrameAvailableListener(this);
		// The FBO starts at the view's current size and is resized in onSurfaceChanged.
		fbo = new Gl_Fbo(context, surfaceView.getWidth(), surfaceView.getHeight());

		EGLContext eglContext = EGL14.eglGetCurrentContext();
		if (renderCallBack != null) {
			renderCallBack.onSurfaceTextureCreate(surfaceTexture, eglContext);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// These values also gate onDrawFrame and feed GLCameraSurface's encode-size calculation.
		this.width = width;
		this.height = height;
		GLES20.glViewport(0, 0, width, height);
		if (fbo != null) {
			fbo.changeSize(width, height);
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Until the surface, the FBO and a non-zero size all exist, incoming frames are left
		// unconsumed.
		if (surfaceTexture == null || fbo == null || width == 0 || height == 0) {
			return;
		}
		long timestamp;
		try {
			// If updateTexImage throws, this frame is skipped entirely and nothing reaches the
			// screen or the encoder.
			surfaceTexture.updateTexImage();
			surfaceTexture.getTransformMatrix(texMatrix);
			timestamp = surfaceTexture.getTimestamp();
		} catch (Exception e) {
			LogUtils.e(TAG, "updateTexImage " + e.getMessage());
			return;
		}
		// 摄像头画面是横向的，竖屏时转90度
		float[] matrix = texMatrix;
		// Example: a 720x1280 portrait view rotates texture coordinates by -90 degrees about (0.5,
		// 0.5), so the corner (0,0) becomes (0,1) before the SurfaceTexture's own transform
		// applies. Landscape and square views use the transform unchanged.
		if (height > width) {
			Matrix.setIdentityM(rotateMatrix, 0);
			Matrix.translateM(rotateMatrix, 0, 0.5f, 0.5f, 0f);
			Matrix.rotateM(rotateMatrix, 0, -90f, 0f, 0f, 1f);
			Matrix.translateM(rotateMatrix, 0, -0.5f, -0.5f, 0f);
			Matrix.multiplyMM(rotatedMatrix, 0, texMatrix, 0, rotateMatrix, 0);
			matrix = rotatedMatrix;
		}
		// Read once into a local, so both levels come from the same setBeauty call even if the
		// array is swapped mid-frame.
		int[] levels = beauty;
		int texture = fbo.drawToFbo(matrix, cameraTextureId, levels[0], levels[1]);
		// Set to the full view before the screen draw, whatever viewport the FBO pass used.
		GLES20.glViewport(0, 0, width, height);
		fbo.drawToScreen();
		if (videoCodec != null) {
			// The encoder gets the processed texture id returned by drawToFbo, not the raw camera
			// texture; the timestamp is the SurfaceTexture's, in nanoseconds.
			videoCodec.onDrawFrame(texture, width, height, timestamp);
		}
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		// May arrive on any thread; requestRender only schedules one onDrawFrame on the GL thread.
		surfaceView.requestRender();
	}

	/**
	 * 释放GL资源，需在GL线程上调用
	 */
	public void releaseGl() {
		// Releases the FBO, then the SurfaceTexture with its listener detached so no late frame
		// calls requestRender, then the camera texture. Each field is nulled or zeroed, so a
		// second call does nothing.
		if (fbo != null) {
			fbo.release();
			fbo = null;
		}
		if (surfaceTexture != null) {
			surfaceTexture.setOnFrameAvailableListener(null);
			surfaceTexture.release();
			surfaceTexture = null;
		}
		if (cameraTextureId != 0) {
			GLES20.glDeleteTextures(1, new int[]{cameraTextureId}, 0);
			cameraTextureId = 0;
		}
	}
}
