package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import cn.v6.sixrooms.photo.utils.ImageItem;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片宫格：每格一张本地图片，已选的带勾。点击切换选中，由监听决定是否接受
 */
public class AlbumGridViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ImageItem> images;
	/**
	 * The shared selection list; the listener adds and removes items in it.
	 */
	private ArrayList<ImageItem> selectedImages;
	private OnItemClickListener onItemClickListener;

	public AlbumGridViewAdapter(Context context, List<ImageItem> images, ArrayList<ImageItem> selectedImages) {
		this.inflater = LayoutInflater.from(context);
		this.images = images;
		this.selectedImages = selectedImages;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.album_grid_item, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_album_image);
			holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.tb_album_toggle);
			holder.chooseView = (ImageView) convertView.findViewById(R.id.iv_album_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageItem item = images.get(position);
		String path = item.getThumbnailPath() != null ? item.getThumbnailPath() : item.getImagePath();
		ImageLoaderUtil.showNativeImage(holder.imageView, "file://" + path);

		// The selection list decides the look, so a recycled cell never keeps an old check.
		boolean selected = selectedImages != null && selectedImages.contains(item);
		holder.toggleButton.setChecked(selected);
		holder.chooseView.setVisibility(selected ? View.VISIBLE : View.GONE);
		holder.toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(holder.toggleButton, position,
							holder.toggleButton.isChecked(), holder.chooseView);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
		ToggleButton toggleButton;
		ImageView chooseView;
	}

	/**
	 * Told after a cell's toggle flipped. isChecked is the new state; to refuse it the listener
	 * sets toggleButton back. chooseView is the check mark, to be shown or hidden to match.
	 */
	public interface OnItemClickListener {
		void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, ImageView chooseView);
	}
}
