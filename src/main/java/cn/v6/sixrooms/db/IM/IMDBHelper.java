package cn.v6.sixrooms.db.IM;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * IM本地数据库：好友聊天、群聊天记录和未读消息数
 */
public class IMDBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "im.db";
	private static final int DB_VERSION = 1;

	static final String TABLE_UNREAD = "Im_unread";

	private static IMDBHelper instance;

	private IMDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized IMDBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new IMDBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS Chat_friends (friend_id TEXT PRIMARY KEY, friend_last_tm INTEGER, friend_value TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS Chat_group (group_id TEXT PRIMARY KEY, group_last_tm INTEGER, group_mid INTEGER, group_value TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_UNREAD + " (uid TEXT PRIMARY KEY, msg_num INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS Chat_friends");
		db.execSQL("DROP TABLE IF EXISTS Chat_group");
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_UNREAD);
		onCreate(db);
	}
}
