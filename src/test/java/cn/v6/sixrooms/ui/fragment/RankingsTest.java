package cn.v6.sixrooms.ui.fragment;

import static org.junit.Assert.assertEquals;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.ui.phone.HallActivity;
import cn.v6.sixrooms.ui.phone.HallRankingActivity;
import host.Phone;
import host.PhoneContext;

/** Rankings from the discover page: the star list of each period ranks by that period's gifts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class RankingsTest {
	private static final Pattern NAME = Pattern.compile("#ranking_adapter_tv_code \"([^\"]*)\"");


	private static String first(Phone phone) {
		Matcher m = NAME.matcher(phone.screen(""));
		return m.find() ? m.group(1) : null;
	}

	@Test
	public void eachPeriodRanksByItsOwnGifts() throws Exception {
		Phone phone = StandIn.phone();
		phone.open(new Intent(RuntimeEnvironment.getApplication(), HallActivity.class));
		phone.perform("click rb_discover", "click id_rl_find_paihang");
		StandIn.await(() -> phone.screen("").contains("#star_rank_title_tv \"明星榜\""));
		phone.perform("wait 600", "item ranking_content_lv 1"); // a tap soon after the last one counts as a repeat
		assertEquals(HallRankingActivity.class, phone.top().getClass());
		// alice got a car from dave today, bob six cars from him five days ago
		StandIn.await(() -> "爱丽丝".equals(first(phone)));
		phone.perform("click rb_ranking_sub1");
		assertEquals("小鲍", first(phone));
		phone.perform("click rb_ranking_sub3");
		assertEquals("爱丽丝", first(phone));
	}
}
