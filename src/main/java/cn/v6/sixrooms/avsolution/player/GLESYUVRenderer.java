/*
 * Displays I420 frames in a GLSurfaceView that draws only when asked. Any thread passes a frame to
 * updateFrame, which copies it under frameLock, marks it changed and requests a render; on the GL
 * thread onDrawFrame uploads the three planes if changed, then draws one quad with the converting
 * shader inside a viewport that keeps the frame's proportions. onSurfaceCreated rebuilds program
 * and textures for each new GL context.
 */
package cn.v6.sixrooms.avsolution.player;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import cn.v6.sixrooms.utils.UtilShader;

/**
 * 用OpenGL ES 2.0显示I420（YUV420P）画面：Y、U、V三个平面各传为一张亮度纹理，
 * 在片段着色器里转成RGB。画面按比例居中，四周留黑。
 */
public class GLESYUVRenderer extends GLSurfaceView implements GLSurfaceView.Renderer {

	private static final String VERTEX_SHADER =
			"attribute vec4 vPosition;" +
					"attribute vec2 inputTextureCoordinate;" +
					"varying vec2 textureCoordinate;" +
					"void main() {" +
					"gl_Position = vPosition;" +
					"textureCoordinate = inputTextureCoordinate;" +
					"}";

	/**
	 * BT.601 有限范围的YUV转RGB
	 */
	private static final String FRAGMENT_SHADER =
			"precision mediump float;\n" +
					"varying vec2 textureCoordinate;\n" +
					"uniform sampler2D y_texture;\n" +
					"uniform sampler2D u_texture;\n" +
					"uniform sampler2D v_texture;\n" +
					"void main() {\n" +
					"  float y = 1.164 * (texture2D(y_texture, textureCoordinate).r - 0.0625);\n" +
					"  float u = texture2D(u_texture, textureCoordinate).r - 0.5;\n" +
					"  float v = texture2D(v_texture, textureCoordinate).r - 0.5;\n" +
					"  gl_FragColor = vec4(y + 1.596 * v, y - 0.391 * u - 0.813 * v, y + 2.018 * u, 1.0);\n" +
					"}";

	/**
	 * A full-view quad drawn as a triangle strip: bottom-left, bottom-right, top-left, top-right,
	 * two floats each.
	 */
	private static final float[] VERTEX_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
	/**
	 * 图像第一行在纹理t=0处，所以纹理坐标上下颠倒
	 */
	private static final float[] TEXTURE_COORDS = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

	/**
	 * Guards frame, frameWidth, frameHeight and frameChanged, shared between the feeding thread
	 * and the GL thread.
	 */
	private final Object frameLock = new Object();
	private byte[] frame;
	private int frameWidth;
	private int frameHeight;
	private boolean frameChanged;

	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;
	private int program;
	/**
	 * Indexes 0, 1 and 2 hold Y, U and V; uploadPlanes offsets and the sampler names in
	 * onDrawFrame follow the same order.
	 */
	private final int[] textures = new int[3];
	/**
	 * Size currently allocated on the GPU; 0 means nothing has been uploaded to these textures
	 * yet.
	 */
	private int textureWidth;
	private int textureHeight;
	private ByteBuffer planeBuffer;

	private int viewWidth;
	private int viewHeight;

	public GLESYUVRenderer(Context context) {
		super(context);
		init();
	}

	public GLESYUVRenderer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setEGLContextClientVersion(2);
		setRenderer(this);
		// Drawing happens only after requestRender, so every change to the frame must request one.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	/**
	 * 送入一帧I420画面（任意线程），数据被复制
	 */
	public void updateFrame(byte[] i420, int width, int height) {
		// A frame needs width*height bytes of Y plus a quarter of that each for U and V; e.g.
		// 640x480 needs 460800 bytes, and any shorter array is dropped.
		if (i420 == null || width <= 0 || height <= 0 || i420.length < width * height * 3 / 2) {
			return;
		}
		synchronized (frameLock) {
			int size = width * height * 3 / 2;
			// Copying lets the caller reuse its array right after the call; the buffer is
			// reallocated only when the size changes.
			if (frame == null || frame.length != size) {
				frame = new byte[size];
			}
			System.arraycopy(i420, 0, frame, 0, size);
			frameWidth = width;
			frameHeight = height;
			frameChanged = true;
		}
		requestRender();
	}

	/**
	 * 清除画面，显示黑屏
	 */
	public void clearFrame() {
		synchronized (frameLock) {
			frame = null;
			frameWidth = 0;
			frameHeight = 0;
			frameChanged = true;
		}
		requestRender();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		ByteBuffer vb = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4);
		vb.order(ByteOrder.nativeOrder());
		vertexBuffer = vb.asFloatBuffer();
		vertexBuffer.put(VERTEX_COORDS);
		vertexBuffer.position(0);
		ByteBuffer tb = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4);
		tb.order(ByteOrder.nativeOrder());
		textureBuffer = tb.asFloatBuffer();
		textureBuffer.put(TEXTURE_COORDS);
		textureBuffer.position(0);

		int vertexShader = UtilShader.loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
		int fragmentShader = UtilShader.loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		GLES20.glLinkProgram(program);
		// 链接后着色器对象可以删除，程序仍可用
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);

		GLES20.glGenTextures(3, textures, 0);
		for (int texture : textures) {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
			UtilShader.configTexure();
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		// The new textures have no storage yet, so zero forces the next upload to allocate with
		// glTexImage2D.
		textureWidth = 0;
		textureHeight = 0;
		synchronized (frameLock) {
			// A frame kept from before the context was lost is uploaded again on the next draw.
			frameChanged = frame != null;
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		viewWidth = width;
		viewHeight = height;
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// setAspectViewport shrinks the viewport on each draw, so it is reset first to clear the
		// whole view, bars included.
		GLES20.glViewport(0, 0, viewWidth, viewHeight);
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		int width;
		int height;
		synchronized (frameLock) {
			if (frame == null) {
				return;
			}
			width = frameWidth;
			height = frameHeight;
			if (frameChanged) {
				frameChanged = false;
				// Uploading inside the lock stops updateFrame from rewriting frame while it is
				// being copied.
				uploadPlanes(frame, width, height);
			}
		}
		if (textureWidth == 0) {
			return;
		}
		setAspectViewport(width, height);
		GLES20.glUseProgram(program);
		String[] names = {"y_texture", "u_texture", "v_texture"};
		for (int i = 0; i < 3; i++) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
			GLES20.glUniform1i(GLES20.glGetUniformLocation(program, names[i]), i);
		}
		int positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
		GLES20.glEnableVertexAttribArray(positionHandle);
		vertexBuffer.position(0);
		GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
		int texCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
		GLES20.glEnableVertexAttribArray(texCoordHandle);
		textureBuffer.position(0);
		GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, textureBuffer);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(positionHandle);
		GLES20.glDisableVertexAttribArray(texCoordHandle);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GLES20.glUseProgram(0);
	}

	/**
	 * 把Y、U、V平面传到三张纹理，尺寸变化时重新分配
	 */
	private void uploadPlanes(byte[] data, int width, int height) {
		// Each chroma plane is half size in both directions; e.g. 640x480 gives 320x240, and odd
		// sizes are rounded down.
		int chromaWidth = width / 2;
		int chromaHeight = height / 2;
		if (planeBuffer == null || planeBuffer.capacity() < width * height) {
			planeBuffer = ByteBuffer.allocateDirect(width * height);
		}
		// Planes are tightly packed; with the default 4-byte row alignment a plane width such as
		// 90 would be read skewed.
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
		boolean realloc = width != textureWidth || height != textureHeight;
		// For 640x480: Y starts at 0, U at 307200 and V at 307200 + 76800 = 384000.
		int[] offsets = {0, width * height, width * height + chromaWidth * chromaHeight};
		for (int i = 0; i < 3; i++) {
			int w = i == 0 ? width : chromaWidth;
			int h = i == 0 ? height : chromaHeight;
			planeBuffer.clear();
			planeBuffer.put(data, offsets[i], w * h);
			planeBuffer.position(0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
			// glTexSubImage2D only rewrites existing storage of the same size, so a new frame size
			// needs glTexImage2D.
			if (realloc) {
				GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0, GLES20.GL_LUMINANCE,
						GLES20.GL_UNSIGNED_BYTE, planeBuffer);
			} else {
				GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, w, h, GLES20.GL_LUMINANCE,
						GLES20.GL_UNSIGNED_BYTE, planeBuffer);
			}
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		textureWidth = width;
		textureHeight = height;
	}

	/**
	 * 按画面比例在视图中居中
	 */
	private void setAspectViewport(int width, int height) {
		if (viewWidth <= 0 || viewHeight <= 0 || width <= 0 || height <= 0) {
			return;
		}
		// E.g. a 640x480 frame (1.33) in a 1080x1920 view (0.56) is wider, so h = 1080 / 1.33 =
		// 810 and the viewport starts (1920 - 810) / 2 = 555 pixels up.
		float frameRatio = (float) width / height;
		float viewRatio = (float) viewWidth / viewHeight;
		int w = viewWidth;
		int h = viewHeight;
		if (frameRatio > viewRatio) {
			h = (int) (viewWidth / frameRatio);
		} else {
			w = (int) (viewHeight * frameRatio);
		}
		GLES20.glViewport((viewWidth - w) / 2, (viewHeight - h) / 2, w, h);
	}
}
