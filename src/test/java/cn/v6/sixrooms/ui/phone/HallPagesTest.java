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
import cn.v6.zpxcbvn.R;
import host.PhoneContext;

/** The hall's pages: searching an anchor, the attention tab's follows, the location tab's provinces. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class HallPagesTest {

	@After
	public void logOut() {
		RoomLogin.out();
	}

	@Test
	public void searchByNameFindsAliceAndOpensHerPage() throws Exception {
		StandIn.server();
		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search_editText_content)).setText("alice");
		search.findViewById(R.id.search_btn_search).performClick();
		StandIn.await(() -> find(search.getWindow().getDecorView(), "爱丽丝") != null);
		ListView results = (ListView) search.findViewById(R.id.search_listView);
		results.performItemClick(results.getChildAt(0), 0, 0);
		Intent page = shadowOf(search).getNextStartedActivity();
		assertEquals(PersonalActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("1001", page.getStringExtra("uid"));
	}

	@Test
	public void attentionTabListsDavesFollows() throws Exception {
		RoomLogin.as("1004");
		final HallActivity hall = hall();
		hall.findViewById(R.id.rb_atten).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		StandIn.await(() -> find(hall.getWindow().getDecorView(), "爱丽丝 (101)") != null
				&& find(hall.getWindow().getDecorView(), "小鲍 (102)") != null);
		assertNull("follows, not recommendations", find(hall.getWindow().getDecorView(), "热门"));
	}

	@Test
	public void locationTabPicksAProvinceAndListsItsRooms() throws Exception {
		final HallActivity hall = hall();
		find(hall.getWindow().getDecorView(), "附近").performClick();
		StandIn.await(() -> location(hall) != null && find(location(hall).getView(), "(101)") != null);
		final View page = location(hall).getView();
		page.findViewById(R.id.rl_header).performClick();
		final View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		StandIn.await(() -> find(popup, "上海") != null);
		View province = find(popup, "上海");
		while (!(province.getParent() instanceof ListView)) {
			province = (View) province.getParent();
		}
		province.performClick();
		StandIn.await(() -> find(page, "(101)") == null && find(page, "小鲍 (102)") != null);
		assertEquals("上海", ((TextView) page.findViewById(R.id.tv_head_location_text)).getText().toString());
	}

	private static HallActivity hall() throws Exception {
		StandIn.server();
		return Robolectric.buildActivity(HallActivity.class).setup().get();
	}

	private static LiveHallPagerLocationFragment location(HallActivity hall) {
		for (Fragment f : hall.getSupportFragmentManager().getFragments()) {
			if (f instanceof LiveHallPagerLocationFragment && f.getView() != null) {
				return (LiveHallPagerLocationFragment) f;
			}
		}
		return null;
	}

	/** The shown text view holding text, or null. */
	private static View find(View view, String text) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
