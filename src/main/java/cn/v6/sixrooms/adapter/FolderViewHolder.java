package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of FolderAdapter: the folder's first picture, its name and its picture count.
 */
final class FolderViewHolder {
	final FolderAdapter adapter;
	ImageView imageView;
	TextView nameView;
	TextView countView;

	/**
	 * The byte argument carries nothing; FolderAdapter passes 0.
	 */
	FolderViewHolder(FolderAdapter adapter, byte unused) {
		this.adapter = adapter;
	}
}
