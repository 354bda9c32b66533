/*
 * Reads external-storage images from the Android media store and groups them into ImageBucket
 * folders of ImageItem entries, each with a path and, where one exists, a thumbnail path. The
 * single shared helper needs init with a Context before any query. getImagesBucketList builds the
 * groups once and caches them until asked to refresh. A build first loads the thumbnail table into
 * a map, then walks images newest first, so buckets and items come out in recency order.
 */
package cn.v6.sixrooms.photo.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从系统媒体库读取图片，按文件夹分组
 */
public class AlbumHelper {
	private static AlbumHelper instance;

	private Context context;
	private ContentResolver contentResolver;

	/**
	 * Maps an image id, as a string, to its thumbnail file path; rebuilt on each bucket build.
	 */
	private final HashMap<String, String> thumbnailList = new HashMap<String, String>();
	/**
	 * Keyed by bucket id; insertion order puts the bucket of the most recently modified image
	 * first.
	 */
	private final LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
	private boolean hasBuildImagesBucketList = false;

	private AlbumHelper() {
	}

	public static synchronized AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the first context is kept; later calls are ignored.
		if (this.context == null) {
			this.context = context;
			contentResolver = context.getContentResolver();
		}
	}

	/**
	 * 图片文件夹列表
	 *
	 * @param refresh 为true时重新读取媒体库
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// Returns a new list each time, but the buckets inside are the cached objects; a refresh
		// replaces them rather than changing them.
		return new ArrayList<ImageBucket>(bucketList.values());
	}

	private void getThumbnail() {
		thumbnailList.clear();
		String[] projection = {Thumbnails.IMAGE_ID, Thumbnails.DATA};
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
			if (cursor != null) {
				int imageIdColumn = cursor.getColumnIndex(Thumbnails.IMAGE_ID);
				int dataColumn = cursor.getColumnIndex(Thumbnails.DATA);
				while (cursor.moveToNext()) {
					// If an image id appears twice, the last thumbnail row read wins.
					thumbnailList.put(String.valueOf(cursor.getInt(imageIdColumn)), cursor.getString(dataColumn));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void buildImagesBucketList() {
		bucketList.clear();
		// Without init the list stays empty and the built flag is left untouched.
		if (contentResolver == null) {
			return;
		}
		getThumbnail();
		String[] columns = {Media._ID, Media.BUCKET_ID, Media.DATA, Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = null;
		try {
			// Sorted by modification time descending, so items within each bucket run from newest
			// to oldest.
			cursor = contentResolver.query(Media.EXTERNAL_CONTENT_URI, columns, null, null,
					Media.DATE_MODIFIED + " DESC");
			if (cursor != null) {
				int idColumn = cursor.getColumnIndexOrThrow(Media._ID);
				int dataColumn = cursor.getColumnIndexOrThrow(Media.DATA);
				int bucketNameColumn = cursor.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
				int bucketIdColumn = cursor.getColumnIndexOrThrow(Media.BUCKET_ID);
				while (cursor.moveToNext()) {
					String id = cursor.getString(idColumn);
					String path = cursor.getString(dataColumn);
					// Rows without a file path are skipped and not counted.
					if (path == null) {
						continue;
					}
					String bucketName = cursor.getString(bucketNameColumn);
					String bucketId = cursor.getString(bucketIdColumn);

					ImageBucket bucket = bucketList.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.imageList = new ArrayList<ImageItem>();
						bucket.bucketName = bucketName;
						bucketList.put(bucketId, bucket);
					}
					ImageItem item = new ImageItem();
					item.imageId = id;
					item.imagePath = path;
					// null when the media store has no thumbnail for this image.
					item.thumbnailPath = thumbnailList.get(id);
					bucket.imageList.add(item);
					bucket.count++;
				}
			}
			// Reached only if the query and walk finish without throwing; a null cursor still
			// counts as built and yields an empty list.
			hasBuildImagesBucketList = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
