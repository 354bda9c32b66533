/*
 * Checks the personal screens in two ways. alicesPageShowsHerNameAndAlbum builds PersonalActivity
 * directly; the other tests drive a scripted Phone from launch or from opened intents. The phone
 * helper creates the phone and logs in, unless the uid is null, in which case the user stays a
 * visitor. shows reads that phone's screen, so phone() must run first. Tests that change a State
 * user copy its fields first and restore them in finally, and the history test deletes the two
 * rooms it visited from HistoryDbTool.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.phone.HistoryDbTool;
import cn.v6.zpxcbvn.R;
import host.Phone;
import host.PhoneContext;
import server.State;

/** Personal pages: someone's profile, the me page's props, a new avatar, and the watch history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class PersonalScreenTest {
	private Phone phone;

	@After
	public void logOut() {
		RoomLogin.out();
	}

	private Phone phone(String uid) throws Exception {
		phone = StandIn.phone();
		// A null uid skips the login, which the history test relies on to browse as a visitor.
		if (uid != null) {
			RoomLogin.as(uid);
		}
		return phone;
	}

	private boolean shows(String line) {
		return phone.screen("").contains(line);
	}

	@Test
	public void alicesPageShowsHerNameAndAlbum() throws Exception {
		StandIn.server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class);
		intent.putExtra(PersonalActivity.TAG, PersonalActivity.TAG_DEFAULT);
		intent.putExtra(PersonalActivity.UID, "1001");
		PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
		final TextView name = (TextView) page.findViewById(R.id.nickname_personal);
		// The name is filled only after loading, so the test waits until the field is non-empty
		// before comparing it.
		StandIn.await(() -> name.getText().length() > 0);
		assertEquals("爱丽丝", name.getText().toString());
		assertEquals("爱丽丝的资料", ((TextView) page.findViewById(R.id.id_tv_personal_title_name)).getText().toString());
		assertEquals("101", ((TextView) page.findViewById(R.id.roomid_text_personal)).getText().toString());
		// the album preview fills with her two photos
		View second = page.findViewById(R.id.imageview_gallery_second);
		// Once the second gallery slot is visible, the first slot must be visible too and the
		// no-album text gone.
		StandIn.await(() -> second.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, page.findViewById(R.id.imageview_gallery_first).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.not_photo_album_text).getVisibility());
	}

	@Test
	public void myPropsListABoughtPropByNameAndTheGuardsRoom() throws Exception {
		State.User dave = StandIn.server().state().user("1004");
		// The props are copied into a new LinkedHashMap, so the restore in finally puts the
		// entries back as they were, in their order.
		Map<String, String> props = new LinkedHashMap<String, String>(dave.props);
		long coins = dave.coin6;
		phone("1004").launch();
		try {
			phone.perform("click btn_skip", "wait 2000", "click rb_me", "click ll_manage", "wait 1000");
			assertTrue(shows("TextView #tv_prop_room \"房间 101 的守护\""));
			// to the shop, buy the purple VIP, and back
			phone.perform("click rl_prop_shop", "wait 1500", "item gridView 1", "click ok", "wait 1000",
					"click ok", "back", "wait 1500");
			assertTrue(shows("TextView #tv_prop_name \"紫色VIP\""));
			// in use after 启用, not after 停用: only the action that applies is enabled
			phone.perform("click tv_prop_open 1", "wait 1500");
			// After the open click, the 启用 line must show [disabled]; after the close click, that
			// line must be gone from the screen.
			assertTrue(shows("TextView #tv_prop_open \"启用\" [disabled]"));
			phone.perform("click tv_prop_close 1", "wait 1500");
			assertTrue(!shows("TextView #tv_prop_open \"启用\" [disabled]"));
		} finally {
			// Clears propInUse, replaces props with the copy and puts the coins back, which undoes
			// the purchase made in the shop.
			dave.propInUse = "";
			dave.props.clear();
			dave.props.putAll(props);
			dave.coin6 = coins;
		}
	}

	@Test
	public void aPickedPictureBecomesTheAvatar() throws Exception {
		State.User dave = StandIn.server().state().user("1004");
		String before = dave.pic;
		phone("1004").launch();
		try {
			phone.perform("click btn_skip", "wait 2000", "click rb_me", "click id_user_info_layout", "wait 2000",
					"click id_iv_personal_profile_photo", "wait 600", "click tv_fromGallery", "wait 3000");
			// ShadowToast keeps the text of the latest toast shown.
			assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
			assertNotEquals(before, dave.pic);
			// the page shows the new address, where the server holds the gallery's first picture as the crop app cut it
			String shown = GlobleValue.getUserBean().getPicuser();
			assertTrue(shown, shown.contains(dave.pic));
			// ImageIO fetches and decodes the picture from the shown URL, and it must be 150 px
			// wide.
			BufferedImage avatar = ImageIO.read(new URL(shown));
			assertEquals(150, avatar.getWidth());
			// Masking with 0xFFFFFF drops the alpha of the centre pixel at (75, 75). The ints are
			// passed to assertEquals(double, double, double), so the delta 0x060606 bounds the
			// difference of the whole packed value; e.g. 0x2E7D33 is 1 away and passes.
			assertEquals(0x2E7D32, avatar.getRGB(75, 75) & 0xFFFFFF, 0x060606);
		} finally {
			// dave.pic is put back so later tests see the avatar as seeded.
			dave.pic = before;
		}
	}

	/** A withdrawal asked with a login that the server no longer knows gets the server's answer: log in again. */
	@Test
	public void withdrawalsWithALostLoginAskToLogInAgain() throws Exception {
		phone("1004").launch();
		phone.perform("click btn_skip", "wait 2000", "click rb_me");
		// After the app has logged in, the saved encpass is overwritten with "lost", so the
		// withdrawal request goes out with it.
		SaveUserInfoUtils.saveEncpass(RuntimeEnvironment.getApplication(), "lost");
		phone.perform("click ll_withdrawals", "wait 2000");
		// The screen text is the assertion message, so a failure prints what was shown.
		assertTrue(phone.screen(""), shows(RuntimeEnvironment.getApplication().getString(R.string.tip_shot_off_errro_str)));
	}

	@Test
	public void leftRoomsAreInTheHistoryWhichOpensTheirAnchorsPages() throws Exception {
		phone(null);
		try {
			// Room 102 is entered first and room 101 second, so the newest-first history must list
			// 爱丽丝 before 小鲍.
			for (String[] room : new String[][] { { "102", "1002" }, { "101", "1001" } }) {
				Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class);
				intent.putExtra("rid", room[0]);
				intent.putExtra("ruid", room[1]);
				phone.open(intent);
				// The wait lets the room load before back leaves it, and leaving is what keeps the
				// room in the watch history.
				phone.perform("wait 2000", "back");
			}
			phone.open(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
			String screen = phone.screen("");
			int alice = screen.indexOf("TextView #tv_history_name \"爱丽丝\"");
			int bob = screen.indexOf("TextView #tv_history_name \"小鲍\"");
			// alice > 0 also shows her line was found, since indexOf gives -1 when a line is
			// missing; bob > alice needs him listed after her.
			assertTrue(screen, alice > 0 && bob > alice); // newest first
			// The second avatar belongs to the older entry, 小鲍, whose page the checks below
			// expect.
			phone.perform("click iv_history_avatar 2", "wait 2000");
			assertTrue(shows("TextView #id_tv_personal_title_name \"小鲍的资料\""));
			assertTrue(shows("EditText #nickname_personal \"小鲍\""));
		} finally {
			// Both rooms are deleted even when the test fails, because the history database
			// outlives the test.
			HistoryDbTool.delete(RuntimeEnvironment.getApplication(), "101");
			HistoryDbTool.delete(RuntimeEnvironment.getApplication(), "102");
		}
	}
}
