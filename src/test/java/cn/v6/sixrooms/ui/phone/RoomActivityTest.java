package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.engine.ReadNetGiftEngine;
import cn.v6.sixrooms.utils.phone.HistoryDbTool;
import cn.v6.zpxcbvn.R;
import server.State;

/** Watching a show: the room loads, its chat comes over the chat socket, and a gift costs coins. */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {

	@After
	public void logout() {
		RoomLogin.out();
		// leaving kept the room in the watch history, whose database outlives the test
		HistoryDbTool.delete(RuntimeEnvironment.getApplication(), "101");
	}

	/** The lines of the room's public chat list. */
	private static List<String> chat(RoomActivity room) {
		List<String> lines = new ArrayList<String>();
		ListAdapter adapter = ((ListView) room.findViewById(R.id.lv_public_chat)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			lines.add(((RoommsgBean) adapter.getItem(i)).getContent());
		}
		return lines;
	}

	@Test
	public void chatAndGiftReachTheRoom() throws Exception {
		State state = StandIn.server().state();
		ReflectionHelpers.setStaticField(ReadNetGiftEngine.class, "giftMap", new HashMap<String, GiftItemBean>());
		RoomLogin.as("1004");
		// as the hall's DoubleListViewAdapter.enterRoom starts it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class);
		intent.putExtra("rid", "101");
		intent.putExtra("ruid", "1001");
		ActivityController<RoomActivity> controller = Robolectric.buildActivity(RoomActivity.class, intent).setup();
		RoomActivity room = controller.get();
		StandIn.await(() -> room.getChatSocket() != null && room.getChatSocket().getAuthKey() != null);

		TextView reds = (TextView) room.findViewById(R.id.tv_live_red_count);
		String redCount = reds.getText().toString();
		BaseRoomActivity.ChatMsgSocket bob = new BaseRoomActivity.ChatMsgSocket("1002", state.user("1002").encpass, "101");
		bob.start();
		long bobCoins = state.user("1002").coin6;
		try {
			StandIn.await(() -> bob.getAuthKey() != null);
			bob.sendPublicChat("hello alice");
			StandIn.await(() -> chat(room).contains("hello alice"));
			// a gift named before the viewer opened the gift panel
			bob.sendGift("1001", "101", "5", 1, 0, false);
			StandIn.await(() -> chat(room).contains("1个棒棒糖"));
		} finally {
			bob.stop();
			state.user("1002").coin6 = bobCoins;
		}

		room.findViewById(R.id.iv_gift).performClick();
		GridView gifts = (GridView) room.findViewById(R.id.gv_gift);
		StandIn.await(() -> gifts.getAdapter().getCount() > 0);
		int cell = 0;
		while (gifts.getAdapter().getItem(cell) == null) {
			cell++; // the grid's header row
		}
		gifts.performItemClick(null, cell, cell); // the first gift, a rose for 1 coin
		long coins = state.user("1004").coin6;
		room.findViewById(R.id.tv_gift_send).performClick();
		StandIn.await(() -> chat(room).stream().anyMatch(line -> line.contains("玫瑰")));
		assertEquals(coins - 1, state.user("1004").coin6);
		assertEquals(redCount, reds.getText().toString()); // chat and gifts are no red packets

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the gift's animation
		controller.pause().stop().destroy();
	}
}
