/*
 * Exercises the IM chat, recent-chats and search screens for user 1004 against the StandIn server,
 * with ImPeer connections playing the other members. Each test logs in with RoomLogin, then opens
 * an activity through Robolectric directly or through the Phone driver, which performs clicks and
 * typing by view id or by text. It sends a line, waits for the type 102 frame on the peer, and
 * reads ListView rows through assertRow. Changes to the shared server State are made under its
 * monitor and undone at the end of the test, so later tests start from the seeded contacts and
 * members. logout() stops the app's IM socket, any started peers, and the login.
 */
package cn.v6.sixrooms.ui.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.ImPeer;
import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.bean.im.ImMessageChatBean;
import cn.v6.sixrooms.manager.IM.IMGrouplistManager;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.ui.phone.RoomLogin;
import cn.v6.zpxcbvn.R;
import host.Phone;
import host.PhoneContext;
import server.State;

/** The chat screen of dave (1004) with alice (1001), who is online on her own IM connection. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class IMChatScreenTest {
	/**
	 * Peers are fields, not locals, so logout() can stop whichever ones a test started.
	 */
	private ImPeer alice;
	private ImPeer bob;

	@After
	public void logout() {
		// The socket is a process-wide instance created by the login, reached here through
		// getInstanceForStop.
		if (IMMsgSocket.getInstanceForStop() != null) {
			IMMsgSocket.getInstanceForStop().stopIMSocket();
		}
		if (alice != null) {
			alice.stop();
		}
		if (bob != null) {
			bob.stop();
		}
		RoomLogin.out();
	}

	@Test
	public void chatShowsSentAndReceivedTextsWithSender() throws Exception {
		State state = StandIn.server().state();
		alice = ImPeer.online("1001");
		RoomLogin.as("1004");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMChatActivity.class).putExtra("uid", 1001L)
				.putExtra("rid", "101").putExtra("alias", state.user("1001").alias).putExtra("status", 1);
		IMChatActivity activity = Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_im_chat);
		int before = list.getAdapter().getCount(); // the earlier chats with alice in this process
		((EditText) activity.findViewById(R.id.et_im_chat_input)).setText("hi alice");
		activity.findViewById(R.id.tv_im_chat_send).performClick();
		// Reading the type 102 frame's content proves the send button pushed the typed text over
		// the socket.
		assertEquals("hi alice", alice.await(102).getJSONObject("content").getString("msg"));

		alice.send("1004", "hi dave");
		// Two new rows are expected: the sent line and 1001's reply, appended after the history
		// counted in before.
		StandIn.await(() -> list.getAdapter().getCount() == before + 2);
		assertRow(list, before, state.user("1004").alias, "hi alice");
		assertRow(list, before + 1, state.user("1001").alias, "hi dave");
	}

	/** A picture sent from the album shows as dave's message, holding the uploaded picture's link. */
	@Test
	public void sentPictureShowsAsTheUsersOwnPictureMessage() throws Exception {
		State state = StandIn.server().state();
		alice = ImPeer.online("1001");
		RoomLogin.as("1004");
		Phone phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), IMChatActivity.class).putExtra("uid", 1001L)
				.putExtra("rid", "101").putExtra("alias", state.user("1001").alias).putExtra("status", 1));
		ListView list = (ListView) phone.top().findViewById(R.id.lv_im_chat);
		int before = list.getAdapter().getCount();
		// The picture row exists as soon as the album choice returns, so it is read at index
		// before while its upload is still running.
		phone.perform("click iv_im_chat_pic", "click tv_im_chat_pic_album");
		// The bean is kept rather than re-read and is polled below, so its send status and picture
		// link must change on this same object.
		ImMessageChatBean sent = (ImMessageChatBean) list.getAdapter().getItem(before);
		StandIn.await(() -> sent.getSendStatus() == 3); // uploaded
		// The link itself is the failure message, so a value that never became an http address
		// shows up in the report.
		assertTrue(sent.getPic(), sent.getPic().startsWith("http"));
		// getView with a null convertView inflates a fresh row for that position.
		View row = list.getAdapter().getView(before, null, list);
		assertEquals(state.user("1004").alias, ((TextView) row.findViewById(R.id.tv_chat_name)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_chat_pic).getVisibility());
	}

	@Test
	public void groupChatReachesTheOtherMember() throws Exception {
		State state = StandIn.server().state();
		alice = ImPeer.online("1001");
		RoomLogin.as("1004");
		// as the group list (IMGroupActivity) opens dave's and alice's group 5001
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMChatActivity.class).putExtra("uid", 5001L)
				.putExtra("alias", state.groups.get("5001").alias);
		// Group 5001 goes in the uid extra, and the frame the member hears carries 5001 as its
		// uid, as asserted below.
		IMChatActivity activity = Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_im_chat);
		int before = list.getAdapter().getCount();
		((EditText) activity.findViewById(R.id.et_im_chat_input)).setText("大家好");
		activity.findViewById(R.id.tv_im_chat_send).performClick();
		JSONObject heard = alice.await(102).getJSONObject("content");
		assertEquals("大家好", heard.getString("msg"));
		assertEquals(5001, heard.getLong("uid"));

		alice.send("5001", "欢迎");
		// Sending to 5001 reaches the group, so 1001's line comes back into this chat as the
		// second new row.
		StandIn.await(() -> list.getAdapter().getCount() == before + 2);
		assertRow(list, before + 1, state.user("1001").alias, "欢迎");
	}

	@Test
	public void recentChatsListTheFriendAfterAChat() throws Exception {
		State state = StandIn.server().state();
		// Changes to the shared State are made under its monitor, as in the other tests here.
		synchronized (state) {
			state.user("1004").contacts.clear(); // no recent chats yet, as seeded
		}
		alice = ImPeer.online("1001");
		RoomLogin.as("1004");
		Phone phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), IMHomeActivity.class));
		// Waiting for the empty-list text makes sure the home screen has loaded before the friend
		// list is used.
		StandIn.await(() -> phone.screen("").contains("TextView #tv_blank \"暂无聊天记录\""));
		// Steps run in order: the friend tab, the friend's name, then typing and sending in the
		// chat that opens.
		phone.perform("click friend_rl", "click tv_name", "type et_im_chat_input 你好", "click tv_im_chat_send");
		alice.await(102);
		// Back to the home screen, then to the recent-chats tab, where the chat just sent should
		// add a row for 1001.
		phone.perform("back", "click message_rl");
		StandIn.await(() -> phone.screen("").contains("TextView #tv_contact_name \"爱丽丝\""));
		// Still on the home screen: finding the row did not open a chat.
		assertTrue(phone.top() instanceof IMHomeActivity);
		// Cleared again so the recent chat made here does not appear in later tests' lists.
		synchronized (state) {
			state.user("1004").contacts.clear();
		}
	}

	@Test
	public void recentChatsKeepTheGroupOnAMembersMessage() throws Exception {
		State state = StandIn.server().state();
		synchronized (state) { // dave in bob's group 5002, which he chatted in before
			state.groups.get("5002").members.add("1004");
			// An entry under 5002 gives the recent-chats list a row for the group before any new
			// message arrives.
			state.user("1004").contacts.put("5002", 0);
		}
		bob = ImPeer.online("1002");
		RoomLogin.as("1004");
		Phone phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), IMHomeActivity.class));
		StandIn.await(() -> phone.screen("").contains("TextView #tv_contact_name \"唱歌交流群\""));
		bob.send("5002", "来唱歌");
		// A single new message from 1002 shows as count 1 on the group's row.
		StandIn.await(() -> phone.screen("").contains("TextView #tv_contact_new_num \"1\""));
		// The row stays under the group's name rather than moving to the sender.
		assertTrue(phone.screen("").contains("TextView #tv_contact_name \"唱歌交流群\""));
		assertTrue(phone.screen("").contains("View #message_tip_dot"));
		phone.perform("text 唱歌交流群", "back"); // read: neither the row's count nor the dot is left
		assertFalse(phone.screen("").contains("TextView #tv_contact_new_num"));
		assertFalse(phone.screen("").contains("View #message_tip_dot"));
		// Undoes this test's membership and contacts, including 1002's after its send into the
		// group.
		synchronized (state) {
			state.groups.get("5002").members.remove("1004");
			state.user("1004").contacts.clear();
			state.user("1002").contacts.clear();
		}
	}

	@Test
	public void messagesReceivedWhileClosedShowInTheChatsOpenedFromRecentChats() throws Exception {
		State state = StandIn.server().state();
		synchronized (state) {
			state.user("1004").contacts.clear(); // no row yet for alice's and dave's group 5001
		}
		alice = ImPeer.online("1001");
		bob = ImPeer.online("1002");
		RoomLogin.as("1004");
		Phone phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), IMHomeActivity.class));
		// Also waits until IMGrouplistManager holds at least one group before the group message is
		// sent.
		StandIn.await(() -> phone.screen("").contains("TextView #tv_blank \"暂无聊天记录\"")
				&& IMGrouplistManager.getInstance().getGrouplist().size() > 0);
		alice.send("5001", "大家晚上好");
		StandIn.await(() -> phone.screen("").contains("TextView #tv_contact_name \"爱丽丝粉丝群\""));
		for (String line : new String[] { "一", "二", "三", "小鲍的消息", "小鲍的第二条" }) {
			bob.send("1004", line); // more lines than the chat's screen holds
		}
		// Five unread lines from 1002 show as count 5 on its row.
		StandIn.await(() -> phone.screen("").contains("TextView #tv_contact_new_num \"5\""));
		// Opening the row by its text enters the group chat, whose title shows the group name.
		phone.perform("text 爱丽丝粉丝群");
		assertTrue(phone.screen("").contains("TextView #tv_titlebar_title \"爱丽丝粉丝群\""));
		ListView list = (ListView) phone.top().findViewById(R.id.lv_im_chat);
		// The newest row is the group message received while the chat was closed.
		assertRow(list, list.getCount() - 1, state.user("1001").alias, "大家晚上好");
		// Back to recent chats, then into 1002's chat, whose row is matched by its text.
		phone.perform("back", "text 小鲍");
		ListView chat = (ListView) phone.top().findViewById(R.id.lv_im_chat);
		assertRow(chat, chat.getCount() - 2, state.user("1002").alias, "小鲍的消息");
		assertRow(chat, chat.getCount() - 1, state.user("1002").alias, "小鲍的第二条");
		assertEquals(chat.getCount() - 1, chat.getLastVisiblePosition()); // opened at the newest line
		synchronized (state) {
			state.user("1004").contacts.clear();
			state.user("1001").contacts.clear();
			state.user("1002").contacts.clear();
		}
	}

	/**
	 * Builds a fresh row for the position through the adapter, so the check works even when that
	 * row is scrolled off screen.
	 */
	private static void assertRow(ListView list, int position, String sender, String text) {
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(sender, ((TextView) row.findViewById(R.id.tv_chat_name)).getText().toString());
		assertEquals(text, ((TextView) row.findViewById(R.id.tv_chat_msg)).getText().toString());
	}

	/** The search field trims a keyword's outer spaces and keeps one inside it. */
	@Test
	public void searchKeepsASpaceInsideTheKeyword() throws Exception {
		RoomLogin.as("1004");
		// Only a login is needed; the search screen is built without an intent.
		IMSearchActivity activity = Robolectric.buildActivity(IMSearchActivity.class).setup().get();
		EditText field = (EditText) activity.findViewById(R.id.search_editText_content);
		field.setText(" 小 鲍");
		assertEquals("小 鲍", field.getText().toString());
	}
}
