/*
 * Opens and configures a legacy Camera for preview. initCamera first releases any open camera,
 * then opens the given id. It sets flash, white balance, scene and focus modes, picks a 16:9
 * preview size with CameraUtils.getOptimalSize and sets the display orientation from the screen
 * rotation and the sensor orientation. startPreview then attaches a SurfaceTexture, so it needs a
 * successful initCamera first, or camera is null.
 */
package cn.v6.sixrooms.live;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;

import java.io.IOException;
import java.util.List;

public class CameraHelper {

	private Camera camera;
	private Camera.Size previewSize = null;//预览尺寸
	private int state = 0;//摄像头状态,摄像头关闭0，摄像头初始化1，摄像头预览2
	private int fps = 0;//帧率
	private int cameraType;

	public void releaseCamera() {
		if (null != camera) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		state = 0;
	}
	
	public int getFps(){
		return this.fps;
	}
	
	public Camera getCamera(){
		return camera;
	}
	
	public int getState() {
		return state;
	}

	public int getCameraType() {
		return cameraType;
	}
	
	public CameraHelper(){
		
	}
	
	public int initCamera(final Activity activity,final int cType) throws Exception {
		this.cameraType = cType;
		releaseCamera();
		camera = Camera.open(cType);
		Camera.Parameters parameters = camera.getParameters();
		//设置camera参数
		try{
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
			parameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
			List<String> focusModes = parameters.getSupportedFocusModes();
			if(focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)){
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
			// Checked after auto focus, so continuous picture focus wins when both are supported.
			if(focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
		}catch(Exception e){}
		
		//摄像头支持的预览尺寸
		List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
		//选择最佳尺寸
		Camera.Size optimalSize = CameraUtils.getOptimalSize(supportedPreviewSizes, 1.7777778f, 1280, 640);
		if (null == optimalSize) {
			throw new Exception();
		}
		//如果尺寸不相同，则更新预览尺寸
		if (null == previewSize || optimalSize.width != previewSize.width || optimalSize.height != previewSize.height)
			previewSize = optimalSize;

		parameters.setPreviewSize(optimalSize.width, optimalSize.height);
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cType, info);
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		int result = 0;
		// Front camera: with sensor 270 and rotation 90, (270+90)%360 is 0 and (360-0)%360 is 0,
		// compensating for the mirror. Back camera with sensor 90 and rotation 0 gives
		// (90-0+360)%360 = 90.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + degrees);
			result %= 360;
			result = (360 - result) % 360;
		} else {
			result = (info.orientation - degrees + 360) % 360;
		}
		camera.setDisplayOrientation(result);
		camera.setParameters(parameters);
		try {
			camera.cancelAutoFocus();
		} catch (Exception e) {
			throw new Exception();
		}
		// state becomes 1 only after every step above has succeeded.
		state = 1;
		return fps;
	}
	
	public void startPreview(SurfaceTexture st) throws IOException{
		camera.setPreviewTexture(st);
		camera.startPreview();
		state = 2;	
	}

}
