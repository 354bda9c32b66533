/*
 * Control interface for the broadcaster page: show and dismiss it, switch camera, set resolution
 * level, start and stop the stream, register publish callbacks, set and read beauty values, mute,
 * read camera type and definition level, and take a snapshot with its callback.
 */
package cn.v6.sixrooms.live;

import cn.v6.sixrooms.opengl.RenderCamera.CallbackCatchPhoto;

public interface IPublish {
	
	/**
	 * 显示主播端
	 */
	public abstract void showPage();
	
	/**
	 * 消失主播端
	 */
	public abstract void dismissPage();
	
	/**
	 * 切换摄像头
	 */
	public abstract void changeCamera();
	
	/**
	 * 切换清晰度
	 */
	public abstract void setResolution(int defLevel);
	
	/**
	 * 开始直播，发布直播流
	 */
	public abstract void startPublish();
	
	/**
	 * 结束直播，停止发布直播流
	 */
	public abstract void stopPublish();
	
	/**
	 * 设置回调接口
	 */
	public abstract void addPublishCallBack(CallBackPublish callbackPublish);
	
	public abstract void setBeauty(int ... params);
	
	public abstract int[] getBeauty();
	
	/**
	 * 静音
	 */
	public abstract void setMute(boolean isMute);
	
	public abstract int getCameraType();
	
	public abstract int getdefinitionLevel() ;
	
	/**
	 * 截屏
	 */
	public void catchPhoto();
	
	public void setCallbackCatchPhoto(CallbackCatchPhoto callback);
}
