package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.TextView;

import cn.v6.sixrooms.StandIn;
import cn.v6.zpxcbvn.R;

/** Someone's personal page, opened as its callers open it, shows the server's user info. */
@RunWith(RobolectricTestRunner.class)
public class PersonalScreenTest {

	@Test
	public void alicesPageShowsHerName() throws Exception {
		StandIn.server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class);
		intent.putExtra(PersonalActivity.TAG, PersonalActivity.TAG_DEFAULT);
		intent.putExtra(PersonalActivity.UID, "1001");
		PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
		final TextView name = (TextView) page.findViewById(R.id.nickname_personal);
		StandIn.await(() -> name.getText().length() > 0);
		assertEquals("爱丽丝", name.getText().toString());
		assertEquals("爱丽丝的资料", ((TextView) page.findViewById(R.id.id_tv_personal_title_name)).getText().toString());
		assertEquals("101", ((TextView) page.findViewById(R.id.roomid_text_personal)).getText().toString());
	}
}
