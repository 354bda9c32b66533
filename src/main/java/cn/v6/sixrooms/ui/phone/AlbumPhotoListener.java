/*
 * Opens the album category list from the title bar icon.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

/**
 * 标题栏右侧的相册图标：打开相册（文件夹）列表
 */
final class AlbumPhotoListener implements View.OnClickListener {
	final AlbumActivity activity;

	AlbumPhotoListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Fast repeat taps are ignored, so only one category screen opens.
		if (!FastDoubleClickUtil.isFastDoubleClick()) {
			activity.startActivity(new Intent(activity, AlbumCategoryActivity.class));
		}
	}
}
