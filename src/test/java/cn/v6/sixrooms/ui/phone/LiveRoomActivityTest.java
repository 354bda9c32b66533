package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.zpxcbvn.R;
import host.Phone;
import server.State;

/** Anchor live: alice goes live in her room through the publish path, speaks in its chat, and stops. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {
	private State state;
	private State.Room room;
	private String seededTitle;

	@After
	public void logout() throws Exception {
		RoomLogin.out();
		synchronized (state) {
			room.live = true; // alice is on again, as seeded, for the other tests
			room.flvtitle = seededTitle;
		}
	}

	@Test
	public void anchorGoesLiveSpeaksAndStops() throws Exception {
		state = StandIn.server().state();
		room = state.room("101");
		synchronized (state) {
			seededTitle = room.flvtitle;
			room.live = false; // alice is not on yet
		}
		RoomLogin.as("1001");
		Phone.devices(); // the phone's cameras and AAC encoder; the media server comes with the stand-in
		// as the hall's live button starts it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class);
		intent.putExtra("rid", GlobleValue.getUserBean().getRid());
		intent.putExtra("ruid", GlobleValue.getUserBean().getId());
		ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class, intent)
				.setup();
		LiveRoomActivity live = controller.get();
		StandIn.await(() -> live.getChatSocket() != null && live.getChatSocket().getAuthKey() != null);

		live.findViewById(R.id.tv_splash_start).performClick();
		View splash = live.findViewById(R.id.startview);
		StandIn.await(() -> splash.getVisibility() == View.GONE); // published: the live controls show
		assertTrue(room.live); // created on the server

		// 守护 opens the spectators sheet at its guard tab: dave holds her gold guard
		GridView operations = (GridView) live.findViewById(R.id.gv_operation);
		operations.performItemClick(operations.getChildAt(1), 1, 1);
		Dialog sheet = ShadowDialog.getLatestDialog();
		ListView guards = (ListView) sheet.findViewById(R.id.lv_pop_guard);
		StandIn.await(() -> guards.getCount() == 1);
		assertEquals("大卫", ((UserInfoBean) guards.getItemAtPosition(0)).getUname());
		sheet.dismiss();

		// the anchor speaks in the own room once it may (message 6, queued at setup: after 1.5 s, or
		// 6 s for one who has spent under 10 coins)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		TextView reds = (TextView) live.findViewById(R.id.tv_live_red_count);
		String redCount = reds.getText().toString();
		live.findViewById(R.id.iv_msg).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.et_input)).setText("大家好");
		input.findViewById(R.id.tv_input_send).performClick();
		ListAdapter chat = ((ListView) live.findViewById(R.id.lv_full_screen_chat)).getAdapter();
		StandIn.await(() -> {
			for (int i = 0; i < chat.getCount(); i++) {
				if ("大家好".equals(((RoommsgBean) chat.getItem(i)).getContent())) {
					return true;
				}
			}
			return false;
		});
		assertEquals(redCount, reds.getText().toString()); // a chat line is no red packet

		live.onBackPressed(); // asks first, then ends the show
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		StandIn.await(() -> !room.live);
		assertEquals(View.VISIBLE, splash.getVisibility());
		controller.pause().stop().destroy();
	}
}
