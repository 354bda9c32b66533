/*
 * Hosts the animation renderer in its own full-screen overlay window and gives clients a Messenger
 * binder. onCreate hands the resource manager the application context, creates the surface view,
 * takes its render manager, attaches the view and builds the Messenger around an
 * AnimServiceHandler. onDestroy releases the renderer, detaches the view if it was attached and
 * clears cached bitmaps.
 */
package cn.v6.sixrooms.surfaceanim.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.os.Messenger;
import android.view.Gravity;
import android.view.WindowManager;

import cn.v6.sixrooms.surfaceanim.AnimRenderManager;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;
import cn.v6.sixrooms.surfaceanim.view.AnimSurfaceView;

/**
 * 动画服务：绑定方通过Messenger发送消息（what = 1，数据为AnimBeanHelper打包的场景），
 * 场景在服务的悬浮动画窗口中播放。
 */
public class AnimService extends Service {

	AnimRenderManager animSceneManager;

	private Messenger messenger;

	private AnimSurfaceView surfaceView;

	private boolean viewAttached;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the view is created so that scene resources can be resolved.
		AnimSceneResManager.getInstance().setContext(getApplicationContext());
		surfaceView = new AnimSurfaceView(this);
		animSceneManager = surfaceView.getRenderManager();
		attachView();
		messenger = new Messenger(new AnimServiceHandler(this));
	}

	@SuppressWarnings("deprecation")
	private void attachView() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (windowManager == null) {
			return;
		}
		// API 26 and later need the application overlay type for such windows; older versions use
		// the phone type.
		int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		// Not focusable or touchable, so input passes through to whatever lies underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.LEFT | Gravity.TOP;
		try {
			windowManager.addView(surfaceView, params);
			viewAttached = true;
		} catch (Exception e) {
			// 没有悬浮窗权限时场景照常排队，只是没有画布
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		animSceneManager.release();
		// Removes the view only when addView succeeded.
		if (viewAttached) {
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			try {
				windowManager.removeView(surfaceView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			viewAttached = false;
		}
		AnimSceneResManager.getInstance().clearAllBitmaps();
	}
}
