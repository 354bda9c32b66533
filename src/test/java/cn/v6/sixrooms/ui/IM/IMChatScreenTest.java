package cn.v6.sixrooms.ui.IM;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.socket.TcpFactory;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.socket.common.SocketUtil;
import cn.v6.sixrooms.ui.phone.RoomLogin;
import cn.v6.zpxcbvn.R;
import server.State;

/** The chat screen of dave (1004) with alice (1001); alice is a raw IM connection (IMMsgSocket is one per process). */
@RunWith(RobolectricTestRunner.class)
public class IMChatScreenTest {
	private final List<JSONObject> aliceHeard = new CopyOnWriteArrayList<JSONObject>();
	private TcpFactory alice;

	@After
	public void logout() {
		if (IMMsgSocket.getInstanceForStop() != null) {
			IMMsgSocket.getInstanceForStop().stopIMSocket();
		}
		if (alice != null) {
			alice.stop();
		}
		RoomLogin.out();
	}

	@Test
	public void chatShowsSentAndReceivedTextsWithSender() throws Exception {
		State state = StandIn.server().state();
		alice = new TcpFactory();
		alice.setHost("127.0.0.1");
		alice.setPort(StandIn.server().imPort());
		alice.setLoginStr(SocketUtil.loginCommand("1001", state.user("1001").encpass, ""));
		alice.addReceiveListener(event -> {
			if (SocketUtil.COMMAND_RECEIVE.equals(event.getRecCmd().getCommandValue())) {
				try {
					aliceHeard.add(new JSONObject(event.getRecCmd().getContentValue()).getJSONObject("content"));
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		alice.start();
		StandIn.await(() -> aliceHeard(701) != null);
		RoomLogin.as("1004");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMChatActivity.class).putExtra("uid", 1001L)
				.putExtra("rid", "101").putExtra("alias", state.user("1001").alias).putExtra("status", 1);
		IMChatActivity activity = Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.et_im_chat_input)).setText("hi alice");
		activity.findViewById(R.id.tv_im_chat_send).performClick();
		StandIn.await(() -> aliceHeard(102) != null);
		assertEquals("hi alice", aliceHeard(102).getJSONObject("content").getString("msg"));

		alice.sendCmd(SocketUtil.sendCommand("im_sendmsg", new JSONObject().put("tuid", "1004").put("content", "hi dave")));
		ListView list = (ListView) activity.findViewById(R.id.lv_im_chat);
		StandIn.await(() -> list.getAdapter().getCount() == 2);
		assertRow(list, 0, state.user("1004").alias, "hi alice");
		assertRow(list, 1, state.user("1001").alias, "hi dave");
	}

	private JSONObject aliceHeard(int typeId) {
		for (JSONObject message : aliceHeard) {
			if (message.optInt("typeID") == typeId) {
				return message;
			}
		}
		return null;
	}

	private static void assertRow(ListView list, int position, String sender, String text) {
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(sender, ((TextView) row.findViewById(R.id.tv_chat_name)).getText().toString());
		assertEquals(text, ((TextView) row.findViewById(R.id.tv_chat_msg)).getText().toString());
	}
}
