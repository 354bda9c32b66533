package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.socket.chat.ChatSocketService;
import cn.v6.sixrooms.utils.phone.HistoryDbTool;
import cn.v6.zpxcbvn.R;
import server.State;

/** The room's other jobs as dave (admin in alice's room 101) does them: the stream, a sofa, the spectators' user card. */
@RunWith(RobolectricTestRunner.class)
public class RoomFeaturesTest {
	private ActivityController<RoomActivity> controller;

	@After
	public void leave() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		RoomLogin.out();
		HistoryDbTool.delete(RuntimeEnvironment.getApplication(), "101");
	}

	private RoomActivity open() throws Exception {
		RoomLogin.as("1004");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class);
		intent.putExtra("rid", "101");
		intent.putExtra("ruid", "1001");
		controller = Robolectric.buildActivity(RoomActivity.class, intent).setup();
		RoomActivity room = controller.get();
		StandIn.await(() -> room.getChatSocket() != null && room.getChatSocket().getAuthKey() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return room;
	}

	/** Where the user is in the spectator list, -1 if not there. */
	private static int at(ListView list, String uid) {
		ListAdapter users = list.getAdapter();
		for (int i = 0; i < users.getCount(); i++) {
			if (uid.equals(((UserInfoBean) users.getItem(i)).getUid())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void theLiveStreamPlaysAndShowsThePanels() throws Exception {
		RoomActivity room = open();
		// the player reports displaying once the stream address from the room info is opened
		StandIn.await(() -> room.findViewById(R.id.title).getVisibility() == View.VISIBLE);
		assertEquals("rtmp://127.0.0.1:1935/liverepeater/1001", room.rtmpUrl);
	}

	@Test
	public void aSofaSeatIsTaken() throws Exception {
		State state = StandIn.server().state();
		RoomActivity room = open();
		long coins = state.user("1004").coin6;
		try {
			room.findViewById(R.id.rl_sofa_1).performClick();
			TextView seat = (TextView) room.findViewById(R.id.tv_sofa_name_1);
			StandIn.await(() -> seat.getText().toString().equals(state.user("1004").alias));
			assertEquals(coins - 100, state.user("1004").coin6);
		} finally {
			state.room("101").sofa.clear();
		}
	}

	@Test
	public void anAdminMutesAndKicksASpectator() throws Exception {
		State state = StandIn.server().state();
		RoomActivity room = open();
		room.findViewById(R.id.rl_spectator).performClick();
		ListView list = (ListView) room.findViewById(R.id.lv_spectator);
		StandIn.await(() -> at(list, "1004") >= 0);

		ChatSocketService bob = new ChatSocketService("1002", state.user("1002").encpass, "101", "CHAT_SOCKET");
		bob.start();
		try {
			// the chat socket's user list brings bob in
			StandIn.await(() -> at(list, "1002") >= 0);
			list.performItemClick(null, at(list, "1002"), 0);
			assertEquals(View.VISIBLE, room.findViewById(R.id.public_menu_wrapper).getVisibility());
			GridView menu = (GridView) room.findViewById(R.id.public_menu);
			menu.performItemClick(null, 5, 5); // 禁言
			StandIn.await(() -> state.room("101").muted.contains("1002"));
			menu.performItemClick(null, 7, 7); // 踢出房间
			StandIn.await(() -> state.room("101").kicked.contains("1002"));
		} finally {
			bob.stop();
			state.room("101").muted.remove("1002");
			state.room("101").kicked.remove("1002");
		}
	}
}
