/*
 * With at least one picture selected, sends the shared Bimp.tempSelectBitmap selection as the
 * "data_photo_result" extra to SendMBlogActivity and finishes the album. With none selected the
 * click does nothing.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.photo.utils.Bimp;

/**
 * 完成：把已选图片交回发动态页
 */
final class OkButtonListener implements View.OnClickListener {
	final AlbumActivity activity;

	OkButtonListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (Bimp.tempSelectBitmap.size() > 0) {
			Intent intent = new Intent(activity, SendMBlogActivity.class);
			intent.putExtra("data_photo_result", Bimp.tempSelectBitmap);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
