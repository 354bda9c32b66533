/*
 * Restarts the camera preview each time the publish surface is created. Destroy and change events
 * are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.SurfaceHolder;

final class PublishSurfaceCallback implements SurfaceHolder.Callback {
	final FragmentPublish publish;

	PublishSurfaceCallback(FragmentPublish fragmentPublish) {
		this.publish = fragmentPublish;
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		publish.restartPreview();
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

}
