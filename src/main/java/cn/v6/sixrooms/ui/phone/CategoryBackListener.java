/*
 * Title-bar back handler whose whole action is finishing the album category activity it was built
 * with.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * 标题栏返回：关闭相册列表，回到图片页
 */
final class CategoryBackListener implements View.OnClickListener {
	final AlbumCategoryActivity activity;

	CategoryBackListener(AlbumCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
