/*
 * Drives the shop, bill, gift warehouse and blog screens for user 1004, and a picture blog for
 * 1002, under Robolectric. Results are checked in the server State's coins, props and repertory
 * and in what the screens show. Most tests log in with RoomLogin.as, and logOut clears the login
 * after each one. idle advances the main looper by a number of milliseconds so that delayed work
 * runs. PostingWebView lets the bill page's posted form reach the server and load the answer, so
 * the purchase line can be read from the loaded HTML. The last two tests feed hand-built beans and
 * picture lists to WeiboAnalysisUtils and PhotoConfirmActivity.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.bean.WeiBoDetailsBean;
import cn.v6.sixrooms.bean.WeiBoListMsgBean;
import cn.v6.sixrooms.bean.WeiboBean;
import cn.v6.sixrooms.photo.utils.Bimp;
import cn.v6.sixrooms.photo.utils.ImageItem;
import cn.v6.sixrooms.utils.WeiboAnalysisUtils;
import cn.v6.zpxcbvn.R;
import host.Phone;
import host.PhoneContext;
import server.State;

/** Dave's blog feed, a picture blog, the shop with its bill, and the gift warehouse, driven through their screens. */
@RunWith(RobolectricTestRunner.class)
public class BlogAndShopTest {

	/** The phone's web engine for a posted page: it sends the form and shows the page that comes back. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * Sends the form bytes as the body of an HTTP POST to url and reads the whole answer as
		 * UTF-8. It then loads the answer with url as its base, so the shadow's last
		 * loadDataWithBaseURL call keeps the page for the test. Any I/O error is thrown out of
		 * postUrl.
		 */
		@Implementation
		protected void postUrl(String url, byte[] form) throws IOException {
			HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
			post.setDoOutput(true);
			post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// Closing the stream ends the request body before the answer is read.
			try (OutputStream out = post.getOutputStream()) {
				out.write(form);
			}
			String page = new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			loadDataWithBaseURL(url, page, "text/html", "utf-8", null);
		}
	}

	@After
	public void logOut() {
		RoomLogin.out();
	}

	private static void idle(long millis) {
		// idleFor moves the looper's clock forward by that span and runs every task due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	@Config(shadows = PostingWebView.class)
	public void buyingACarTakesCoinsAndShowsInTheBill() throws Exception {
		State state = StandIn.server().state();
		RoomLogin.as("1004");
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		// The waits let the shop fill its pages before and after the switch to the car tab.
		idle(500);
		shop.findViewById(R.id.tv_shop_car).performClick();
		idle(500);
		StickyListHeadersListView cars = (StickyListHeadersListView) shop.findViewById(R.id.carGridView);
		StandIn.await(() -> cars.getAdapter() != null);
		// position 0 is the private cars' header, 1 their grid
		View section = cars.getAdapter().getView(1, null, (ViewGroup) cars);
		GridView grid = (GridView) section.findViewById(R.id.gv_gift_list);
		// before is read just before the tap, so only this purchase counts.
		long before = state.user("1004").coin6;
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// Tapping the first car opens a confirm dialog; its ok button makes the purchase.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// The purchase takes 5000 coins and adds key "5" to the user's props.
		StandIn.await(() -> state.user("1004").coin6 == before - 5000);
		assertTrue(state.user("1004").props.containsKey("5"));

		BillManagerActivity bill = Robolectric.buildActivity(BillManagerActivity.class).setup().get();
		WebView page = (WebView) bill.findViewById(R.id.wv_bill);
		// The cast of the shadow works only because this test's @Config installs PostingWebView
		// for WebView.
		assertTrue(((PostingWebView) shadowOf(page)).getLastLoadDataWithBaseURL().data.contains("购买跑车 365天 5000六币"));
	}

	@Test
	@Config(shadows = PhoneContext.class)
	public void aPictureBlogsPictureOpens() throws Exception {
		Phone phone = StandIn.phone();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class);
		intent.putExtra(PersonalActivity.TAG, PersonalActivity.TAG_DEFAULT);
		// The page is opened for user 1002; the 1500 ms waits let each page fill before the next
		// tap.
		intent.putExtra(PersonalActivity.UID, "1002");
		phone.open(intent);
		// bob's feed, and the picture of his picture blog
		phone.perform("wait 1500", "click dynamic_layout_personal", "wait 1500", "click msg_img", "wait 1500");
		assertTrue(phone.top() instanceof PicActivity);
		assertNotNull(((ImageView) phone.top().findViewById(R.id.div_main)).getDrawable());
		assertTrue(!phone.screen("").contains("-- dialog")); // the loading dialog is gone
	}

	@Test
	public void warehouseGiftIsGainedBeforeAnyRoomLoadedTheGiftList() throws Exception {
		State state = StandIn.server().state();
		RoomLogin.as("1004");
		GainRepertoryGiftActivity gifts = Robolectric.buildActivity(GainRepertoryGiftActivity.class).setup().get();
		// The wait lets the warehouse list be requested before the test polls its adapter.
		idle(600);
		ListView list = (ListView) gifts.findViewById(R.id.mListView);
		StandIn.await(() -> list.getAdapter().getCount() > 0);
		View row = list.getAdapter().getView(0, null, list);
		// The first row must be "鲜花"; its get button makes the server add gift "257" to the user's
		// repertory.
		assertEquals("鲜花", ((TextView) row.findViewById(R.id.gift_item_name)).getText().toString());
		row.findViewById(R.id.gift_item_get).performClick();
		StandIn.await(() -> state.user("1004").repertory.containsKey("257"));
	}

	@Test
	public void sentBlogShowsInOwnFeed() throws Exception {
		RoomLogin.as("1004");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class);
		intent.putExtra(PersonalActivity.TAG, PersonalActivity.TAG_DEFAULT);
		intent.putExtra(PersonalActivity.UID, "1004");
		PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
		TextView name = (TextView) page.findViewById(R.id.nickname_personal);
		StandIn.await(() -> name.getText().length() > 0);
		page.findViewById(R.id.dynamic_layout_personal).performClick();
		// The feed is started for a result, so its intent is taken from
		// getNextStartedActivityForResult and used to build PersonMsgActivity by hand.
		Intent feedIntent = shadowOf(page).getNextStartedActivityForResult().intent;
		PersonMsgActivity feed = Robolectric.buildActivity(PersonMsgActivity.class, feedIntent).setup().get();
		feed.findViewById(R.id.rl_titlebar_right).performClick();
		Intent sendIntent = shadowOf(feed).getNextStartedActivityForResult().intent;
		// The send page is built the same way, from the intent the feed's title bar started.
		SendMBlogActivity send = Robolectric.buildActivity(SendMBlogActivity.class, sendIntent).setup().get();
		((EditText) send.findViewById(R.id.et_sendmblog_content)).setText("今天练歌");
		// typing takes a user longer than the app's 500 ms repeat-tap guard since the tap on the feed entry
		Thread.sleep(500);
		send.findViewById(R.id.rl_titlebar_right).performClick();
		StandIn.await(() -> send.isFinishing());
		// The activities were built separately, so the send page's result code is handed to the
		// feed with receiveResult, which makes the feed load again.
		shadowOf(feed).receiveResult(sendIntent, shadowOf(send).getResultCode(), null);
		idle(1500);
		ListView list = (ListView) feed.findViewById(R.id.mListView);
		StandIn.await(() -> list.getAdapter().getCount() > 0);
		// Row 0 of the reloaded feed must hold the new text under the user's nickname.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("今天练歌", ((TextView) row.findViewById(R.id.msg_text)).getText().toString());
		assertEquals("大卫", ((TextView) row.findViewById(R.id.msg_name)).getText().toString());
		// the reloaded feed still takes taps: 评论 opens the reply page
		row.findViewById(R.id.msg_comment_frame).performClick();
		// The reply page is also started for a result.
		assertEquals(ReplyActivity.class.getName(),
				shadowOf(feed).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/** A forward of a forward (the stand-in's message_forward makes one) shows the blog that it forwards. */
	@Test
	public void aForwardOfAForwardShowsTheBlogItForwards() {
		// The chain is 18, forwarding 18, forwarding 13. The assertion reads the fname two
		// forwards down, the same on every level because blog gives all beans the same details.
		WeiBoListMsgBean forward = blog("18", blog("13", null));
		WeiboBean shown = WeiboAnalysisUtils.analysis(RuntimeEnvironment.getApplication(), blog("18", forward));
		assertEquals("爱丽丝的直播间", shown.getForWardBean().getForWardBean().getText().toString());
	}

	/** The blog's chosen pictures: delete takes the one on screen, also after a swipe. */
	@Test
	public void deleteTakesThePictureSwipedTo() {
		// tempSelectBitmap is a static list, so the test replaces it with a fresh list of three
		// items whose paths are a, b and c.
		Bimp.tempSelectBitmap = new ArrayList<ImageItem>();
		for (String path : new String[] {"a", "b", "c"}) {
			ImageItem item = new ImageItem();
			item.setImagePath(path);
			Bimp.tempSelectBitmap.add(item);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoConfirmActivity.class);
		PhotoConfirmActivity photos = Robolectric.buildActivity(PhotoConfirmActivity.class,
				intent.putExtra("picIndex", 0)).setup().get();
		((ViewPager) photos.findViewById(R.id.viewpager)).setCurrentItem(2);
		photos.findViewById(R.id.iv_delete).performClick(); // c goes, the pager is back on a
		// The second delete takes a, leaving only b.
		photos.findViewById(R.id.iv_delete).performClick();
		assertEquals(1, Bimp.tempSelectBitmap.size());
		assertEquals("b", Bimp.tempSelectBitmap.get(0).getImagePath());
	}

	/**
	 * Every bean gets the same details (message "转发" and the same fname), so levels differ only in
	 * type and forward link. A null forward ends the chain.
	 */
	private static WeiBoListMsgBean blog(String type, WeiBoListMsgBean forward) {
		WeiBoDetailsBean details = new WeiBoDetailsBean();
		details.setMsg("转发");
		details.setFname("爱丽丝的直播间");
		WeiBoListMsgBean blog = new WeiBoListMsgBean();
		blog.setType(type);
		blog.setMsgBean(details);
		blog.setForWardBean(forward);
		return blog;
	}
}
