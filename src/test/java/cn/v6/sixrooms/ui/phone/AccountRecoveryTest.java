/*
 * Walks the login page's two recovery flows for user erin: first finding the user name by mobile
 * and a texted code, then resetting the password the same way. textCode() records the last SMS for
 * the mobile before a step and waits until a different one appears, so the code steps that follow
 * run only after a new text was sent. Both flows end back on the login page with the user name
 * filled in. The reset changes the server's stored password, which restorePassword() puts back
 * after the test.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.widget.TextView;

import cn.v6.sixrooms.StandIn;
import cn.v6.zpxcbvn.R;
import host.Phone;
import host.PhoneContext;
import server.State;

/** From the login page, with a code texted to the bound mobile: the user name found, then a new password set. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class AccountRecoveryTest {
	/**
	 * The mobile bound to user erin in the server state, to which the codes are texted.
	 */
	private static final String ERINS_MOBILE = "13800000005";


	@After
	public void restorePassword() throws Exception {
		// Put back after each test, since the reset changes the shared server user's password.
		StandIn.server().state().byName("erin").password = "erin123";
	}

	/** Asks for a code with the step and waits until the stand-in has texted it. */
	private static void textCode(Phone phone, String step) throws Exception {
		final State state = StandIn.server().state();
		// The wait below compares against the text sent before this step, so an older code cannot
		// end it.
		final String before = state.lastSms(ERINS_MOBILE);
		phone.perform(step);
		StandIn.await(() -> !before.equals(state.lastSms(ERINS_MOBILE)));
	}

	private static String field(Phone phone, int id) {
		return ((TextView) phone.top().findViewById(id)).getText().toString();
	}

	@Test
	public void findsTheUserNameAndResetsThePassword() throws Exception {
		Phone phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), UserManagerActivity.class));
		phone.perform("click id_tv_forget_username", "type id_et_retrieve_phone " + ERINS_MOBILE);
		textCode(phone, "click id_tv_get_verification_code");
		// wait 500 gives the code check time to answer before the screen is checked.
		phone.perform("type id_et_retrieve_code {sms}", "click id_btn_retrieve_next", "wait 500");
		assertEquals(FindUsernameActivity.class, phone.top().getClass());
		// Choosing the found name returns to the login page with that name filled in.
		phone.perform("text erin");
		assertEquals(UserManagerActivity.class, phone.top().getClass());
		assertEquals("erin", field(phone, R.id.et_username));

		phone.perform("click id_tv_forget_password");
		// The reset page starts with the user name carried over from the login page.
		assertEquals("erin", field(phone, R.id.id_et_retrieve_username));
		phone.perform("type id_et_retrieve_phone " + ERINS_MOBILE);
		textCode(phone, "click id_tv_get_verification_code");
		phone.perform("type id_et_retrieve_code {sms}", "click id_btn_retrieve_next", "wait 500");
		assertEquals(ResetPasswordActivity.class, phone.top().getClass());
		phone.perform("type id_et_reset_password erin456", "type id_et_reset_confirm_password erin456",
				"click id_btn_reset_password", "text 确定", "wait 500");
		assertTrue(phone.screen("").contains("\"密码重设成功，请使用新密码登录\""));
		// The server now stores the new password, which restorePassword puts back.
		assertEquals("erin456", StandIn.server().state().byName("erin").password);
		phone.perform("text 确定");
		assertEquals(UserManagerActivity.class, phone.top().getClass());
		assertEquals("erin", field(phone, R.id.et_username));
	}
}
