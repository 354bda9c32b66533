package cn.v6.sixrooms.bean;

import android.opengl.EGLContext;

/**
 * Settings handed to the camera surface when publishing starts: bit rate in bits per second,
 * frames per second, and the EGL context the encoder shares with the preview.
 */
public class BeanVideoCodecConfig {
	public int bitRate;
	public int fps;
	public EGLContext context;
}
