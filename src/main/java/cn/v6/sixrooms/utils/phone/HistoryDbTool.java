/*
 * Stores watched-room visits in one SQLite table through a helper created lazily and kept in a
 * static field, and maps rows to HistroyWatch beans. Every public method is static and
 * synchronized on the class, as is open, so the shared helper and database serve one caller at a
 * time. Each call gets the writable database through open.
 */
package cn.v6.sixrooms.utils.phone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.v6.sixrooms.pojo.HistroyWatch;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms the user watched, kept in a SQLite table, newest first.
 */
public class HistoryDbTool {
	private static final String DB_NAME = "history.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "histroy_watch";

	private HistoryDbTool() {
	}

	/**
	 * Raising DB_VERSION drops the table and recreates it, so all stored visits are lost.
	 */
	private static final class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			// The application context is used so the static helper does not hold on to an
			// activity.
			super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// tm is an INTEGER column, so ordering by it in queryAll is numeric.
			db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, rid TEXT, picuser TEXT,"
					+ " alias TEXT, wealthrank TEXT, tm INTEGER, uid TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}

	private static Helper helper;

	private static synchronized SQLiteDatabase open(Context context) {
		if (helper == null) {
			helper = new Helper(context);
		}
		// The first call creates or upgrades the database file; later calls return the helper's
		// cached database.
		return helper.getWritableDatabase();
	}

	/** Stores one visit and gives the bean its row id. */
	public static synchronized void add(Context context, HistroyWatch watch) {
		ContentValues values = new ContentValues();
		values.put("rid", watch.getRid());
		values.put("picuser", watch.getPicuser());
		values.put("alias", watch.getAlias());
		values.put("wealthrank", watch.getWealthrank());
		values.put("tm", watch.getTm());
		values.put("uid", watch.getUid());
		// insert returns -1 on failure, and in that case the bean's id is left unchanged.
		long id = open(context).insert(TABLE, null, values);
		if (id != -1) {
			watch.setId((int) id);
		}
	}

	/** Removes every visit of the room. */
	public static synchronized void delete(Context context, String rid) {
		// A null rid is matched as "", so it deletes only rows stored with an empty rid, because
		// NULL columns never match "=".
		open(context).delete(TABLE, "rid = ?", new String[] { rid == null ? "" : rid });
	}

	public static synchronized void deleteAll(Context context) {
		// A null where clause deletes every row.
		open(context).delete(TABLE, null, null);
	}

	/** All stored visits, the latest first. */
	public static synchronized List<HistroyWatch> queryAll(Context context) {
		List<HistroyWatch> list = new ArrayList<HistroyWatch>();
		// Rows with equal tm come back in no defined order.
		Cursor cursor = open(context).query(TABLE, new String[] { "id", "rid", "picuser", "alias", "wealthrank", "tm", "uid" },
				null, null, null, null, "tm DESC");
		try {
			while (cursor.moveToNext()) {
				// The column indexes follow the projection above: id, rid, picuser, alias,
				// wealthrank, tm, uid.
				list.add(new HistroyWatch(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4), cursor.getLong(5), cursor.getString(6)));
			}
		} finally {
			// The cursor is closed in finally, so a failing row read does not leave it open.
			cursor.close();
		}
		return list;
	}
}
