/*
 * With at least one selected picture, opens PhotoPreviewActivity at index 0 of the shared
 * Bimp.tempSelectBitmap selection, marked as coming from the album. The album is not finished, so
 * back returns to it.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.photo.utils.Bimp;

/**
 * 预览已选图片；没有已选图片时不响应
 */
final class PreviewButtonListener implements View.OnClickListener {
	final AlbumActivity activity;

	PreviewButtonListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (Bimp.tempSelectBitmap.size() > 0) {
			Intent intent = new Intent(activity, PhotoPreviewActivity.class);
			intent.putExtra(PhotoPreviewActivity.FROM_KEY, PhotoPreviewActivity.FROM_V_ALBUM_ACTIVITY);
			intent.putExtra("picIndex", 0);
			activity.startActivity(intent);
		}
	}
}
