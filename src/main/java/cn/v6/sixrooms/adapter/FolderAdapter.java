/*
 * Lists photo folders from the shared static AlbumActivity.contentList, with an extra first row
 * for all pictures. init adds up the folder counts once, at construction. getView then maps each
 * row to a folder and recycles row views through a holder. It shows either the first image of that
 * folder or a placeholder drawable.
 */
package cn.v6.sixrooms.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.photo.utils.ImageItem;
import cn.v6.sixrooms.photo.utils.Res;
import cn.v6.sixrooms.ui.phone.AlbumActivity;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * 图片文件夹的适配器
 */
public class FolderAdapter extends BaseAdapter {

	final String tag = getClass().getSimpleName();
	FolderViewHolder holder = null;
	private Context context;
	/**
	 * Sum of every folder's count, used only by the "all pictures" row. It is computed in init, so
	 * it does not follow later changes to contentList.
	 */
	private int totalCount = 0;

	public FolderAdapter(Context c) {
		init(c);
	}

	public void init(Context c) {
		context = c;
		((Activity) context).getIntent();
		// Runs over whatever contentList holds when the adapter is built, so the list must already
		// be filled by then.
		for (int i = 0; i < AlbumActivity.contentList.size(); i++) {
			totalCount += AlbumActivity.contentList.get(i).count;
		}
	}

	/**
	 * Adds one leading row when there are folders. For example, 3 folders give 4 rows. An empty
	 * list gives 0 rows, so no "all" row appears.
	 */
	@Override
	public int getCount() {
		// first row shows all pictures
		return AlbumActivity.contentList.size() > 0 ? AlbumActivity.contentList
				.size() + 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.album_category_item,
							null);
			holder = new FolderViewHolder(this, (byte) 0);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.img);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
		}
		// Row 0 and row 1 both read folder 0. Row n reads folder n-1.
		List<ImageItem> imageList = (position == 0) ? AlbumActivity.contentList
				.get(0).imageList : AlbumActivity.contentList.get(position - 1).imageList;
		String bmImg;
		if (imageList != null) {
			if (position == 0) {
				bmImg = AlbumActivity.contentList.get(0).imageList.get(0).imagePath;
				holder.nameView.setText("所有图片");
				holder.countView.setText("(" + totalCount + ")");
			} else {
				bmImg = AlbumActivity.contentList.get(position - 1).imageList.get(0).imagePath;
				holder.nameView
						.setText(AlbumActivity.contentList.get(position - 1).bucketName);
				holder.countView.setText("("
						+ AlbumActivity.contentList.get(position - 1).count
						+ ")");
			}
		} else {
			// Marker value checked just below to pick the placeholder image.
			bmImg = "android_hybrid_camera_default";
		}
		if (bmImg.contains("android_hybrid_camera_default")) {
			holder.imageView
					.setImageResource(Res.getDrawableID("plugin_camera_no_pictures"));
		} else {
			// Reached only when imageList is non-null, because the null case set the marker and
			// took the placeholder branch.
			ImageItem item = imageList.get(0);
			// The path is stored as the view's tag along with the image load.
			holder.imageView.setTag(item.imagePath);
			ImageLoaderUtil.showNativeImage(holder.imageView,
					"file://" + item.imagePath);
		}
		return convertView;
	}
}
