/*
 * Checks logging in through UserManagerActivity. loginAs types the name and password and clicks
 * the login button; each test then waits for either the page to finish or the error dialog to
 * show. The right password must leave GlobleValue holding user 1004 and SaveUserInfoUtils holding
 * that user's server-side encpass, and the wrong one leaves no user and an empty encpass.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

/** Login through the login page: typed name and password, the login button, and what the app then holds. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

	private Activity loginAs(String username, String password) throws Exception {
		StandIn.server();
		GlobleValue.setUserBean(null); // static: another test may have logged in
		Activity page = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
		((TextView) page.findViewById(R.id.et_username)).setText(username);
		((TextView) page.findViewById(R.id.et_password)).setText(password);
		// The click only starts the login, so callers wait on its outcome.
		page.findViewById(R.id.but_login).performClick();
		return page;
	}

	@Test
	public void rightPasswordLogsIn() throws Exception {
		final Activity page = loginAs("dave", "dave123");
		// A finishing page is taken as the sign that the login went through.
		StandIn.await(() -> page.isFinishing());
		assertEquals("1004", GlobleValue.getUserBean().getId());
		assertEquals(StandIn.server().state().user("1004").encpass, SaveUserInfoUtils.getEncpass(page));
	}

	@Test
	public void wrongPasswordShowsTheErrorAndStaysLoggedOut() throws Exception {
		final Activity page = loginAs("dave", "wrong");
		final String error = page.getString(R.string.tip_login_password_error);
		// The dialog must be showing and must hold a TextView equal to the error string; it is not
		// enough for the dialog to exist.
		StandIn.await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog(), error));
		assertFalse(page.isFinishing());
		assertNull(GlobleValue.getUserBean());
		// An empty string is what getEncpass gives here when nothing was saved.
		assertEquals("", SaveUserInfoUtils.getEncpass(page));
	}

	static boolean shows(Dialog dialog, String text) {
		return dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text);
	}

	private static boolean contains(View view, String text) {
		// Unlike the find helper in the hall test, this matches the whole text exactly and ignores
		// whether the view is shown. The recursion returns at the first match.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (contains(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
