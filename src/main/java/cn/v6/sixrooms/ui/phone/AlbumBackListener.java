/*
 * Closes the album screen when the title bar back button is tapped.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * 标题栏返回：关闭相册页，已选图片留在Bimp.tempSelectBitmap
 */
final class AlbumBackListener implements View.OnClickListener {
	final AlbumActivity activity;

	AlbumBackListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only finishes this screen; the current selection is left as it is.
		activity.finish();
	}
}
