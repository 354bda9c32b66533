/*
 * Checks carol's settings end to end through a host Phone. Steps go in as perform commands ("click
 * id", "type id text", "text label", "wait ms", "back"), and their effects are read from the
 * screen and from carol's record in the shared server State. Before each test, openSettings logs
 * carol in with RoomLogin.as and opens SettingActivity. Afterwards, restoreCarol resets her
 * mobile, password, visibility and the latest app code, and logs her out, so no test depends on
 * another having run.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;
import host.Phone;
import host.PhoneContext;
import server.State;

/** Carol's settings: binding a phone, a new password, online visibility, feedback and the update check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class AccountSettingsTest {
	/**
	 * Set before each test. carol is the live record the server changes, so the tests read their
	 * results straight from it.
	 */
	private State state;
	private State.User carol;
	private Phone phone;

	@Before
	public void openSettings() throws Exception {
		// each test's phone clock starts anew, the app's time of the last tap stays: tell it of none
		state = StandIn.server().state();
		carol = state.byName("carol");
		RoomLogin.as(carol.uid);
		phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
	}

	@After
	public void restoreCarol() {
		// These are the fields the tests change. An empty mobile is what makes the bind test start
		// from the unbound label.
		carol.mobile = "";
		carol.password = "carol123";
		carol.visible = true;
		state.latestAppCode = 0;
		RoomLogin.out();
	}

	// the settings pages take a tap soon after the last one for a repeat: the steps wait 600 ms between taps

	private String shown(int id) {
		// Reads the text of a view on the topmost activity; the cast fails if the id names
		// something other than a TextView.
		return ((TextView) phone.top().findViewById(id)).getText().toString();
	}

	@Test
	public void bindsAPhoneWithTheTextedCode() throws Exception {
		// The bind state may not be shown at once, so the test waits for the unbound label before
		// tapping.
		StandIn.await(() -> "未绑定".equals(shown(R.id.id_tv_bount_state_setting)));
		phone.perform("click id_rl_mobile_binding_layout", "type id_et_bundle_phone_number 13900000088",
				"click id_btn_bundle_phone_next", "text 确定");
		// The later type step uses {sms}, which needs a text already sent to the number, so the
		// test waits until lastSms for it is non-empty.
		StandIn.await(() -> !state.lastSms("13900000088").isEmpty());
		phone.perform("type id_et_msg_verify_code {sms}", "click id_btn_msg_verify_submit", "wait 500");
		// The screen dump shows the number masked as 139****0088: its first three and last four
		// digits.
		assertTrue(phone.screen("").contains("\"手机139****0088绑定成功\""));
		assertEquals("13900000088", carol.mobile);
		phone.perform("text 确定");
		assertEquals(SettingActivity.class, phone.top().getClass());
		StandIn.await(() -> "已经绑定(139****0088)".equals(shown(R.id.id_tv_bount_state_setting)));
	}

	@Test
	public void newPasswordIsStoredAndLogsOut() throws Exception {
		// The 600 ms wait spaces the second tap beyond the repeat-tap window described above.
		phone.perform("click id_rl_security_layout", "wait 600", "click llModifyPwd", "type id_et_old_password carol123",
				"type id_et_new_password carol456", "type id_et_confirm_password carol456",
				"click id_btn_modify_password");
		StandIn.await(() -> phone.top() instanceof DialogSupportCustomizeActivity);
		// the activity shows its dialog as it is created
		assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "密码修改成功"));
		// Changing the password ends the session: the server holds the new password, the global
		// user is cleared and the stored encpass is empty.
		assertEquals("carol456", carol.password);
		assertNull(GlobleValue.getUserBean());
		assertEquals("", SaveUserInfoUtils.getEncpass(phone.top()));
	}

	@Test
	public void invisibilityIsStoredAndReadBack() throws Exception {
		StandIn.await(() -> "显身".equals(shown(R.id.id_tv_online_state_setting)));
		phone.perform("click id_rl_online_state_layout", "click id_rl_invisible");
		StandIn.await(() -> phone.top().findViewById(R.id.id_iv_invisible_check).isShown());
		// The choice reaches the server as soon as the check mark shows.
		assertFalse(carol.visible);
		phone.perform("back", "back");
		// A freshly opened SettingActivity must show the stored invisible state rather than the
		// page's own earlier label.
		phone.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
		StandIn.await(() -> "隐身".equals(shown(R.id.id_tv_online_state_setting)));
	}

	@Test
	public void feedbackNeedsATextAndIsSent() throws Exception {
		phone.perform("click id_tv_feedback_setting", "wait 600", "click id_btn_feedback_submit");
		// Submitting with no text only raises a toast and leaves the feedback page on top.
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertEquals(SendFeedbackActivity.class, phone.top().getClass());
		phone.perform("type id_et_feedback_content 进房卡顿", "type id_et_feedback_contact 13900000001",
				"click id_btn_feedback_submit");
		// The server records a report as "feedback", uid, content and contact separated by single
		// spaces; the test waits for exactly that line.
		StandIn.await(() -> state.reports.contains("feedback " + carol.uid + " 进房卡顿 13900000001"));
		phone.perform("wait 300");
		// After the send, a DialogActivity is expected on top.
		assertEquals(DialogActivity.class, phone.top().getClass());
	}

	@Test
	public void updateCheckTellsNoneThenOffersTheNewVersion() throws Exception {
		phone.perform("click id_rl_update_version_layout");
		// With latestAppCode at 0 from the reset, the check reports the current version as the
		// newest.
		StandIn.await(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// Raising the code to 37 makes the next check open a dialog whose #title and #content
		// lines name version 37.
		state.latestAppCode = 37;
		phone.perform("wait 600", "click id_rl_update_version_layout");
		StandIn.await(() -> phone.screen("").contains("#title \"发现新版本\""));
		assertTrue(phone.screen("").contains("#content \"版本 37\""));
	}

	/**
	 * Same walk as a label search, but by substring. It returns true when any TextView at or under
	 * view contains text.
	 */
	private static boolean text(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (text(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
