/*
 * A single filter pass. It links a caller-supplied vertex and fragment shader pair, then renders a
 * full-viewport quad into its own framebuffer texture, which getFboTexureId exposes to the next
 * stage. draw samples two input textures and sets two float uniforms derived from blur and colour
 * levels. changeSize and initFbo recreate the framebuffer when the output size changes. The pass
 * takes over the given shader ids and deletes them in release.
 */
package cn.v6.sixrooms.opengl;

import android.opengl.GLES20;

import cn.v6.sixrooms.utils.UtilShader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Gl_Draw_Texure {

	private int[] fbo;
	private int viewWidth;
	/**
	 * The corners are bottom-left, bottom-right, top-left, top-right in normalized device
	 * coordinates. Paired with TEXTURE_COORDS, they map the whole texture onto the whole viewport.
	 */
	static float[] VERTEX_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
	static float[] TEXTURE_COORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
	
	private int positionHandle;
	private int texCoordHandle;
    private final int program;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    private int fboTextureId;
	
	private int vertexShader;
	private int fragmentShader;
	private int viewHeight;
	
	private int alphaLocation;
	private int betaLocation;

	private final int stride = 2 * 4; // 4 is sizeof(float)
	
	/**
	 * shader[0] is the vertex shader id and shader[1] the fragment shader id, both already
	 * compiled. The constructor needs a current GL context because it links the program and builds
	 * the framebuffer at winWidth by winHeight.
	 */
	public Gl_Draw_Texure(int winWidth,int winHeight,int[] shader) {
		viewWidth = winWidth;
		viewHeight = winHeight;
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.put(VERTEX_COORDS);
		vertexBuffer.position(0);
		
		ByteBuffer texCoordBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4);
		texCoordBuffer.order(ByteOrder.nativeOrder());
		textureBuffer = texCoordBuffer.asFloatBuffer();
		textureBuffer.put(TEXTURE_COORDS);
		textureBuffer.position(0);
		
		vertexShader = shader[0];
		fragmentShader = shader[1];
		
		program = GLES20.glCreateProgram();             // create empty OpenGL ES Program
		GLES20.glAttachShader(program, vertexShader);   // add the vertex shader to program
		GLES20.glAttachShader(program, fragmentShader); // add the fragment shader to program
		GLES20.glLinkProgram(program); 
		// If the fragment shader lacks alpha or beta, the location is -1, and glUniform1f with -1
		// is ignored by GL, so the pass still draws.
		alphaLocation = GLES20.glGetUniformLocation(program, "alpha");
		betaLocation = GLES20.glGetUniformLocation(program, "beta");
		
		// The name after the last link is looked up here, so the uniform locations read above stay
		// valid for later draws.
		UtilShader.checkGlError(fragmentShader, "glLinkProgram");
		initFbo();
    }
	
	public void release(){
		deleteFbo();
		if (vertexShader > 0) {
			GLES20.glDeleteShader(vertexShader);
			GLES20.glDeleteShader(fragmentShader);
		}
		if (program > 0) {
			GLES20.glDeleteProgram(program);
		}
	}
	
	private void deleteFbo() {
		if (fbo != null) {
			GLES20.glDeleteFramebuffers(1, fbo, 0);
			GLES20.glDeleteTextures(1, new int[]{fboTextureId}, 0);
            fbo = null;
        }
	}
	
	public void changeSize(int w,int h) {
		// Nothing is rebuilt when the size is unchanged. A zero width or height deletes the
		// framebuffer and leaves fbo null, so draw, which reads fbo[0], must wait until a nonzero
		// size arrives.
		if (viewWidth != w || viewHeight != h) {
			viewWidth = w;
			viewHeight = h;
			deleteFbo();
			if (w != 0 && h != 0) {
				initFbo();
			}
		}
	}
	
	public void initFbo() {
		// Any existing framebuffer is deleted first, so calling initFbo twice frees the old
		// framebuffer before replacing it.
		if (fbo != null) {
			deleteFbo();
		}
		fbo = new int[1];
		GLES20.glGenFramebuffers(1, fbo, 0);
		fboTextureId = UtilShader.produceFboTexure(fbo[0], viewWidth, viewHeight);
		UtilShader.checkGlError(fragmentShader, "bindFbo");
	}
	
	public int getFboTexureId() {
		return fboTextureId;
	}
	
	/**
	 * stexture and ctexture are input texture ids. blur and clor are levels that GLShader converts
	 * into the alpha and beta uniform values.
	 */
	public void draw(int stexture, int ctexture, int blur, int clor) {
		float alpha = GLShader.getAlpha(blur);
		float beta = GLShader.getBeta(clor);
		
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
		UtilShader.checkGlError(fragmentShader, "glBindFramebuffer");
		GLES20.glViewport(0, 0, viewWidth, viewHeight);
		// The clear is opaque black, so any pixel the quad leaves uncovered reads as black.
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1f);
		GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glUseProgram(program);
		UtilShader.checkGlError(fragmentShader, "glUseProgram");
		
		// c_texture samples unit 0, which holds ctexture, and s_texture samples unit 1, which
		// holds stexture. The two units must stay distinct so both inputs are visible at once.
		int mcTextureHandle = GLES20.glGetUniformLocation(program, "c_texture");
		int msTextureHandle = GLES20.glGetUniformLocation(program, "s_texture");
		
		GLES20.glUniform1i(mcTextureHandle, 0);
		GLES20.glUniform1i(msTextureHandle, 1);
		
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ctexture);
		UtilShader.checkGlError(fragmentShader, "glBindTexture");
		
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, stexture);
		UtilShader.checkGlError(fragmentShader, "glBindTexture");
		
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        GLES20.glEnableVertexAttribArray(positionHandle);
        
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, stride, vertexBuffer);
        
        texCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glUniform1f(alphaLocation, alpha);
		GLES20.glUniform1f(betaLocation, beta);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, stride, textureBuffer);
				
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        
        // Rebinding framebuffer 0 means the result now lives only in this pass's framebuffer
        // texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GLES20.glUseProgram(0);
		UtilShader.checkGlError(fragmentShader, "glUseProgram");
		UtilShader.checkGlError(fragmentShader, "glBindFramebuffer");
	}
}
