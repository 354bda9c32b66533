/*
 * Drives the hall's screens under Robolectric, with PhoneContext as shadow. Some tests build an
 * activity directly and click its views; others go through a Phone that takes scripted steps such
 * as "click", "type" and "wait". The find helper walks a view tree for a shown TextView whose text
 * contains a string, and page returns the view of one of liveFragment's child fragments. The
 * StandIn.await conditions are built on these two helpers. RoomLogin.out runs after every test, so
 * a login made by one test is undone before the next.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.ui.fragment.LiveHallPagerLocationFragment;
import cn.v6.sixrooms.ui.fragment.LiveHallPagerMusicFragment;
import cn.v6.zpxcbvn.R;
import host.Phone;
import host.PhoneContext;

/**
 * The hall's pages: searching an anchor (also as a visitor from the hall), the attention tab's follows, the
 * location tab's provinces, the music tab's sub-types.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class HallPagesTest {


	@After
	public void logOut() {
		// JUnit runs this after every test, whether it passed or failed, so the RoomLogin.as of
		// tests such as the attention one does not reach the next test.
		RoomLogin.out();
	}

	@Test
	public void searchByNameFindsAliceAndOpensHerPage() throws Exception {
		StandIn.server();
		// setup() takes the activity through create, start and resume, so its views exist for
		// findViewById.
		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search_editText_content)).setText("alice");
		search.findViewById(R.id.search_btn_search).performClick();
		// The result is waited for rather than read at once, and find matches any shown text that
		// contains 爱丽丝.
		StandIn.await(() -> find(search.getWindow().getDecorView(), "爱丽丝") != null);
		ListView results = (ListView) search.findViewById(R.id.search_listView);
		// The click on row 0 relies on the wait above, because getChildAt(0) is the first laid-out
		// row and is null if no row has been laid out yet.
		results.performItemClick(results.getChildAt(0), 0, 0);
		// Robolectric records started intents instead of launching them, so the test reads this
		// one and checks its target class and uid extra.
		Intent page = shadowOf(search).getNextStartedActivity();
		assertEquals(PersonalActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("1001", page.getStringExtra("uid"));
	}

	@Test
	public void attentionTabListsDavesFollows() throws Exception {
		RoomLogin.as("1004");
		final HallActivity hall = hall();
		hall.findViewById(R.id.rb_atten).performClick();
		// Runs the tasks that the tab click queued on the main looper before the list is waited
		// on.
		shadowOf(Looper.getMainLooper()).idle();
		StandIn.await(() -> find(hall.getWindow().getDecorView(), "爱丽丝 (101)") != null
				&& find(hall.getWindow().getDecorView(), "小鲍 (102)") != null);
		// find matches by substring, so any shown text containing 热门 fails this check, not just an
		// exact label.
		assertNull("follows, not recommendations", find(hall.getWindow().getDecorView(), "热门"));
	}

	@Test
	public void locationTabPicksAProvinceAndListsItsRooms() throws Exception {
		final HallActivity hall = hall();
		find(hall.getWindow().getDecorView(), "附近").performClick();
		StandIn.await(() -> page(hall, LiveHallPagerLocationFragment.class) != null
				&& find(page(hall, LiveHallPagerLocationFragment.class), "(101)") != null);
		final View page = page(hall, LiveHallPagerLocationFragment.class);
		page.findViewById(R.id.rl_header).performClick();
		// The header click shows a PopupWindow; Robolectric's shadow application keeps the latest
		// one, and its content view holds the province list.
		final View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		StandIn.await(() -> find(popup, "上海") != null);
		View province = find(popup, "上海");
		// Climbs from the matching TextView to the row that is a direct child of the ListView, so
		// the click lands on the whole list row.
		while (!(province.getParent() instanceof ListView)) {
			province = (View) province.getParent();
		}
		province.performClick();
		// After the pick, (101) must be gone and 小鲍 (102) shown before the header text is checked
		// for the province.
		StandIn.await(() -> find(page, "(101)") == null && find(page, "小鲍 (102)") != null);
		assertEquals("上海", ((TextView) page.findViewById(R.id.tv_head_location_text)).getText().toString());
	}

	@Test
	public void musicTabSubTypesListTheirRooms() throws Exception {
		Phone phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), HallActivity.class));
		phone.perform("text 好声音");
		// The page view is taken once, so the later waits all look at the same fragment view
		// across the sub-type clicks.
		final View page = page(phone.top(), LiveHallPagerMusicFragment.class);
		StandIn.await(() -> find(page, "爱丽丝 (101)") != null);
		phone.perform("click rb_chaoxing");
		StandIn.await(() -> find(page, "小鲍 (102)") != null && find(page, "爱丽丝 (101)") == null);
		// back to 人气, which the next hall opens with
		phone.perform("click rb_renqi");
		StandIn.await(() -> find(page, "爱丽丝 (101)") != null && find(page, "小鲍 (102)") == null);
	}

	@Test
	public void visitorSearchesFromTheHallAndOpensAlicesPage() throws Exception {
		Phone phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), HallActivity.class));
		// The three steps run in order in one call: open search from the hall, type the partial
		// name 爱丽, then click iv_title_serach_cancle.
		phone.perform("click btn_search", "type search_editText_content 爱丽", "click iv_title_serach_cancle");
		final View results = phone.top().findViewById(R.id.search_listView);
		StandIn.await(() -> find(results, "爱丽丝") != null);
		phone.perform("item search_listView 1");
		// phone.top() is the activity now on top, so its class and the uid extra of its intent
		// show which page opened.
		assertEquals(PersonalActivity.class, phone.top().getClass());
		assertEquals("1001", phone.top().getIntent().getStringExtra("uid"));
	}

	private static HallActivity hall() throws Exception {
		// StandIn.server() is called before the hall is built and set up.
		StandIn.server();
		return Robolectric.buildActivity(HallActivity.class).setup().get();
	}

	/** The view of the hall's page of that kind, or null. */
	private static View page(Activity hall, Class<? extends Fragment> kind) {
		// Only the child fragments of the hall's liveFragment are searched, and the cast throws
		// ClassCastException if hall is not a HallActivity.
		for (Fragment f : ((HallActivity) hall).liveFragment.getChildFragmentManager().getFragments()) {
			// A fragment of the right kind whose view is not created yet is skipped, so the caller
			// gets null until the view exists. If there are several of that kind, the first in the
			// manager's list wins.
			if (kind.isInstance(f) && f.getView() != null) {
				return f.getView();
			}
		}
		return null;
	}

	/** The shown text view holding text, or null. */
	private static View find(View view, String text) {
		// Depth-first and preorder. A view matches when it is a TextView, isShown() is true (it
		// and all its ancestors are visible and attached), and its text contains the string; e.g.
		// find(root, "(101)") matches "爱丽丝 (101)".
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
			return view;
		}
		// The instanceof test in the loop condition makes a view that is not a group skip the
		// loop; children are tried in index order and the first hit is returned.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The live tab opens the anchor's own live room each time it is tapped. */
	@Test
	public void liveTabOpensTheLiveRoomAgain() throws Exception {
		RoomLogin.as("1001");
		Phone.devices();
		Phone phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), HallActivity.class));
		// The tab is tapped, the room is left with back, and the tab is tapped again, with each
		// wait letting the opened activity settle. The check below therefore shows whether the
		// second tap opened LiveRoomActivity again.
		phone.perform("click rb_live", "wait 1000", "back", "wait 1000", "click rb_live", "wait 1000");
		assertEquals(LiveRoomActivity.class, phone.top().getClass());
		// Backs out of the live room before the test ends.
		phone.perform("back", "wait 1000");
	}
}
