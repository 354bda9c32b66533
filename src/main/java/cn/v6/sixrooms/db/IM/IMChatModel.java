/*
 * Stores and loads IM chat history as one JSON row per conversation in the Chat_friends and
 * Chat_group tables, through the shared IMDBHelper instance. The add methods pass the incoming
 * beans through sortChatBeans, turn the result into JSON with JsonParseUtils, and update the row
 * keyed by uid joined with the peer or group id, inserting it when the select finds none. The
 * query methods select with the same key and hand the cursor to parseChatTask, which turns the
 * JSON back into beans via ChatBeanListToken, appends them to the caller's list and returns a
 * ChatTaskBean holding the last time and, for groups, the mid.
 */
package cn.v6.sixrooms.db.IM;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.v6.sixrooms.bean.im.ChatTaskBean;
import cn.v6.sixrooms.bean.im.ImMessageChatBean;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IMChatModel {
	private static final String TAG = IMChatModel.class.getSimpleName();
	private IMDBHelper dbHelper;

	private Context context = null;

	public IMChatModel(Context context) {
		this.context = context;
		dbHelper = IMDBHelper.getInstance(context);
	}

	/**
	 * 向chat_friends表插入好友消息
	 * 
	 */
	public void addChatFriends(String uid,String tuid,List<ImMessageChatBean> chatBeans,ChatTaskBean chatTaskBean) {
		LogUtils.d(TAG, "addChatFriends---chatBeans---"+chatBeans.toString());
		// The stored time comes from chatTaskBean, not from the beans, so the caller decides what
		// friend_last_tm holds.
		long lastTm = chatTaskBean.getTm();
		final List<ImMessageChatBean> sortedlList = new ArrayList<ImMessageChatBean>();
		sortedlList.addAll(sortChatBeans(chatBeans));
		// When sorting leaves nothing, because the input is empty or every bean has status 2 or
		// -1, nothing is written and any existing row stays as it was.
		if (sortedlList.size() != 0) {

			String chatBeanString = JsonParseUtils.obj2Json(sortedlList);
			// The key is plain string joining, e.g. uid "12" and tuid "345" give "12345";
			// queryChatFriends builds it the same way, so the order uid then tuid must match on
			// both sides.
			String friend_id = uid + tuid;
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sql1 = "select * from Chat_friends where friend_id = ?";
			System.out.print("queryChatFriends----sql----" + sql1);
			// The select only serves its row count, which chooses between update and insert.
			Cursor cursor = db.rawQuery(sql1, new String[] { friend_id });

			ContentValues values = new ContentValues();
			values.put("friend_last_tm", lastTm);
			values.put("friend_value", chatBeanString);

			// 根据查询结果更新或插入
			if (cursor.getCount() != 0) {
				// The update replaces the whole stored JSON, so the row holds only the latest list
				// of at most 20 beans and does not grow over calls.
				db.update("Chat_friends", values, "friend_id = ?",
						new String[] { friend_id });
			} else {
				// friend_id is put only on insert; an update finds the row through the where
				// clause instead.
				values.put("friend_id", friend_id);
				db.insert("Chat_friends", null, values);
			}

			if (cursor != null)
				cursor.close();
		}

	}

	/**
	 * 向chat_group表插入群组消息
	 *
	 */
	public void addChatGroup(String uid,String groupId,List<ImMessageChatBean> chatBeans,ChatTaskBean chatTaskBean) {

		final List<ImMessageChatBean> sortedlList = new ArrayList<ImMessageChatBean>();
		sortedlList.addAll(sortChatBeans(chatBeans));
		if (sortedlList.size() != 0) {

			String chatBeanString = JsonParseUtils.obj2Json(sortedlList);
			String id = uid + groupId;
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sql1 = "select * from Chat_group where group_id = ?";
			System.out.print("queryChatFriends----sql----" + sql1);
			Cursor cursor = db.rawQuery(sql1, new String[] { id });

			ContentValues values = new ContentValues();
			values.put("group_last_tm", chatTaskBean.getTm());
			// Groups also store the mid, which queryChatGroup later returns; friend rows have no
			// such column.
			values.put("group_mid", chatTaskBean.getMid());
			values.put("group_value", chatBeanString);

			// 根据查询结果更新或插入
			if (cursor.getCount() != 0) {
				db.update("Chat_group", values, "group_id=?", new String[] { id });
			} else {
				values.put("group_id", id);
				db.insert("Chat_group", null, values);
			}
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * @description 对需要储存的实体类进行过滤并按照时间做相应的排序
	 * @param chatlList 需存储的实体类列表
	 * @return 返回过滤并同时按照时间做相应的排序
     */
	public List<ImMessageChatBean> sortChatBeans(List<ImMessageChatBean> chatlList) {
		// Walks the input from its last element back to its first, skipping beans whose send
		// status is 2 or -1 and any bean already kept (by equals), and stops once 20 are kept.
		// With 30 valid distinct beans it keeps indices 29 down to 10, the last 20, and the final
		// sort then puts them in ImMessageChatBean's natural order.
		final List<ImMessageChatBean> sortedlList = new ArrayList<ImMessageChatBean>();
		// 生成时间排序的消息列表
		for (int ii =chatlList.size() -1;ii>=0; ii--) {
			ImMessageChatBean ib = chatlList.get(ii);
			int sendStatus = ib.getSendStatus();
			if (sendStatus == 2 || sendStatus == -1) {
				continue;
			}
			if(!sortedlList.contains(ib)){
				sortedlList.add(ib);
			}
			// The limit counts kept beans, not scanned ones, so skipped statuses and duplicates do
			// not use up the 20.
			if (sortedlList.size() == 20) {
				break;
			}
		}
		// 按照时间顺序排序
		Collections.sort(sortedlList);
		return sortedlList;
	}
	/**
	 * 从db中获取好友聊天记录
	 * 
	 * @return 含最后消息时间的任务信息
	 */
	public ChatTaskBean queryChatFriends(String uid, String tUid, List<ImMessageChatBean> chatlist) {
		String friend_id = uid + tUid;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		ChatTaskBean parseChatTask = null;
		try {
			String sql = "select * from Chat_friends where friend_id = ?";
			System.out.print("queryChatFriends----sql----" + sql);
			cursor = db.rawQuery(sql, new String[] { friend_id });
			// If no row matches, parseChatTask still returns a bean with tm 0 and mid 0 and leaves
			// chatlist unchanged; null comes back only when an SQLException is caught.
			parseChatTask = parseChatTask(0, cursor, chatlist);

		} catch (SQLException e) {
			LogUtils.d(TAG, "queryChatFriends---error---" + e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return parseChatTask;
	}

	/**
	 * 从db中获取群组聊天记录
	 *
	 * @return 含最后消息时间和mid的任务信息
	 */
	public ChatTaskBean queryChatGroup(String uid, String groupId, List<ImMessageChatBean> chatlist) {
		String id = uid + groupId;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		ChatTaskBean parseListResult = null;

		try {
			String sql = "select * from Chat_group where group_id = ?";
			cursor = db.rawQuery(sql, new String[] { id });
			// Type 1 makes parseChatTask read the group columns, including group_mid.
			parseListResult = parseChatTask(1, cursor, chatlist);
		} catch (SQLException e) {
			LogUtils.d(TAG, "queryChatGroup---error---" + e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return parseListResult;
	}

	/**
	 * 解析数据库中存储的消息并初始化bean类的实例
	 * @param type  0：好友私聊  1：群聊
	 * @param cursor 结果集
	 * @param chatlist  bean类集合
     * @return 含最后消息时间和mid的任务信息
     */
	private ChatTaskBean parseChatTask(int type,Cursor cursor, List<ImMessageChatBean> chatlist) {
		final ChatTaskBean chatTaskBean = new ChatTaskBean();
		long tm = 0;
		long mid = 0;
		// Every matching row is read, so if a key had several rows, all of their lists would be
		// appended and tm and mid would come from the last one.
		while (cursor.moveToNext()) {
			String columnValue;
			if(type==0){
				columnValue = cursor.getString(cursor
						.getColumnIndex("friend_value"));
				tm = cursor.getLong(cursor
						.getColumnIndex("friend_last_tm"));
			}else{
				columnValue = cursor.getString(cursor
						.getColumnIndex("group_value"));
				tm = cursor.getLong(cursor
						.getColumnIndex("group_last_tm"));
				// mid is read only for groups; for friends it stays 0 in the returned bean.
				mid = cursor.getLong(cursor.getColumnIndex("group_mid"));
			}
			// Java erases the generic type at runtime, so the TypeToken subclass is what lets Gson
			// build a List of ImMessageChatBean instead of a list of plain maps.
			Type type1 = new ChatBeanListToken(this).getType();
			List<ImMessageChatBean> list = JsonParseUtils.getGson().fromJson(columnValue,type1);

			chatlist.addAll(list);
		}
		chatTaskBean.setMid(mid);
		chatTaskBean.setTm(tm);

		return chatTaskBean;
	}
}
