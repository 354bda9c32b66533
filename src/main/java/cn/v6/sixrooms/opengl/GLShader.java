/*
 * Supplies the GLSL sources and level conversions for a three-pass beauty filter: a horizontal
 * nine-tap blur, a vertical nine-tap blur, then a blend pass. combile compiles one vertex/fragment
 * pair per pass, in that order. getAlpha and getBeta turn 0–100 slider levels into the 0–1
 * uniforms the passes read. Nothing here links the pairs into programs or runs them.
 */
package cn.v6.sixrooms.opengl;

import android.opengl.GLES20;

import cn.v6.sixrooms.utils.UtilShader;

/**
 * 美颜滤镜的着色器：横向模糊、纵向模糊、合成（按肤色磨皮和美白）三遍。
 * 每遍读s_texture（上一遍的结果）和c_texture（原图），alpha为磨皮强度，beta为美白强度。
 */
public class GLShader {

	/**
	 * 美颜等级的上限（拖动条的最大值）
	 */
	public static final int MAX_LEVEL = 100;

	/**
	 * One pass-through vertex shader source serves all three passes; it forwards position and
	 * texture coordinate unchanged.
	 */
	private static final String VERTEX_SHADER =
			"attribute vec4 vPosition;" +
					"attribute vec2 inputTextureCoordinate;" +
					"varying vec2 textureCoordinate;" +
					"void main()" +
					"{" +
					"gl_Position = vPosition;" +
					"textureCoordinate = inputTextureCoordinate;" +
					"}";

	/**
	 * 9点高斯模糊，step为一次取样的偏移（纹理坐标），半径随磨皮强度变化
	 */
	private static String blurShader(String step) {
		// The step is scaled by 0.5 + 1.5*alpha, so the sample offset grows from half the base
		// step to twice it. At alpha 1 with a base of 0.0025, the outermost tap lies 4*0.005 =
		// 0.02 texture units away. The nine weights are symmetric and sum to 1, so the blur keeps
		// overall brightness, and beta is unused in these passes.
		return "precision mediump float;\n" +
				"varying vec2 textureCoordinate;\n" +
				"uniform sampler2D s_texture;\n" +
				"uniform sampler2D c_texture;\n" +
				"uniform float alpha;\n" +
				"uniform float beta;\n" +
				"void main() {\n" +
				"  vec2 step = " + step + " * (0.5 + alpha * 1.5);\n" +
				"  vec4 sum = texture2D(s_texture, textureCoordinate) * 0.2270270270;\n" +
				"  sum += texture2D(s_texture, textureCoordinate + step) * 0.1945945946;\n" +
				"  sum += texture2D(s_texture, textureCoordinate - step) * 0.1945945946;\n" +
				"  sum += texture2D(s_texture, textureCoordinate + step * 2.0) * 0.1216216216;\n" +
				"  sum += texture2D(s_texture, textureCoordinate - step * 2.0) * 0.1216216216;\n" +
				"  sum += texture2D(s_texture, textureCoordinate + step * 3.0) * 0.0540540541;\n" +
				"  sum += texture2D(s_texture, textureCoordinate - step * 3.0) * 0.0540540541;\n" +
				"  sum += texture2D(s_texture, textureCoordinate + step * 4.0) * 0.0162162162;\n" +
				"  sum += texture2D(s_texture, textureCoordinate - step * 4.0) * 0.0162162162;\n" +
				"  gl_FragColor = vec4(sum.rgb, 1.0);\n" +
				"}";
	}

	/**
	 * 合成：肤色区域按alpha混入模糊结果，再按beta提亮
	 */
	private static final String BEAUTY_SHADER =
			"precision mediump float;\n" +
					"varying vec2 textureCoordinate;\n" +
					"uniform sampler2D s_texture;\n" +
					"uniform sampler2D c_texture;\n" +
					"uniform float alpha;\n" +
					"uniform float beta;\n" +
					"void main() {\n" +
					"  vec4 origin = texture2D(c_texture, textureCoordinate);\n" +
					"  vec4 blurred = texture2D(s_texture, textureCoordinate);\n" +
					"  float skin = 0.3;\n" +
					"  if (origin.r > 0.372 && origin.g > 0.157 && origin.b > 0.078 && origin.r > origin.g && origin.r > origin.b) {\n" +
					"    skin = 1.0;\n" +
					"  }\n" +
					"  vec3 color = mix(origin.rgb, blurred.rgb, clamp(alpha * skin, 0.0, 1.0));\n" +
					"  if (beta > 0.001) {\n" +
					"    float level = 1.0 + beta * 4.0;\n" +
					"    color = log(color * (level - 1.0) + 1.0) / log(level);\n" +
					"  }\n" +
					"  gl_FragColor = vec4(color, 1.0);\n" +
					"}";

	/**
	 * 磨皮等级（0~100）转为着色器的alpha（0~1）
	 */
	public static float getAlpha(int level) {
		// The blend pass mixes in the blurred image by alpha on skin-coloured pixels and by
		// 0.3*alpha elsewhere. For example, level 50 gives 0.5, so 0.15 applies off the skin.
		// Levels outside 0–100 are clamped first, so 150 gives 1.0.
		return clamp(level) / (float) MAX_LEVEL;
	}

	/**
	 * 美白等级（0~100）转为着色器的beta（0~1）
	 */
	public static float getBeta(int level) {
		// Example: level 50 gives beta 0.5, so the blend pass uses curve level 3 and maps a
		// channel of 0.5 to log(2)/log(3) ≈ 0.63, while 0 and 1 stay fixed. A beta of 0.001 or
		// less skips brightening.
		return clamp(level) / (float) MAX_LEVEL;
	}

	private static int clamp(int level) {
		return Math.max(0, Math.min(MAX_LEVEL, level));
	}

	/**
	 * 编译三遍滤镜的着色器，返回 {顶点0, 片段0, 顶点1, 片段1, 顶点2, 片段2}。需要当前GL环境。
	 */
	public static int[] combile() {
		// Both blur passes use a base step of 0.0025 texture units, a fixed fraction of the
		// texture whatever its pixel size.
		String[] fragments = {
				blurShader("vec2(0.0025, 0.0)"),
				blurShader("vec2(0.0, 0.0025)"),
				BEAUTY_SHADER
		};
		// Even slots hold vertex shaders and odd slots hold fragment shaders, so pass i uses
		// indices 2i and 2i+1; a separate vertex shader object is compiled for each pass.
		int[] shaders = new int[fragments.length * 2];
		for (int i = 0; i < fragments.length; i++) {
			shaders[i * 2] = UtilShader.loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
			shaders[i * 2 + 1] = UtilShader.loadShader(GLES20.GL_FRAGMENT_SHADER, fragments[i]);
		}
		return shaders;
	}
}
