/*
 * Handles a tap on a picture in the album grid: the shared Bimp.tempSelectBitmap selection, the
 * toggle and the check mark are kept in step, and the OK button is refreshed afterwards.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import cn.v6.sixrooms.adapter.AlbumGridViewAdapter;
import cn.v6.sixrooms.photo.utils.Bimp;
import cn.v6.sixrooms.photo.utils.ImageItem;
import cn.v6.zpxcbvn.R;

import java.io.File;

/**
 * Checking a picture adds it to Bimp.tempSelectBitmap unless the limit is reached or the file is
 * larger than maxFileSize; then the toggle is set back. Unchecking removes it.
 */
final class AlbumItemClickListener implements AlbumGridViewAdapter.OnItemClickListener {
	final AlbumActivity activity;

	AlbumItemClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, ImageView chooseView) {
		ImageItem item = activity.imageList.get(position);
		if (isChecked) {
			// The count limit is checked before the file size. With MAX_PHOTOS at 9 and 9 already
			// selected, the tenth is rejected, whatever its size.
			if (Bimp.tempSelectBitmap.size() >= SendMBlogActivity.MAX_PHOTOS) {
				// The toggle has already switched to checked, so it is switched back and the mark
				// is hidden to match the unchanged selection.
				toggleButton.setChecked(false);
				chooseView.setVisibility(View.GONE);
				activity.showToast(activity.getString(R.string.album_max_photos, SendMBlogActivity.MAX_PHOTOS));
				return;
			}
			File file = new File(item.getImagePath());
			// length() gives 0 for a missing file, so a missing file passes this check.
			if (file.length() > activity.maxFileSize) {
				toggleButton.setChecked(false);
				chooseView.setVisibility(View.GONE);
				activity.showToast(activity.getString(R.string.too_big_pic));
				return;
			}
			// Prevents a duplicate entry if the same item is checked again.
			if (!Bimp.tempSelectBitmap.contains(item)) {
				Bimp.tempSelectBitmap.add(item);
			}
			chooseView.setVisibility(View.VISIBLE);
		} else {
			AlbumActivity.removeSelectedItem(item);
			chooseView.setVisibility(View.GONE);
		}
		// Not reached for rejected taps, which return early with the selection unchanged.
		activity.isShowOkBt();
	}
}
