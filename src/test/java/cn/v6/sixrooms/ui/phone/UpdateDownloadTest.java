package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import cn.v6.sixrooms.StandIn;
import cn.v6.zpxcbvn.R;
import host.Phone;
import host.PhoneContext;
import server.State;

/** The hall offers a newer version; 升级 downloads it and hands the file to the package installer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class UpdateDownloadTest {
	private State state;
	private Intent install;

	@After
	public void noUpdate() {
		state.latestAppCode = 0; // as seeded, for the other tests
	}

	@Test
	public void upgradeDownloadsTheFileAndHandsItToTheInstaller() throws Exception {
		state = StandIn.server().state();
		state.latestAppCode = 37;
		Phone phone = StandIn.phone();
		Application app = RuntimeEnvironment.getApplication();
		phone.open(new Intent(app, HallActivity.class));
		StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("发现新版本",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
		// the finger on 升级; the install intent is taken here, before the phone would pass it on
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		StandIn.await(() -> (install = shadowOf(app).getNextStartedActivity()) != null);

		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		byte[] served;
		try (InputStream in = new URL(StandIn.server().baseUrl() + "download/app_37.apk").openStream()) {
			served = in.readAllBytes();
		}
		assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}
}
