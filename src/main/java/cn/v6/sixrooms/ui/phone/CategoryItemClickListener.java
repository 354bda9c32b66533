package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Row 0 is "all pictures" and row n is folder n - 1, which is exactly AlbumActivity's 1-based
 * "position". CLEAR_TOP replaces the album page underneath, so the stack keeps one of it.
 */
final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumCategoryActivity activity;

	CategoryItemClickListener(AlbumCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, AlbumActivity.class);
		intent.putExtra("position", position);
		if (position > 0 && position <= AlbumActivity.contentList.size()) {
			intent.putExtra("title", AlbumActivity.contentList.get(position - 1).bucketName);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
