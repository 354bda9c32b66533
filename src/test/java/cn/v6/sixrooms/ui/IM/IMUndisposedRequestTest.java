/*
 * Drives the pending-requests screen and the friend list for users 1004 and 1005 through the Phone
 * driver. It checks both the rows shown and the server State afterwards. open() stores state and
 * phone in the fields that await() and logout() use. Every test sets state before it ends, either
 * through open() or by fetching it first to seed extra requests. logout() resets every request,
 * friendship and group membership these tests may touch, whether or not the test that just ran
 * changed it.
 */
package cn.v6.sixrooms.ui.IM;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.ui.phone.RoomLogin;
import cn.v6.zpxcbvn.R;
import host.Phone;
import host.PhoneContext;
import server.State;

/** The pending requests screen: an agreed friend request or group invite leaves its list once the server confirms, a refused one leaves the next to agree; back on the friend list, the counts and the agreed friend show until deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class IMUndisposedRequestTest {
	private State state;
	private Phone phone;

	@After
	public void logout() {
		if (IMMsgSocket.getInstanceForStop() != null) {
			IMMsgSocket.getInstanceForStop().stopIMSocket();
		}
		RoomLogin.out();
		synchronized (state) { // back to the seeded requests for the other tests
			state.user("1004").friends.remove("1005");
			state.user("1005").friends.remove("1004");
			// Puts back 1005's request to 1004, which agreeing or refusing removes.
			state.user("1004").friendRequests.add("1005");
			// Drops 1002's request, which only the refusal test seeds.
			state.user("1004").friendRequests.remove("1002");
			// The 5002 invite to 1004 is seeded only by the friend-list test.
			state.user("1004").groupInvites.remove("5002");
			state.groups.get("5002").members.remove("1004");
			state.groups.get("5002").members.remove("1005");
			// Restores 1005's invite to group 5002 from 1002, which agreeing consumes.
			state.user("1005").groupInvites.put("5002", "1002");
		}
	}

	/** Signs the user in and opens the screen as the friend page's 好友申请 entry does. */
	private void open(String uid) throws Exception {
		// State is stored before the login, so logout can restore it even if a later step fails.
		state = StandIn.server().state();
		RoomLogin.as(uid);
		phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), IMUndisposedRequestActivity.class));
	}

	private void await(String shown) throws Exception {
		// Polls the whole screen dump for the given text, such as a view id followed by its quoted
		// label.
		StandIn.await(() -> phone.screen("").contains(shown));
	}

	@Test
	public void agreedFriendRequestLeavesTheList() throws Exception {
		open("1004");
		await("TextView #tv_name \"艾琳\"");
		phone.perform("click btn_action"); // 同意
		await("TextView #tv_blank \"暂无好友申请\"");
		// The tab's count drops to 0 along with the empty-list text.
		assertTrue(phone.screen("").contains("RadioButton #friendrequest \"好友申请(0)\""));
		// Agreeing also added 1005 to 1004's friends on the server.
		assertTrue(state.user("1004").friends.contains("1005"));
	}

	@Test
	public void refusedRequestLeavesTheNextRowToAgree() throws Exception {
		state = StandIn.server().state();
		synchronized (state) {
			state.user("1004").friendRequests.add("1002"); // bob's after erin's
		}
		open("1004");
		// Waiting on 1002's name makes sure the added row is listed before the layout check.
		await("TextView #tv_name \"小鲍\"");
		View row = ((ListView) phone.top().findViewById(R.id.friend_request_list)).getChildAt(0);
		// The first row's more button must end inside the row's right padding, not be pushed past
		// the row's edge.
		assertTrue(row.findViewById(R.id.btn_more).getRight() <= row.getWidth() - row.getPaddingRight());
		phone.perform("click btn_more 1", "text 拒绝"); // erin's
		StandIn.await(() -> !phone.screen("").contains("艾琳"));
		// The remaining row still offers its agree button, and no refuse option is left open on
		// screen.
		assertTrue(phone.screen("").contains("TextView #btn_action \"同意\""));
		assertFalse(phone.screen("").contains("拒绝"));
	}

	@Test
	public void friendListShowsTheAgreedFriendUntilDeleted() throws Exception {
		state = StandIn.server().state();
		synchronized (state) {
			// An invite to 5002 from 1002 gives the group tab something to agree to after the
			// friend request.
			state.user("1004").groupInvites.put("5002", "1002");
		}
		RoomLogin.as("1004");
		phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), IMHomeActivity.class));
		// Enters the requests screen through the friend page's apply entry rather than through
		// open().
		phone.perform("click friend_rl", "click tv_title_apply");
		await("TextView #tv_name \"艾琳\"");
		phone.perform("click btn_action"); // 同意
		await("TextView #tv_blank \"暂无好友申请\"");
		// Switches to the group tab and agrees to the 5002 invite.
		phone.perform("click grouprequest", "click btn_action");
		await("TextView #tv_blank \"暂无群邀请\"");
		phone.perform("back");
		await("TextView #tv_name \"艾琳\"");
		// Back on the friend list, the apply count reads 0, and the group count now includes 5002.
		assertTrue(phone.screen("").contains("TextView #tv_title_apply \"好友申请 0\""));
		assertTrue(phone.screen("").contains("TextView #tv_title_group \"群 2\""));
		// From 1005's chat: the title bar menu, delete, then confirm.
		phone.perform("text 艾琳", "click rl_titlebar_right", "click im_delete_friend", "click ok");
		// After the delete the chat screen is on top again, before back leads to the friend list.
		StandIn.await(() -> phone.top() instanceof IMChatActivity);
		phone.perform("back");
		// Waiting for 1001's row shows the list has reloaded before checking that 1005 is gone.
		await("TextView #tv_name \"爱丽丝\"");
		assertFalse(phone.screen("").contains("艾琳"));
	}

	@Test
	public void agreedGroupInviteLeavesTheList() throws Exception {
		// 1005 holds the seeded invite to group 5002.
		open("1005");
		phone.perform("click grouprequest");
		await("TextView #btn_action \"同意\"");
		phone.perform("click btn_action");
		await("TextView #tv_blank \"暂无群邀请\"");
		assertTrue(phone.screen("").contains("RadioButton #grouprequest \"群申请(0)\""));
		// Agreeing adds 1005 to the group's members on the server.
		assertTrue(state.groups.get("5002").members.contains("1005"));
	}
}
