/*
 * Exposes a few small values kept in the private "share" SharedPreferences file, one content URI
 * per value, so any component can read or write them through a ContentResolver. Static helpers
 * wrap each value: a write packs the preference key and value into ContentValues and calls update,
 * which stores them; a read calls query, which returns a one-column MatrixCursor, and the helper
 * takes its first row. Empty stored values yield a cursor with no rows, so read helpers fall back
 * to their defaults. Only query and update do work; the other provider operations return fixed
 * results.
 */
package cn.v6.sixrooms.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.v6.sixrooms.utils.IMInfoSaveHelper;
import cn.v6.sixrooms.utils.LogUtils;

/**
 * Content Provider
 */
public class Provider extends ContentProvider {
	/**
	 * Each URI's last path segment is registered with the matcher below; the segment names also
	 * serve as preference keys and cursor column names.
	 */
	public final static Uri CONTENT_URL_TICKET = Uri
			.parse("content://cn.v6.sixrooms.provider/ticket");
	public final static Uri CONTENT_URL_ID = Uri
			.parse("content://cn.v6.sixrooms.provider/user_id");
	public final static Uri CONTENT_URL_NOTICE = Uri
			.parse("content://cn.v6.sixrooms.provider/notice");
	public final static Uri CONTENT_URL_CURRENT_ROOM_ID = Uri
			.parse("content://cn.v6.sixrooms.provider/room_id");
	public final static Uri CONTENT_URL_MSG_MUTE = Uri
			.parse("content://cn.v6.sixrooms.provider/msg_mute");
	/**
	 * Codes returned by URI_MATCHER.match; any other URI yields NO_MATCH, so query returns a null
	 * cursor.
	 */
	private final static int MATCH_TICKET = 1;
	private final static int MATCH_ID = 2;
	private final static int MATCH_NOTICE = 3;
	private final static int MATCH_ROOM_ID = 4;
	private final static int MATCH_MSG_MUTE = 5;
	private final static String CONTENT_TICKET = "ticket";
	private final static String CONTENT_ID = "user_id";
	private final static String CONTENT_NOTICE = "notice";
	private final static String CONTENT_CURRENT_ROOM_ID = "room_id";
	private final static String CONTENT_MSG_MUTE = "msg_mute";
	/**
	 * Keys inside the ContentValues passed to update: the preference key to write and the value to
	 * store under it.
	 */
	private final static String CONTENT_VALUE = "value";
	private final static String CONTENT_KEY = "key";
	private static UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		URI_MATCHER.addURI("cn.v6.sixrooms.provider", CONTENT_TICKET,
				MATCH_TICKET);
		URI_MATCHER.addURI("cn.v6.sixrooms.provider", CONTENT_ID, MATCH_ID);
		URI_MATCHER.addURI("cn.v6.sixrooms.provider", CONTENT_NOTICE,
				MATCH_NOTICE);
		URI_MATCHER.addURI("cn.v6.sixrooms.provider", CONTENT_CURRENT_ROOM_ID,
				MATCH_ROOM_ID);
		URI_MATCHER.addURI("cn.v6.sixrooms.provider", CONTENT_MSG_MUTE,
				MATCH_MSG_MUTE);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = null;
		// All values live in one preferences file, shared by every URI.
		SharedPreferences sharedPreferences = getSharePrefs("share");
		switch (URI_MATCHER.match(uri)) {
		case MATCH_TICKET:
			cursor = new MatrixCursor(new String[] { CONTENT_TICKET });
			// A missing or empty ticket leaves the cursor with zero rows, which readers treat as
			// absent.
			String ticket = sharedPreferences.getString(CONTENT_TICKET, "");
			if (!TextUtils.isEmpty(ticket)) {
				cursor.addRow(new String[] { ticket });
			}
			break;
		case MATCH_ID:
			cursor = new MatrixCursor(new String[] { CONTENT_ID });
			String id = sharedPreferences.getString(CONTENT_ID, "");
			if (!TextUtils.isEmpty(id)) {
				cursor.addRow(new String[] { id });
			}
			break;
		case MATCH_NOTICE:
			cursor = new MatrixCursor(new String[] { CONTENT_NOTICE });
			String noticeStatus = sharedPreferences.getString(CONTENT_NOTICE,
					"");
			if (!TextUtils.isEmpty(noticeStatus)) {
				cursor.addRow(new String[] { noticeStatus });
			}
			break;
		case MATCH_ROOM_ID:
			cursor = new MatrixCursor(new String[] { CONTENT_CURRENT_ROOM_ID });
			String currentRoomId = sharedPreferences.getString(
					CONTENT_CURRENT_ROOM_ID, "");
			if (!TextUtils.isEmpty(currentRoomId)) {
				cursor.addRow(new String[] { currentRoomId });
			}
			break;
		case MATCH_MSG_MUTE:
			cursor = new MatrixCursor(new String[] { CONTENT_MSG_MUTE });
			// Unlike the other URIs, the preference key comes from the selection argument, and a
			// missing key reads as "1", which getMsgMuteState treats as not muted.
			String msgMute = sharedPreferences.getString(selection, "1");
			if (!TextUtils.isEmpty(msgMute)) {
				cursor.addRow(new String[] { msgMute });
			}
			break;
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		SharedPreferences sharedPreferences = getSharePrefs("share");
		SharedPreferences.Editor edit = sharedPreferences.edit();
		// The URI is not consulted; whatever key the ContentValues name is written. commit writes
		// synchronously, so a query issued right after sees the value.
		edit.putString(values.getAsString(CONTENT_KEY),
				values.getAsString(CONTENT_VALUE)).commit();
		return 0;
	}

	private SharedPreferences getSharePrefs(String name) {
		SharedPreferences sharedPreferences = getContext()
				.getSharedPreferences(name, Context.MODE_PRIVATE);

		return sharedPreferences;
	}

	public static void writeEncpass(Context context, String encPass) {

		ContentValues value = new ContentValues();
		value.put(Provider.CONTENT_KEY, Provider.CONTENT_TICKET);
		value.put(Provider.CONTENT_VALUE, encPass);
		context.getContentResolver().update(CONTENT_URL_TICKET, value, null,
				null);
	}

	public static String readEncpass(Context context) {
		// Stays empty when the cursor is null, has no row or lacks the column.
		String encPass = "";
		Cursor cursor = context.getContentResolver().query(CONTENT_URL_TICKET,
				null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(Provider.CONTENT_TICKET);
				if (index != -1) {
					encPass = cursor.getString(index);
				}
			}
			cursor.close();
		}
		return encPass;
	}

	public static void writeId(Context context, String uid) {
		ContentValues value = new ContentValues();
		value.put(Provider.CONTENT_KEY, Provider.CONTENT_ID);
		value.put(Provider.CONTENT_VALUE, uid);
		context.getContentResolver().update(CONTENT_URL_ID, value, null, null);
	}

	public static String readId(Context context) {
		String userId = "";
		Cursor cursor = context.getContentResolver().query(CONTENT_URL_ID,
				null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(Provider.CONTENT_ID);
				if (index != -1) {
					userId = cursor.getString(index);
				}
			}
			cursor.close();
		}
		return userId;
	}

	/**
	 * Writes empty strings, which query then reports as no row, so readId and readEncpass return
	 * "" and AlertService.isLoggedIn becomes false.
	 */
	public static void clearAll(Context context) {
		writeId(context, "");
		writeEncpass(context, "");
	}

	public static void writeNotice(Context context, boolean isOn) {
		ContentValues value = new ContentValues();
		value.put(Provider.CONTENT_KEY, Provider.CONTENT_NOTICE);
		// Inverted encoding: on is stored as 0 and off as 1; ContentValues turns the integer into
		// a string when update reads it.
		value.put(Provider.CONTENT_VALUE, isOn ? 0 : 1);
		context.getContentResolver().update(CONTENT_URL_NOTICE, value, null,
				null);
	}

	public static boolean readNotice(Context context) {
		int noticeStatus = 0;
		Cursor cursor = context.getContentResolver().query(CONTENT_URL_NOTICE,
				null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(Provider.CONTENT_NOTICE);
				if (index != -1) {
					noticeStatus = cursor.getInt(index);
				}
			}
			cursor.close();
		}
		// No row leaves the status at 0, so notices count as on until turned off; for example,
		// writeNotice(false) stores "1", getInt reads 1 and this returns false.
		return noticeStatus == 0;
	}

	/**
	 * Synchronized on the Provider class, so room-id writes and reads from this process run one at
	 * a time.
	 */
	public synchronized static void writeRoomId(Context context, String roomId) {
		ContentValues value = new ContentValues();
		value.put(Provider.CONTENT_KEY, Provider.CONTENT_CURRENT_ROOM_ID);
		value.put(Provider.CONTENT_VALUE, roomId);
		context.getContentResolver().update(CONTENT_URL_CURRENT_ROOM_ID, value,
				null, null);
		LogUtils.e("LogTool", "writeRoomId_____successful");
	}

	public synchronized static String readRoomId(Context context) {
		String roomId = "";
		Cursor cursor = context.getContentResolver().query(
				CONTENT_URL_CURRENT_ROOM_ID, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(Provider.CONTENT_CURRENT_ROOM_ID);
				if (index != -1) {
					roomId = cursor.getString(index);
				}
			}
			cursor.close();
		}
		return roomId;
	}

	public static void writeMsgMuteId(Context context, String userId, boolean mute) {
		// Each user gets its own preference key, which travels to update as CONTENT_KEY and to
		// query as the selection.
		String key = IMInfoSaveHelper.getSaveKey4MsgMute(userId);
		ContentValues value = new ContentValues();
		value.put(Provider.CONTENT_KEY, key);
		// Muted is stored as 0 and unmuted as 1, matching the "1" default used in query.
		value.put(Provider.CONTENT_VALUE, mute ? 0 : 1);
		context.getContentResolver()
				.update(CONTENT_URL_MSG_MUTE, value, null, null);
	}

	public static boolean getMsgMuteState(Context context, String userId) {
		String msgMuteStatus = "";
		String key = IMInfoSaveHelper.getSaveKey4MsgMute(userId);
		Cursor cursor = context.getContentResolver().query(CONTENT_URL_MSG_MUTE,
				null, key, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(Provider.CONTENT_MSG_MUTE);
				if (index != -1) {
					msgMuteStatus = cursor.getString(index);
				}
			}
			cursor.close();
		}
		// True only when "0" was stored; a missing key, a null cursor or an empty row all read as
		// not muted.
		return msgMuteStatus.equals("0");
	}

}
