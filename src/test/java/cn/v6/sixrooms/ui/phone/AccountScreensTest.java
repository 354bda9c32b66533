/*
 * Registers a new user through the user manager screen and logs in again, then logs out from the
 * settings screen, under Robolectric. Each result is checked in three places: the server state
 * from StandIn.server().state(), the global user bean in GlobleValue, and the encpass kept by
 * SaveUserInfoUtils. The helpers do the user's part: type enters text into a focused field, and
 * find locates a dialog button by its label. login clears the global user and builds a fresh
 * activity each time, so every login starts logged out. Results are read only after StandIn.await
 * sees the page finishing.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.geetest.gt_sdk.GtDialog;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;
import server.State;

/** Account jobs beyond the plain login: registering a new user, and logging out in the settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	/** Types into a field the way a user does: the field takes the focus first. */
	private static void type(Activity page, View root, int id, String text) {
		// The cast assumes the id names a TextView under root.
		TextView field = (TextView) root.findViewById(id);
		field.requestFocus();
		// Both the view and the activity's shadow get the focus, so anything that asks the
		// activity for its current focus sees this field when the text changes.
		shadowOf(page).setCurrentFocus(field);
		field.setText(text);
	}

	private static Activity login(String username, String password) throws Exception {
		// Clearing the global user makes the screen open logged out, whatever an earlier test left
		// behind.
		GlobleValue.setUserBean(null);
		final Activity page = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
		type(page, page.getWindow().getDecorView(), R.id.et_username, username);
		type(page, page.getWindow().getDecorView(), R.id.et_password, password);
		page.findViewById(R.id.but_login).performClick();
		// A finishing page is the sign that the login went through, so this method returns only
		// once the page has closed.
		StandIn.await(() -> page.isFinishing());
		return page;
	}

	@Test
	public void registeredUserIsLoggedInAndCanLogInAgain() throws Exception {
		final State state = StandIn.server().state();
		GlobleValue.setUserBean(null);
		final Activity page = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
		page.findViewById(R.id.id_tv_register).performClick();
		// The register tap adds a fragment tagged "register"; idling the main looper runs that
		// transaction, so findFragmentByTag can find its view.
		shadowOf(Looper.getMainLooper()).idle();
		View form = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("register").getView();
		type(page, form, R.id.et_username, "frank");
		type(page, form, R.id.et_password, "frank123");
		type(page, form, R.id.id_et_phone_number, "13900000077");
		form.findViewById(R.id.id_tv_get_verification_code).performClick();
		// Asking for a code makes the server record one for the number; the test waits until
		// lastCode returns it, then types that same code.
		StandIn.await(() -> state.lastCode("13900000077") != null);
		type(page, form, R.id.id_et_phone_code, state.lastCode("13900000077"));
		form.findViewById(R.id.but_register).performClick();
		StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof GtDialog);
		// Registering brings up a GtDialog, and the view whose whole text is "验证" is clicked in
		// it.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "验证").performClick();
		StandIn.await(() -> page.isFinishing());
		State.User frank = state.byName("frank");
		// The new user's uid must be the one now logged in, and the server must keep the typed
		// phone number.
		assertEquals(frank.uid, GlobleValue.getUserBean().getId());
		assertEquals("13900000077", frank.mobile);

		login("frank", "frank123");
		assertEquals(frank.uid, GlobleValue.getUserBean().getId());
		// The encpass is read with the first page as context, although the second login used a new
		// activity.
		assertEquals(frank.encpass, SaveUserInfoUtils.getEncpass(page));
	}

	@Test
	public void logoutInSettingsEndsTheSession() throws Exception {
		final State state = StandIn.server().state();
		login("dave", "dave123");
		final String encpass = state.byName("dave").encpass;
		final Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.id_setting_logout).performClick();
		// A changed encpass for dave on the server shows that the logout reached it; the local
		// checks run only after that.
		StandIn.await(() -> !encpass.equals(state.byName("dave").encpass));
		assertEquals(true, settings.isFinishing());
		assertNull(GlobleValue.getUserBean());
		// An empty string, not null, is expected once the session has ended.
		assertEquals("", SaveUserInfoUtils.getEncpass(settings));
	}

	/**
	 * Depth-first search for the first TextView whose whole text equals text. Children are tried
	 * in index order, and null comes back when nothing matches. Buttons match too, since Button
	 * extends TextView.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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
