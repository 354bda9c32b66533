/*
 * Runs the per-frame image pipeline. drawToFbo copies an external OES texture, transformed by a
 * caller-supplied texture matrix, into a 2D framebuffer texture, then optionally passes it through
 * a chain of Gl_Draw_Texure filter passes. drawToScreen sends the chosen result through
 * GL_Last_Draw. drawToFbo must run before drawToScreen each frame, because it sets outputTexture,
 * which drawToScreen reads. The framebuffer and the filters are created lazily on the first
 * drawToFbo, and a failed framebuffer creation sets fboFailed, which keeps the filters off for all
 * later frames.
 */
package cn.v6.sixrooms.opengl;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import cn.v6.sixrooms.utils.UtilShader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class Gl_Fbo {

	/**
	 * The identity matrix fills uMVPMatrix, so positions pass through unchanged and the quad
	 * covers the whole viewport.
	 */
	public static final float[] IDENTITY_MATRIX;
    static {
        IDENTITY_MATRIX = new float[16];
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }
    private int[] fbo;//FRAMEBUFFER ID
    private int width;
    private int height;

    static float[] VERTEX_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    static float[] TEXTURE_COORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    //OpenGL ID
    private int positionHandle;
    private int texCoordHandle;
    private final int stride = 2 * 4; // 4 is sizeof(float) 
    private int program;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    
  //OpenGL 加载着色器ID
    private int vertexShader;
	private int fragmentShader;
	
	/**
	 * OpenGL 着色器呈为连个部分
	 * 顶点着色器（Vertex Shader）
	 * 片段着色器（Fragment Shader）
	 */ 
	private final String vertexShaderCode =
			"uniform mat4 uMVPMatrix;\n" +
					"uniform mat4 uTexMatrix;" +
					"attribute vec4 vPosition;" +
					"attribute vec4 inputTextureCoordinate;" +
					"varying vec2 textureCoordinate;" +
					"void main()" +
					"{"+
					"gl_Position = uMVPMatrix *vPosition;" +
					"textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n" +
					"}";
	/**
	 * A samplerExternalOES requires the extension directive, and its texture must be bound to
	 * GL_TEXTURE_EXTERNAL_OES rather than GL_TEXTURE_2D.
	 */
	private final String fragmentShaderCode = 
			"#extension GL_OES_EGL_image_external : require\n" +
			"precision mediump float;" +
		    "varying vec2 textureCoordinate;\n" +
		    "uniform samplerExternalOES s_texture;\n" +
		    "void main() {" +
		    "  gl_FragColor = texture2D( s_texture, textureCoordinate );\n" +
		    "}";
	
	/**
	 * This is an ordered chain: each pass reads the previous pass's output. It is rebuilt on the
	 * first drawToFbo.
	 */
	private ArrayList<Gl_Draw_Texure> filters = new ArrayList<Gl_Draw_Texure>();
	private int texMatrixLocation;
	private boolean released = false;
	private int mvpMatrixLocation;
	private Context context;

	private boolean filtersEnabled = true;
	/**
	 * Once set, this is never cleared, so filtering stays off for the object's lifetime.
	 */
	private boolean fboFailed = false;

	private GL_Last_Draw lastDraw = null;
	private int fboTextureId;
	private boolean filtersInitialized = false;

    public Gl_Fbo(Context context,int width,int height) {
		lastDraw = new GL_Last_Draw();

		this.context = context;
		this.width = width;
		this.height = height;

		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.put(VERTEX_COORDS);
		vertexBuffer.position(0);
		
		ByteBuffer texCoordBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4);
		texCoordBuffer.order(ByteOrder.nativeOrder());
		this.texCoordBuffer = texCoordBuffer.asFloatBuffer();
		this.texCoordBuffer.put(TEXTURE_COORDS);
		this.texCoordBuffer.position(0);
		
		vertexShader = UtilShader.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
		fragmentShader = UtilShader.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
		
		program = GLES20.glCreateProgram();             // create empty OpenGL ES Program
		GLES20.glAttachShader(program, vertexShader);   // add the vertex shader to program
		GLES20.glAttachShader(program, fragmentShader); // add the fragment shader to program
		GLES20.glLinkProgram(program); 
		
		texMatrixLocation = GLES20.glGetUniformLocation(program, "uTexMatrix");
		UtilShader.checkGlError(-1, "glGetUniformLocation");
		mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
		UtilShader.checkGlError(-1, "glGetUniformLocation");
    }
    
    private void deleteFbo() {
    	if (fbo != null) {
            GLES20.glDeleteFramebuffers(1, fbo, 0);
            GLES20.glDeleteTextures(1, new int[]{fboTextureId}, 0);
            fbo = null;
        }
    }
    
    /**
     * The old framebuffer is deleted first, so the new one always matches the current width and
     * height.
     */
    private void createFbo() {
    	deleteFbo();
        fbo = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        fboTextureId = UtilShader.produceFboTexure(fbo[0], width, height);
	}
    
	/**
	 * Before the first FBO exists, the size is recorded and any existing filters are resized.
	 */
	public void changeSize(int w,int h) {
		if (fbo == null) {
			width = w;
			height = h;
			for (Gl_Draw_Texure drawTexure : filters) {
				drawTexure.changeSize(w, h);
			}
		}else {
			// With a framebuffer in place, it is recreated only when the size actually changes. A
			// zero dimension leaves fbo null, and the next drawToFbo recreates it at the stored
			// size.
			if (width != w || height != h) {
				deleteFbo();
				width = w;
				height = h;
				if (w != 0 && h != 0) {
					createFbo();
				}
			}
			for (Gl_Draw_Texure drawTexure : filters) {
				drawTexure.changeSize(w, h);
			}
		}
	}

	/**
	 * Set by drawToFbo and read by drawToScreen. It holds the texture that the last frame
	 * produced.
	 */
	private int outputTexture;

	public int drawToFbo(float[] texMatrix, int textureId, int blurring, int color) {
		// Filtering is on when either level is positive. With blurring 0 and color 0, the frame is
		// only copied into this object's framebuffer.
		filtersEnabled = blurring>0||color>0;
		if (fbo == null) {
			try {
				createFbo();
			} catch (Exception e) {
				e.printStackTrace();
				fboFailed = true;
			}
		}
		
		// Building happens here, not in the constructor, because the passes need a current GL
		// context and the ids from GLShader.combile. Any earlier passes are released first.
		if (!filtersInitialized) {
			filtersInitialized = true;
			for (Gl_Draw_Texure gl_Draw_Texure : filters) {
				gl_Draw_Texure.release();
			}
			filters.clear();
			
			int[] shaders = GLShader.combile();
			int length = shaders.length;
			// Shader ids are taken in vertex/fragment pairs. For example, 6 ids make 3 passes, and
			// an odd count would index past the end of the array.
			for (int i = 0; i < length; i+=2) {
				Gl_Draw_Texure glDraw = new Gl_Draw_Texure(width, height, new int[]{shaders[i], shaders[i+1]});
				filters.add(glDraw);
			}
		}
		filtersEnabled = fboFailed ? false : filtersEnabled;
		filtersEnabled = filtersEnabled;
		// The output is chosen before drawing. With filters on, it is the last pass's texture;
		// otherwise it is this object's own framebuffer texture.
		if (filtersEnabled && filters.size() > 0) {
            outputTexture = filters.get(filters.size() - 1).getFboTexureId();
        } else {
            outputTexture = fboTextureId;
        }
		
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
		UtilShader.checkGlError(-1, "glBindFramebuffer");
		GLES20.glViewport(0, 0, this.width, this.height);
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1f);
		GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glUseProgram(program);
		UtilShader.checkGlError(-1, "glUseProgram");
		
		int mSourceTextureHandle = GLES20.glGetUniformLocation(program, "s_texture");
		
		GLES20.glUniform1i(mSourceTextureHandle, 0);
		
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		UtilShader.checkGlError(-1, "glActiveTexture");
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
		UtilShader.checkGlError(-1, "glBindTexture");
		
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        GLES20.glEnableVertexAttribArray(positionHandle);
        
        UtilShader.checkGlError(-1, "glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, stride, vertexBuffer);
        
        UtilShader.checkGlError(-1, "glVertexAttribPointer");
        texCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, stride, texCoordBuffer);
        // transpose is false, so texMatrix must be column-major, as android.opengl.Matrix
        // produces.
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        UtilShader.checkGlError(-1, "glUniformMatrix4fv");
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, IDENTITY_MATRIX, 0);
        UtilShader.checkGlError(-1, "glUniformMatrix4fv");

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
		GLES20.glUseProgram(0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		UtilShader.checkGlError(-1, "glBindFramebuffer");

		// Pass 0 reads the copied frame as both inputs. Each later pass reads the previous pass's
		// output as stexture and the original copy as ctexture, so each pass sees both.
		if (filtersEnabled) {
			int size = filters.size();
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					filters.get(i).draw(fboTextureId, fboTextureId, blurring, color);
				}else {
					int textrueId2 =  filters.get(i-1).getFboTexureId();
					filters.get(i).draw(textrueId2, fboTextureId, blurring, color);
				}
			}
		}
		return outputTexture;
	}

	/**
	 * Draws the last output texture through the final pass.
	 */
	public void drawToScreen(int... textureIds) {
		// This draws the texture chosen by the latest drawToFbo, together with any extra texture
		// ids passed straight to GL_Last_Draw.
		lastDraw.draw(outputTexture, textureIds);
	}

	public void release() {
		// The released flag makes repeated calls do nothing, so GL objects are not deleted twice.
		if (!released) {
			released = true;
			deleteFbo();
			
			GLES20.glDeleteShader(vertexShader);
			GLES20.glDeleteShader(fragmentShader);
			GLES20.glDeleteProgram(program);

			for (Gl_Draw_Texure drawTexure : filters) {
				drawTexure.release();
			}

			if (lastDraw != null) {
				lastDraw.release();
			}
			filters.clear();
		}
	}
}
