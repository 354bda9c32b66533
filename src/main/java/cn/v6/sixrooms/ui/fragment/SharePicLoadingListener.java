/*
 * Logs the result of an image load, using the fragment's class name as the log tag. Only
 * completion and failure are overridden; start and cancel keep the library's empty defaults.
 */
package cn.v6.sixrooms.ui.fragment;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.v6.sixrooms.utils.LogUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 进房后预先加载分享用的图片，分享时直接从缓存取
 */
final class SharePicLoadingListener extends SimpleImageLoadingListener {
	final Fragment fragment;

	SharePicLoadingListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The loaded bitmap is not kept by this listener; it only logs the URI.
		LogUtils.d(fragment.getClass().getSimpleName(), "share picture ready: " + imageUri);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A failure is logged at error level and not retried, and the failure reason is not
		// logged.
		LogUtils.e(fragment.getClass().getSimpleName(), "share picture failed: " + imageUri);
	}
}
