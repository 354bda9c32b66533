/*
 * The phone's gallery (host driver, test code): MediaStore's "media" provider over the pictures in
 * the phone's camera folder, with their images and thumbnails tables and their files.
 */
package host;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

public class PhoneMedia extends ContentProvider {
	static final String BUCKET = "Camera";
	static final List<File> pictures = new ArrayList<File>();

	/** The picture's address in the images table (n from 1). */
	static Uri picture(int n) {
		return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(n));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * Every row whose number fits the address comes back: this stub ignores the selection, its
	 * arguments and the sort order, unlike MediaStore's provider, which filters and orders by
	 * them.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		boolean thumbnails = uri.getPath().contains("/thumbnails");
		String[] columns = projection != null ? projection
				: new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
		MatrixCursor cursor = new MatrixCursor(columns);
		for (int n = 1; n <= pictures.size(); n++) {
			if (uri.getPathSegments().size() > 3 && !uri.getLastPathSegment().equals(String.valueOf(n))) {
				continue;
			}
			File file = pictures.get(n - 1);
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				row[i] = column(columns[i], n, file, thumbnails);
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	private static Object column(String name, int n, File file, boolean thumbnails) {
		switch (name) {
		case MediaStore.Images.Media._ID:
		case MediaStore.Images.Thumbnails.IMAGE_ID:
			return n;
		case MediaStore.Images.Media.DATA:
			return file.getAbsolutePath();
		case MediaStore.Images.Media.BUCKET_ID:
			return BUCKET.hashCode();
		case MediaStore.Images.Media.BUCKET_DISPLAY_NAME:
			return BUCKET;
		case MediaStore.Images.Media.DISPLAY_NAME:
			return file.getName();
		case MediaStore.Images.Media.MIME_TYPE:
			return "image/png";
		case MediaStore.Images.Media.SIZE:
			return file.length();
		case MediaStore.Images.Media.DATE_MODIFIED:
		case MediaStore.Images.Media.DATE_ADDED:
			return file.lastModified() / 1000;
		default:
			return null;
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		int n = Integer.parseInt(uri.getLastPathSegment());
		if (n < 1 || n > pictures.size()) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(pictures.get(n - 1), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Nothing is stored and null comes back, unlike MediaStore, whose insert adds a row and
		// returns its address.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
