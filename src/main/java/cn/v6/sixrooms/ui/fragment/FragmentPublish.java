/*
 * Drives a live camera broadcast: it opens and previews the camera, connects to a push server,
 * encodes audio and video, and hands the encoded samples to an HTTP-FLV writer whose messages are
 * forwarded to the network client. A connection request is posted to the handler, and when the
 * client reports success the writer is created, then audio recording and the video encoder start.
 * The encoder callbacks share the writer under codecLock and the outgoing messages share the
 * client under netLock. The publishState counter gates start, stop and reconnect, and network
 * errors retry on the next port up to six times before everything is released.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera.CameraInfo;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.bean.BeanVideoCodecConfig;
import cn.v6.sixrooms.engine.LiveRoomEngine;
import cn.v6.sixrooms.engine.LiveRoomEngine.ILiveInitListener;
import cn.v6.sixrooms.live.AudioCodecTask;
import cn.v6.sixrooms.live.AudioCodecTask.CallBackAudio;
import cn.v6.sixrooms.live.CallBackPublish;
import cn.v6.sixrooms.live.CameraHelper;
import cn.v6.sixrooms.live.IFrameControl;
import cn.v6.sixrooms.live.ILiveNetListener;
import cn.v6.sixrooms.live.IPublish;
import cn.v6.sixrooms.live.NetClient;
import cn.v6.sixrooms.live.SrsHttpFlv;
import cn.v6.sixrooms.live.VideoCodec.CallBackVideoCodec;
import cn.v6.sixrooms.opengl.GLCameraSurface;
import cn.v6.sixrooms.opengl.RenderCamera.CallbackCatchPhoto;
import cn.v6.sixrooms.opengl.RenderCamera.RenderCallBack;
import cn.v6.sixrooms.ui.phone.LiveRoomActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.NetWorkUtil;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.sixrooms.utils.UtilShare;
import cn.v6.zpxcbvn.R;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.red5.server.messaging.IMessage;

/**
 * Serves as the audio, video, render, network and frame callback for its own pipeline, so the
 * encoder threads, the network client and the UI thread all call into this one object.
 */
public class FragmentPublish extends FragmentBase implements CallBackAudio, IFrameControl, ILiveNetListener, IPublish, CallBackVideoCodec, RenderCallBack {

	String publishUrl;
	String liveId, tokenKey, tag = FragmentPublish.class.getSimpleName();
	LiveRoomActivity activity;

	LiveRoomEngine liveEngine;

	ILiveInitListener liveInitListener;

	/**
	 * Publishing phase: 1 is idle and the only state startPublish acts on, 3 is set once the
	 * server connection succeeds, and 4 while the off-live request is pending; 2 only selects a
	 * toast here.
	 */
	int sessionId = 0;
	private final int retryLimit = 5;
	// NetClient对象
	NetClient netClient;

	// HTTP FLV推流器
	private SrsHttpFlv flvWriter;

	private EGLContext eglContext;
	SurfaceTexture surfaceTexture;
	/**
	 * Starts at 1, so the first reconnect in netError wraps it to 0: 1 goes to 2, which is not
	 * below ports.length, so it resets to 0.
	 */
	int portIndex = 1, ports[] = new int[] { 1935, 8080 };

	AtomicInteger publishState = new AtomicInteger(1);
	ArrayList<CallBackPublish> callbacks = new ArrayList<CallBackPublish>();

	/** 摄像头 */
	private CameraHelper cameraHelper = null;
	private GLCameraSurface cameraSurface = null;
	private int cameraFacing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;

	/** 音频 */
	private AudioCodecTask audioTask = null;
	private int audioTrackIndex, videoTrackIndex;

	/**
	 * Target bitrate in kbps: onConnectSuccess multiplies it by 1000, so 800 becomes an 800000
	 * bit/s encoder setting.
	 */
	private int definitionLevel = 800;
	public int getdefinitionLevel() {
		return definitionLevel;
	}
	private Handler handler = null;
	Object netLock = new Object(), codecLock = new Object();

	private CallbackCatchPhoto catchPhotoCallback = null;

	/**
	 * The callback is stored as well as forwarded, so a surface inflated later in onCreateView
	 * still receives it.
	 */
	public void setCallbackCatchPhoto(CallbackCatchPhoto catchPhoto) {
		catchPhotoCallback = catchPhoto;
		if (cameraSurface != null) {
			cameraSurface.setCallbackCatchPhoto(catchPhoto);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = (LiveRoomActivity) getActivity();

		// Network type 4 gets 800 and every other type gets 500.
		if (NetWorkUtil.getNetWorkType(activity) == 4) {
			definitionLevel = 800;
		} else {
			definitionLevel = 500;
		}

		cameraHelper = new CameraHelper();

		// Audio capture runs on its own task from here on; recording itself only begins in
		// onConnectSuccess.
		audioTask = new AudioCodecTask(this);
		audioTask.start();

		configureCamera();

		liveEngine = new LiveRoomEngine();

		liveEngine.setOfflineListener(new PublishOfflineListener(this));

		if (liveInitListener == null) {
			liveInitListener = new PublishLiveInitListener(this);
			liveEngine.setLiveInitListener(liveInitListener);
		}

		handler = new PublishMessageHandler(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A rotation re-runs configureCamera, whose orientation check forces a fresh camera init
		// before the preview restarts.
		if (cameraSurface.isShown() && surfaceTexture != null) {
			configureCamera();
			startPreview(surfaceTexture);
		}
	}

	/** 上次的屏幕方向 */
	private int lastOrientation = -1;

	/**
	 * Re-initialises the camera only when the orientation, an unopened state (0 or less) or the
	 * facing differ from the last setup; otherwise it just returns the current fps. On any
	 * exception it returns 0 and closes the activity through showCameraError.
	 */
	final int configureCamera() {
		int preQuality = 0;
		int orientation = activity.getResources().getConfiguration().orientation;
		try {
			if ((orientation != lastOrientation) || (cameraHelper.getState() <= 0) || (cameraHelper.getCameraType() != cameraFacing)) {
				lastOrientation = orientation;
				preQuality = cameraHelper.initCamera(getActivity(), cameraFacing);
			} else
				preQuality = cameraHelper.getFps();
		} catch (Exception ex) {
			ex.printStackTrace();
			preQuality = 0;
			showCameraError();
		}
		return preQuality;
	}

	private void showCameraError() {
		ToastUtils.showToast(R.string.live_camera_no_support);
		getActivity().finish();
	}

	void startPreview(SurfaceTexture st) {
		try {
			// Preview starts only when the helper reports state 1; in any other state the call
			// does nothing.
			if (cameraHelper.getState() == 1) {
				cameraHelper.startPreview(st);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			showCameraError();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		cameraSurface = (cn.v6.sixrooms.opengl.GLCameraSurface) getActivity().getLayoutInflater().inflate(
				R.layout.publish_fragment, null);
		cameraSurface.getRenderCamera().setRenderCallBack(this);
		cameraSurface.getRenderCamera().setBeauty(UtilShare.getBeauty(getActivity()));
		cameraSurface.getHolder().addCallback(new PublishSurfaceCallback(this));
		cameraSurface.setCodecCallBack(this, catchPhotoCallback);
		return cameraSurface;
	}

	private boolean firstResume = true;

	@Override
	public void onResume() {
		super.onResume();
		// The first resume is skipped because onPause has not yet released the camera; later
		// resumes must reopen it.
		if (!firstResume) {
			restartPreview();
		} else {
			firstResume = false;
		}
	}

	boolean stopped = false;

	@Override
	public void onPause() {
		// Resetting to 1 lets startPublish connect again after the page returns; the flag stops
		// netError from reconnecting in the meantime.
		publishState.set(1);
		stopped = true;
		cameraHelper.releaseCamera();
		cameraSurface.stopPublish();
		audioTask.stopRecord();

		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		audioTask.release();
	}

	@Override
	public void addPublishCallBack(CallBackPublish publishCallBack) {
		// Removing first keeps each callback registered once and moves a re-added one to the end
		// of the list.
		synchronized (callbacks) {
			callbacks.remove(publishCallBack);
			callbacks.add(publishCallBack);
		}
	}

	/** 通知所有回调错误结果 */
	void notifyErrorResult(String type, String msg) {
		synchronized (callbacks) {
			for (CallBackPublish callBack : callbacks) {
				callBack.handleErrorResult(type, msg);
			}
		}
	}

	/** 通知所有回调直播信息获取结果 */
	void notifyGetLiveInfo(boolean success) {
		synchronized (callbacks) {
			for (CallBackPublish callBack : callbacks) {
				callBack.onGetLiveInfo(success);
			}
		}
	}

	/** 通知所有回调正在连接，切换分辨率时跳过一次 */
	void notifyLiveConnecting() {
		// setResolution clears the flag so its restart does not report connecting; the flag is set
		// back to true afterwards, so only one call is skipped.
		if (notifyConnecting) {
			synchronized (callbacks) {
				LogUtils.e(tag, "onLiveConnecting");
				for (CallBackPublish callBack : callbacks) {
					callBack.onConnecting();
				}
			}
		}
		notifyConnecting = true;
	}

	/** 连接推流服务器 */
	void connectServer(String url, int port, String streamName) {
		if (url != null) {
			synchronized (netLock) {
				// The client is created lazily and reused across connects; releaseCodec sets it to
				// null so the next connect builds a new one.
				if (netClient == null) {
					netClient = new NetClient(this);
				}
				netClient.play(url, port, streamName, GlobleValue.getUserBean().getId(),
						SaveUserInfoUtils.getEncpass(getActivity()));
			}
		}
	}

	@Override
	public void onSurfaceTextureCreate(SurfaceTexture st, EGLContext mEGLContext) {

		// Keeps the render thread's EGL context so the video encoder can share it when publishing
		// starts.
		eglContext = mEGLContext;
		surfaceTexture = st;
		restartPreview();
	}

	public void startPublish() {
		// Only the idle state starts a connection, so repeated taps while connecting or closing
		// just show a toast.
		if (publishState.get() == 1) {
			stopped = false;
			connectLive(false);
		} else {
			if (publishState.get() == 4) {
				ToastUtils.showToast("正在关闭直播中...");
			} else if (publishState.get() == 2) {
				ToastUtils.showToast("正在连接中...");
			}
		}
	}

	private void connectLive(boolean resume) {
		// The connect work is posted to the handler so it runs on the handler's thread rather than
		// on the caller's.
		handler.post(new PublishStreamRunnable(this, resume));
	}

	@Override
	public void stopPublish() {
		stopLive(true);
	}

	private void stopLive(boolean offLive) {
		stopped = true;

		releaseCodec();

		// The server is told the live show is off only if a connection was established and a user
		// is logged in; every other path goes straight back to idle.
		if (publishState.get() == 3 && GlobleValue.getUserBean() != null) {
			if (offLive) {
				publishState.set(4);
				liveEngine.offLive(GlobleValue.getUserBean().getId(),
						SaveUserInfoUtils.getEncpass(activity), GlobleValue.getUserBean().getId());
			} else {

				publishState.set(1);
			}

		} else {
			publishState.set(1);
		}
	}

	@Override
	public void onVideoInit( MediaFormat videoFormat) {

		// The track index is recorded only if a writer exists; an encoder initialised with no
		// writer leaves the index unset.
		synchronized (codecLock) {
			if (flvWriter != null) {
				videoTrackIndex = flvWriter.addTrack(videoFormat);
			}
		}
	}

	@Override
	public void onCodecVideoData(ByteBuffer dataBuffer, MediaCodec.BufferInfo dataInfo) {
		synchronized (codecLock) {
			if (flvWriter != null) {
				try {
					flvWriter.writeSampleData(videoTrackIndex, dataBuffer, dataInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onVideoCodecError() {
		notifyCodecError();
	}
	/**
	 * Toggles between back and front; configureCamera then sees a facing mismatch and reopens the
	 * camera before the preview restarts.
	 */
	@Override
	public void changeCamera() {
		if (cameraFacing == CameraInfo.CAMERA_FACING_BACK) {
			cameraFacing = CameraInfo.CAMERA_FACING_FRONT;
		} else
			cameraFacing = CameraInfo.CAMERA_FACING_BACK;

		configureCamera();
		startPreview(surfaceTexture);
	
	}

	@Override
	public int getCameraType() {
		return cameraFacing;
	}

	@Override
	public void setResolution(int resolution) {
		this.definitionLevel = resolution;
		// While connected, a new level needs a fresh encoder, so the stream is stopped without
		// going off live, the URL is cleared and a new connection is started.
		if (publishState.get() == 3) {
			notifyConnecting = false;
			stopLive(false);
			publishUrl = null;
			startPublish();
		}
		
	}

	@Override
	public void dismissPage() {
		if (cameraSurface != null) {
			cameraSurface.setVisibility(View.GONE);
			cameraHelper.releaseCamera(); // 释放摄像头
		}

	}

	/**
	 * Audio, video and recording errors all arrive here on codec or recording threads, so the
	 * notice is posted to the handler.
	 */
	private void notifyCodecError() {
		handler.post(new PublishNoSupportRunnable(this));
	}

	@Override
	public void onAudioCodecError() {
		notifyCodecError();

	}

	@Override
	public void onAudioEncodeInit(MediaFormat audioFormat) {

		synchronized (codecLock) {
			if (flvWriter != null) {
				audioTrackIndex = flvWriter.addTrack(audioFormat);

			}
		}
	}

	@Override
	public void onEncodeAudio(ByteBuffer dataBuffer, MediaCodec.BufferInfo dataInfo) {
		synchronized (codecLock) {
			if (flvWriter != null) {
				try {
					flvWriter.writeSampleData(audioTrackIndex, dataBuffer, dataInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onRecordError() {
		notifyCodecError();
	}

	/** 上一次网络错误时间 */
	private long lastNetErrorTime = 0l;
	/** 网络错误通知间隔(ms) */
	private int netErrorIntervalMs = 500;
	/** 重连次数 */
	private int reconnectCount = 0;

	/**
	 * Stops both encoders before releasing the writer, so no sample callback is left writing to
	 * it, then closes the network client. Each resource is released under its own lock and set to
	 * null, so repeated calls do nothing more.
	 */
	final void releaseCodec() {

		audioTask.stopRecord();
		cameraSurface.stopPublish();

		LogUtils.e("Publish","releaseCodec");
		synchronized (codecLock) {
			LogUtils.e("Publish","releaseCodec-----1");
			if (flvWriter != null) {
				flvWriter.release();
				flvWriter = null;
			}
			LogUtils.e("Publish","releaseCodec-----2");

		}
		synchronized (netLock) {

			if (netClient != null) {
				netClient.stop();
				netClient = null;
			}
			LogUtils.e("Publish","releaseCodec-----3");
		}

		LogUtils.e("Publish","releaseCodec---succ");
	}

	/**
	 * Used when reconnecting is given up: state returns to idle before the release, and callbacks
	 * are notified through the handler.
	 */
	final void resetAndRelease() {
		publishState.set(1);
		releaseCodec();

		handler.post(new PublishConnectErrorNotifier(this));
	}

	@Override
	public void netError(int err) {
		LogUtils.e(tag,"netError1");
		// Errors that follow an intentional stop, such as from onPause or stopLive, are ignored so
		// they do not trigger a reconnect.
		if (stopped)
			return;
		LogUtils.e(tag,"netError2");
		if (publishState.get() > 0) {
			LogUtils.e(tag,"netError3");
			long curTime = System.currentTimeMillis();

			// Errors within 500 ms of the last one handled are dropped, so one failure that raises
			// several errors counts as a single reconnect attempt.
			if (curTime - lastNetErrorTime > netErrorIntervalMs) {
				lastNetErrorTime = curTime;
				publishState.set(1);
				LogUtils.e(tag,"netError4");
				if (NetWorkUtil.isConnectNetWork(activity)) {
					LogUtils.e(tag,"netError6");
					// reconnectCount only goes back to 0 in onConnectSuccess, so the seventh
					// consecutive error without a successful connection gives up.
					if (reconnectCount >= 6) {
						resetAndRelease();
					} else {
						// 切换端口后重连
						++reconnectCount;
						++portIndex;
						if (portIndex >= ports.length)
							portIndex = 0;

						// Clearing the URL makes the reconnect request fresh address information
						// instead of reusing the failed one.
						publishUrl = null;
						connectLive(true);
					}
				} else {
					LogUtils.e(tag,"netError5");
					resetAndRelease();
				}
			}
		}
	}

	boolean notifyConnecting = true;

	

	@Override
	public void onConnectSuccess() {
		// Order matters: the writer is rebuilt before audio recording and video encoding start, so
		// their init callbacks find a writer and register their tracks.
		publishState.set(3);

		handler.post(new PublishConnectSuccNotifier(this));

		reconnectCount = 0;
		//开始存储
		synchronized (codecLock) {
			if (flvWriter != null) {
				flvWriter.release();
				flvWriter = null;
			}

			// Any writer left from an earlier connection is released first, so a reconnect never
			// leaves two writers open.
			flvWriter = new SrsHttpFlv("", 0);
			flvWriter.setFrameControl(this);
			try {
				flvWriter.start();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		audioTask.startRecord();
		BeanVideoCodecConfig cfg = new BeanVideoCodecConfig();
		cfg.bitRate = definitionLevel * 1000;
		cfg.context = eglContext;
		// Frame rate comes from the camera as currently configured, so the encoder matches the
		// preview.
		cfg.fps = cameraHelper.getFps();
		cameraSurface.startPublish(cfg);
	}

	@Override
	public void sendAudioMessage(IMessage message) {

		synchronized (netLock) {
			// Messages are dropped while no client exists or its state is 0; send failures are
			// only logged so encoding goes on.
			if (netClient != null && netClient.getState() != 0) {
				try {
					netClient.pushMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void sendVideoMessage(IMessage message) {
		synchronized (netLock) {

			if (netClient != null && netClient.getState() != 0) {
				try {
					netClient.pushMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	final void restartPreview() {
		// Needs both a surface texture and a visible surface; the restart is posted to the
		// handler.
		if (surfaceTexture != null && cameraSurface.isShown()) {
			handler.post(new PublishRestartRunnable(this));
		}
	}

	@Override
	public void catchPhoto() {
		cameraSurface.getVideoCodec().catchPhoto();
	}

	@Override
	public void showPage() {
		// Reopens the camera that dismissPage released, but only when a surface texture already
		// exists.
		if (cameraSurface != null && !cameraSurface.isShown()) {
			cameraSurface.setVisibility(View.VISIBLE);
			if (surfaceTexture != null) {
				configureCamera();
				startPreview(surfaceTexture);

			}
		}

	}

	@Override
	public void setMute(boolean mute) {
		audioTask.setMute(mute);

	}

	@Override
	public void setBeauty(int... level) {

		cameraSurface.getRenderCamera().setBeauty(level);

	}

	@Override
	public int[] getBeauty() {
		return cameraSurface.getRenderCamera().getBeauty();
	}

}
