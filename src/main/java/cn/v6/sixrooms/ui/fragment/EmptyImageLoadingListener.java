/*
 * Supplies an image loading listener that ignores every loading event for the full-screen live
 * room fragment.
 */
package cn.v6.sixrooms.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * All four callback bodies are empty, so a cancelled, failed or completed load causes no reaction
 * here and the bitmap given to onLoadingComplete is not kept.
 */
final class EmptyImageLoadingListener implements ImageLoadingListener {
	final LiveRoomOfFullScreenFragment fragment;

	EmptyImageLoadingListener(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
	}

	@Override
	public final void onLoadingFailed(String imageUri,
			View view, FailReason failReason) {
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}
}
