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
import org.robolectric.shadows.ShadowDialog;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

import cn.v6.sixrooms.StandIn;
import cn.v6.zpxcbvn.R;
import server.State;

/** Dave's blog feed, the shop and the gift warehouse, driven through their screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BlogAndShopTest {

	@After
	public void logOut() {
		RoomLogin.out();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void buyingACarTakesCoins() throws Exception {
		State state = StandIn.server().state();
		RoomLogin.as("1004");
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		idle(500);
		shop.findViewById(R.id.tv_shop_car).performClick();
		idle(500);
		StickyListHeadersListView cars = (StickyListHeadersListView) shop.findViewById(R.id.carGridView);
		StandIn.await(() -> cars.getAdapter() != null);
		// position 0 is the private cars' header, 1 their grid
		View section = cars.getAdapter().getView(1, null, (ViewGroup) cars);
		GridView grid = (GridView) section.findViewById(R.id.gv_gift_list);
		long before = state.user("1004").coin6;
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		StandIn.await(() -> state.user("1004").coin6 == before - 5000);
		assertTrue(state.user("1004").props.containsKey("5"));
	}

	@Test
	public void warehouseGiftIsGainedBeforeAnyRoomLoadedTheGiftList() throws Exception {
		State state = StandIn.server().state();
		RoomLogin.as("1004");
		GainRepertoryGiftActivity gifts = Robolectric.buildActivity(GainRepertoryGiftActivity.class).setup().get();
		idle(600);
		ListView list = (ListView) gifts.findViewById(R.id.mListView);
		StandIn.await(() -> list.getAdapter().getCount() > 0);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("鲜花", ((TextView) row.findViewById(R.id.gift_item_name)).getText().toString());
		row.findViewById(R.id.gift_item_get).performClick();
		StandIn.await(() -> state.user("1004").repertory.containsKey("257"));
	}
}
