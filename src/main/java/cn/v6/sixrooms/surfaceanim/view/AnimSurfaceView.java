/*
 * Transparent SurfaceView that owns a SurfaceViewAnimRenderManager and registers it as the holder
 * callback from every constructor, so the manager learns when the surface is created and
 * destroyed.
 */
package cn.v6.sixrooms.surfaceanim.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceView;

import cn.v6.sixrooms.surfaceanim.AnimRenderManager;
import cn.v6.sixrooms.surfaceanim.SurfaceViewAnimRenderManager;

/**
 * 透明的动画SurfaceView，盖在其他内容之上，由SurfaceViewAnimRenderManager绘制
 */
public class AnimSurfaceView extends SurfaceView {

	private SurfaceViewAnimRenderManager mRenderManager;

	public AnimSurfaceView(Context context) {
		super(context);
		init();
	}

	public AnimSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AnimSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Places the surface above the window and gives it an alpha channel, so pixels left
		// undrawn show the content beneath.
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		mRenderManager = new SurfaceViewAnimRenderManager();
		getHolder().addCallback(mRenderManager);
	}

	public AnimRenderManager getRenderManager() {
		return mRenderManager;
	}
}
