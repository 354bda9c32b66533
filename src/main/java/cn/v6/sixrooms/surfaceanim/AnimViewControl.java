/*
 * Turns business objects into scenes with the given factory and passes them to the surface view's
 * render manager. It also gives the shared resource manager the application context and releases
 * that manager.
 */
package cn.v6.sixrooms.surfaceanim;

import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;
import cn.v6.sixrooms.surfaceanim.view.AnimSurfaceView;

/**
 * 动画视图控制：用场景工厂把业务对象转成场景，交给动画视图的渲染管理播放
 */
public class AnimViewControl {

	private final AnimSceneFactory mSceneFactory;

	private final AnimRenderManager mRenderManager;

	private boolean mReleased;

	public AnimViewControl(AnimSurfaceView surfaceView, AnimSceneFactory sceneFactory) {
		mSceneFactory = sceneFactory;
		mRenderManager = surfaceView.getRenderManager();
		// The application context is stored, not the view's own context.
		AnimSceneResManager.getInstance().setContext(surfaceView.getContext().getApplicationContext());
	}

	/**
	 * 添加一个动画（如收到的礼物），工厂不生成场景时忽略
	 */
	public void addAnimScene(Object object) {
		if (mReleased || object == null) {
			return;
		}
		AnimScene scene;
		try {
			// An exception from the factory drops only that object.
			scene = mSceneFactory.generateAnimScene(object);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (scene != null) {
			mRenderManager.addAnimScene(scene);
		}
	}

	/**
	 * 清除所有动画（如切换房间）
	 */
	public void resetAnimFrame() {
		mRenderManager.clearAnimScene();
	}

	public void release() {
		// Repeated calls do nothing, so the render manager and the resource manager are released
		// once.
		if (mReleased) {
			return;
		}
		mReleased = true;
		mRenderManager.release();
		AnimSceneResManager.getInstance().release();
	}
}
