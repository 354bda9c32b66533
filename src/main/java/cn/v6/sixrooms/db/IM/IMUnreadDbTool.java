package cn.v6.sixrooms.db.IM;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 通知栏未读消息计数，每个发送者一行
 */
public class IMUnreadDbTool {

	/**
	 * 新发送者，计数为1
	 */
	public static synchronized void insert(Context context, String uid) {
		SQLiteDatabase db = IMDBHelper.getInstance(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("msg_num", 1);
		db.insert(IMDBHelper.TABLE_UNREAD, null, values);
	}

	/**
	 * 该发送者的计数加1
	 */
	public static synchronized void updateMsgNum(Context context, String uid) {
		SQLiteDatabase db = IMDBHelper.getInstance(context).getWritableDatabase();
		db.execSQL("UPDATE " + IMDBHelper.TABLE_UNREAD + " SET msg_num = msg_num + 1 WHERE uid = ?",
				new Object[] {uid});
	}

	/**
	 * 该发送者的未读数，没有记录时返回-1
	 */
	public static synchronized int quaryUnreadMsgNum(Context context, String uid) {
		return queryInt(context, "SELECT msg_num FROM " + IMDBHelper.TABLE_UNREAD + " WHERE uid = ?",
				new String[] {uid}, -1);
	}

	/**
	 * 所有发送者的未读总数
	 */
	public static synchronized int quaryUnreadMsgNum(Context context) {
		return queryInt(context, "SELECT SUM(msg_num) FROM " + IMDBHelper.TABLE_UNREAD, null, 0);
	}

	/**
	 * 有未读消息的发送者个数
	 */
	public static synchronized int quaryUnreadUserNum(Context context) {
		return queryInt(context, "SELECT COUNT(*) FROM " + IMDBHelper.TABLE_UNREAD, null, 0);
	}

	/**
	 * 查询结果第一行第一列的整数，没有结果行时返回none
	 */
	private static int queryInt(Context context, String sql, String[] args, int none) {
		SQLiteDatabase db = IMDBHelper.getInstance(context).getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, args);
			if (cursor.moveToFirst()) {
				return cursor.getInt(0);
			}
			return none;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public static synchronized void deleteAll(Context context) {
		SQLiteDatabase db = IMDBHelper.getInstance(context).getWritableDatabase();
		db.delete(IMDBHelper.TABLE_UNREAD, null, null);
	}
}
