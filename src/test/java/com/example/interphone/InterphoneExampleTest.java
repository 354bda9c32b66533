package com.example.interphone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;

/** The intercom starts against a local peer and stops at the licence check, which refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterphoneExampleTest {

	@Test
	public void licenceCheckRefusesTheIntercom() {
		String log = InterphoneExample.run(RuntimeEnvironment.getApplication());
		assertTrue(log, log.contains("intercom started, running=true"));
		assertTrue(log, log.contains("licence check refused (NullPointerException"));
		assertTrue(log, log.contains("echo peer got 0 packets"));
		assertTrue(log, log.contains("intercom stopped, running=false"));
		assertFalse(log, log.contains("still running"));
	}
}
