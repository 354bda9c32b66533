/*
 * Draws a bitmap resource once into an offscreen framebuffer texture the size of the window,
 * placed in the top-right corner just below the status bar, and returns that texture id. The
 * constructor uploads the bitmap into a GL texture and links a plain textured-quad program. draw
 * rebuilds the framebuffer and redraws only when the window size differs from the previous call;
 * otherwise it returns the cached texture. Every method issues GLES20 calls, so each must run on
 * the thread that holds the GL context.
 */
package cn.v6.sixrooms.opengl;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.sixrooms.utils.UtilShader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GL_Mark_Draw {
	/**
	 * Each vertex is two floats, which is 8 bytes, for both the position buffer and the
	 * texture-coordinate buffer.
	 */
	private final int stride = 2 * 4; // 4 is sizeof(float); 

	private Context context;
	private int program;
	private final int vertexShader;
	private final int fragmentShader;
	/**
	 * The order matches the quad corners built in draw (top-left, top-right, bottom-left,
	 * bottom-right), so t=0, the bitmap's first uploaded row, lands on the upper edge.
	 */
	private static float[] TEXTURECOORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
	private static float[] vertexCoordstemp = null;
	private FloatBuffer texVertices;
	private FloatBuffer vertexCoords;
	//OpenGL ID
	private int vPositionHandle;
	private int texCoordsHandle;
	private int textureId;
	/**
	 * Starting at -1 means the first draw always counts as a size change and builds the
	 * framebuffer.
	 */
	private int lastWidth = -1;
	private int lastHeight = -1;
	private int[] fbo;
	private int fboTextureId;
	private int width;
	private int height;

	private final String vertexShaderCode =
			"attribute vec4 vPosition;" +
					"attribute vec2 inputTextureCoordinate;" +
					"varying vec2 textureCoordinate;" +
					"void main()" +
					"{"+
					"gl_Position = vPosition;"+
					"textureCoordinate = inputTextureCoordinate;" +
					"}";

	private final String fragmentShaderCode = 
			"precision mediump float;" +
					"varying vec2 textureCoordinate;\n" +
					"uniform sampler2D s_texture;\n" +
					"void main() {" +
					"  gl_FragColor = texture2D( s_texture, textureCoordinate );\n" +
					"}";
	

	public GL_Mark_Draw(Context context,int markId) {
		this.context = context;
		// decodeResource returns null when the resource cannot be decoded, and getWidth would then
		// throw. The pixel size kept here later sizes the quad.
		Bitmap img = BitmapFactory.decodeResource(context.getResources(), markId);
		
		width = img.getWidth();
		height = img.getHeight();
		ByteBuffer tbb = ByteBuffer.allocateDirect(TEXTURECOORDS.length * 4);
		tbb.order(ByteOrder.nativeOrder());
		texVertices = tbb.asFloatBuffer();
		texVertices.put(TEXTURECOORDS);
		texVertices.position(0);
		
		vertexShader = UtilShader.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
		fragmentShader = UtilShader.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
		
		program = GLES20.glCreateProgram();             
		GLES20.glAttachShader(program, vertexShader);   
		GLES20.glAttachShader(program, fragmentShader); 
		GLES20.glLinkProgram(program); 
		
		int[] t = new int[1];
		GLES20.glGenTextures(1, t, 0); 
		textureId = t[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, img, 0);
		UtilShader.configTexure();
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		// texImage2D has already copied the pixels into the GL texture, so the bitmap can be
		// recycled straight away.
		img.recycle();
	}

	private void deleteFbo() {
		if (fbo != null) {
			GLES20.glDeleteFramebuffers(1, fbo, 0);
			GLES20.glDeleteTextures(1, new int[]{fboTextureId}, 0);
		}
	}

	public void release(){
		deleteFbo();
		GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);
		GLES20.glDeleteProgram(program);
	}
	
	/**
	 * Returns a texture the size of winWidth by winHeight. The framebuffer is recreated and
	 * redrawn only when the size changes.
	 */
	public int draw(int winWidth,int winHeight) {
		boolean sizeChanged = false;
		if (winWidth != lastWidth || winHeight != lastHeight) {
			lastWidth = winWidth;
			lastHeight = winHeight;
			sizeChanged = true;
		}

		if (sizeChanged) {
			deleteFbo();
			fbo = new int[1];
			GLES20.glGenFramebuffers(1, fbo, 0);
			fboTextureId = UtilShader.produceFboTexure(fbo[0], lastWidth, lastHeight);
			
			// These are the mark's size as a fraction of the window. Normalized device coordinates
			// span 2 units, so the quad is 2*mWidth wide.
			float mWidth = (float) width/ (float) lastWidth;
			float mHeight = (float) height/ (float) lastHeight;
			float padding_Top;
			// In landscape the status bar height is divided by the width instead of the height.
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				padding_Top = (float) DisPlayUtil.getStatusHeight(context) / lastWidth;
			} else {
				padding_Top = (float) DisPlayUtil.getStatusHeight(context) / lastHeight;
			}
			// Either branch evaluates to 1 - 2*mWidth. For example, a 200 px mark in a 1080 px
			// window gives mWidth 0.185 and left 0.630, so the right edge is at 1.
			float left = mWidth  <= 0.5f ? 1  - mWidth  * 2  : - (mWidth - 0.5f) * 2 ;
			// Either branch evaluates to 1 - 2*mHeight - 2*padding_Top. For example, mHeight 0.05
			// and padding_Top 0.0375 (72 of 1920 px) give top 0.925 and bottom 0.825.
			float bottom  = mHeight + padding_Top <= 0.5f ? 1 - mHeight * 2 - padding_Top * 2 : -(mHeight + padding_Top - 0.5f) * 2 ;
			// the mark sits in the top-right corner, below the status bar
			vertexCoordstemp = new float[]{
					left,   1 - padding_Top * 2,
					1,     1 - padding_Top * 2,
					left, bottom,
					1,    bottom,
			};

			ByteBuffer bb = ByteBuffer.allocateDirect(vertexCoordstemp.length * 4);
			bb.order(ByteOrder.nativeOrder());
			vertexCoords = bb.asFloatBuffer();
			vertexCoords.put(vertexCoordstemp);
			vertexCoords.position(0);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);

			GLES20.glViewport(0, 0, lastWidth, lastHeight);
			// Alpha 0 leaves everything outside the quad fully transparent.
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			// The sampler uniform can be set only after glUseProgram, because glUniform1i acts on
			// the current program. Unit 0 matches the glActiveTexture call below.
			GLES20.glUseProgram(program);

			UtilShader.checkGlError(fragmentShader, "glUseProgram");

			int sTextureHandle = GLES20.glGetUniformLocation(program, "s_texture");
			GLES20.glUniform1i(sTextureHandle, 0);

			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
			UtilShader.checkGlError(fragmentShader, "glBindTexture");

			vPositionHandle = GLES20.glGetAttribLocation(program, "vPosition");
			GLES20.glEnableVertexAttribArray(vPositionHandle);
			GLES20.glVertexAttribPointer(vPositionHandle, 2, GLES20.GL_FLOAT, false, stride, vertexCoords);

			texCoordsHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");

			GLES20.glEnableVertexAttribArray(texCoordsHandle);
			texVertices.position(0);
			GLES20.glVertexAttribPointer(texCoordsHandle, 2, GLES20.GL_FLOAT, false, stride, texVertices);
			// The strip's four corners form two triangles that cover the mark rectangle.
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
			// Rebinding framebuffer 0 sends later drawing back to the default target.
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			GLES20.glDisableVertexAttribArray(vPositionHandle);
			GLES20.glDisableVertexAttribArray(texCoordsHandle);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			GLES20.glUseProgram(0);
			UtilShader.checkGlError(fragmentShader, "glUseProgram");
		}
		// The id stays the same until the window size changes.
		return fboTextureId;
	}
}
