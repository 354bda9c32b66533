/*
 * Logs in user 1004 by setting the global user bean and storing that user's server encpass. It
 * then opens AlipayActivity, waits for the amount text to fill and taps pay. The test waits for a
 * dialog showing the pay_not_finished string, matched with LoginScreenTest.shows, and requires
 * that the activity's result code is not RESULT_OK.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.widget.TextView;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

/** Alipay recharge: the amount list, the order, the pay call (unpaid) and the screen's answer. */
@RunWith(RobolectricTestRunner.class)
public class AlipayScreenTest {

	@Test
	public void unpaidAnswerIsReportedAsNotPaid() throws Exception {
		UserBean dave = new UserBean();
		dave.setId("1004");
		GlobleValue.setUserBean(dave);
		// The encpass comes from the server's own record for 1004, so the stored session matches
		// the user bean set above.
		SaveUserInfoUtils.saveEncpass(RuntimeEnvironment.getApplication(), StandIn.server().state().user("1004").encpass);

		final Activity pay = Robolectric.buildActivity(AlipayActivity.class).setup().get();
		final TextView amount = (TextView) pay.findViewById(R.id.tv_pay_content);
		StandIn.await(() -> amount.getText().length() > 0);
		pay.findViewById(R.id.btn_pay).performClick();
		final String notPaid = pay.getString(R.string.pay_not_finished);
		// The null check comes first because no dialog may exist yet while the pay call is still
		// pending.
		StandIn.await(() -> ShadowDialog.getLatestDialog() != null
				&& LoginScreenTest.shows(ShadowDialog.getLatestDialog(), notPaid));
		assertNotEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(pay).getResultCode());
	}
}
