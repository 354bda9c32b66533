/*
 * Sets the v6.server system property, then checks that URL_INDEX_INFO starts with that address. It
 * also checks that UrlUtils puts the padapi page first and then the parameters in list order.
 */
package cn.v6.sixrooms.constants;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.AfterClass;
import org.junit.Test;

import cn.v6.sixrooms.utils.UrlUtils;

/** Every request address is built on the server the "v6.server" setting names. */
public class UrlStrsTest {

	@AfterClass
	public static void restore() {
		// Clearing the property after the class keeps the test address from reaching later test
		// classes in the same JVM.
		System.clearProperty("v6.server");
	}

	@Test
	public void urlsFollowTheServerSetting() {
		System.setProperty("v6.server", "http://127.0.0.1:23456");
		assertEquals("http://127.0.0.1:23456/coop/mobile/index.php", UrlStrs.URL_INDEX_INFO);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", "7"));
		params.add(new BasicNameValuePair("p", "2"));
		// Gives the expected order: padapi=coop-mobile-x.php first, then uid=7 and p=2 as they
		// were added.
		assertEquals(UrlStrs.URL_INDEX_INFO + "?padapi=coop-mobile-x.php&uid=7&p=2",
				UrlUtils.getUrl(UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-x.php"), params));
	}
}
