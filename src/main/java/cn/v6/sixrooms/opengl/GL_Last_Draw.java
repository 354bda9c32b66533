/*
 * Draws a finished 2D texture as a full-viewport quad using a pass-through shader program, then
 * alpha-blends any overlay textures on top, in order. The constructor builds the quad buffers and
 * links the program, so the constructor, draw and release all need the same current GL context.
 * After release, draw does nothing.
 */
package cn.v6.sixrooms.opengl;

import android.opengl.GLES20;

import cn.v6.sixrooms.utils.UtilShader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 最后一步：把处理好的2D纹理画到当前帧缓冲（屏幕或编码器的surface），
 * 之后的纹理（如水印）按透明度叠加在上面。使用调用前设置好的视口。
 */
public class GL_Last_Draw {

	/**
	 * Bytes between consecutive vertices: two floats for each position or texture coordinate.
	 */
	private final int stride = 2 * 4; // 4 is sizeof(float)

	/**
	 * The four corners are in triangle-strip order: bottom-left, bottom-right, top-left,
	 * top-right. The matching texture coordinates map the whole texture onto the quad, with (0,0)
	 * at the bottom-left.
	 */
	static float[] VERTEX_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
	static float[] TEXTURE_COORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

	private final String vertexShaderCode =
			"attribute vec4 vPosition;" +
					"attribute vec2 inputTextureCoordinate;" +
					"varying vec2 textureCoordinate;" +
					"void main()" +
					"{" +
					"gl_Position = vPosition;" +
					"textureCoordinate = inputTextureCoordinate;" +
					"}";

	private final String fragmentShaderCode =
			"precision mediump float;" +
					"varying vec2 textureCoordinate;\n" +
					"uniform sampler2D s_texture;\n" +
					"void main() {" +
					"  gl_FragColor = texture2D( s_texture, textureCoordinate );\n" +
					"}";

	private final FloatBuffer vertexBuffer;
	private final FloatBuffer textureBuffer;
	private final int vertexShader;
	private final int fragmentShader;
	private final int program;
	private boolean released = false;

	/**
	 * Needs a current GL context.
	 */
	public GL_Last_Draw() {
		// Direct, native-order buffers let glVertexAttribPointer read the floats from native code;
		// position is reset to 0 so reading starts at the first value.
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

		vertexShader = UtilShader.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
		fragmentShader = UtilShader.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		GLES20.glLinkProgram(program);
		UtilShader.checkGlError(fragmentShader, "glLinkProgram");
	}

	/**
	 * textureId铺满视口；overlays依次按透明度叠加，0跳过
	 */
	public void draw(int textureId, int... overlays) {
		// After release the program has been deleted, so drawing is skipped rather than using a
		// dead handle.
		if (released) {
			return;
		}
		GLES20.glUseProgram(program);
		UtilShader.checkGlError(fragmentShader, "glUseProgram");
		int sTextureHandle = GLES20.glGetUniformLocation(program, "s_texture");
		// The sampler reads texture unit 0, which drawTexture activates before each bind.
		GLES20.glUniform1i(sTextureHandle, 0);

		int positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
		GLES20.glEnableVertexAttribArray(positionHandle);
		// Reset on every draw because the attribute pointer is taken from the buffer's current
		// position.
		vertexBuffer.position(0);
		GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, stride, vertexBuffer);

		int texCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
		GLES20.glEnableVertexAttribArray(texCoordHandle);
		textureBuffer.position(0);
		GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, stride, textureBuffer);

		// With blending off, the base texture simply overwrites whatever the target held.
		GLES20.glDisable(GLES20.GL_BLEND);
		drawTexture(textureId);

		if (overlays != null && overlays.length > 0) {
			// 叠加的纹理来自位图，颜色已预乘透明度
			GLES20.glEnable(GLES20.GL_BLEND);
			// ONE / ONE_MINUS_SRC_ALPHA fits premultiplied colour. For example, an overlay pixel
			// with alpha 0.25 keeps 75% of the pixel beneath it and adds its own colour unscaled.
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			for (int overlay : overlays) {
				// A zero id is skipped, so an empty overlay slot draws nothing.
				if (overlay != 0) {
					drawTexture(overlay);
				}
			}
			GLES20.glDisable(GLES20.GL_BLEND);
		}

		// Attributes, texture binding and program are unbound, so GL code that runs afterwards
		// does not inherit this draw's state.
		GLES20.glDisableVertexAttribArray(positionHandle);
		GLES20.glDisableVertexAttribArray(texCoordHandle);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GLES20.glUseProgram(0);
	}

	private void drawTexture(int textureId) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		UtilShader.checkGlError(fragmentShader, "glBindTexture");
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	public void release() {
		// The flag makes a second release a no-op and also stops later draw calls.
		if (!released) {
			released = true;
			GLES20.glDeleteShader(vertexShader);
			GLES20.glDeleteShader(fragmentShader);
			GLES20.glDeleteProgram(program);
		}
	}
}
