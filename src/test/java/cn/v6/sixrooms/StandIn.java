package cn.v6.sixrooms;

import static org.robolectric.Shadows.shadowOf;

import java.net.URI;
import java.util.concurrent.Callable;

import org.robolectric.util.ReflectionHelpers;

import android.os.Looper;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import host.Phone;
import server.StandInServer;

/** The stand-in servers for tests, started once on the address the app's setting names. */
public final class StandIn {
	private static StandInServer server;

	private StandIn() {
	}

	public static synchronized StandInServer server() throws java.io.IOException {
		if (server == null) {
			server = StandInServer.start(URI.create(UrlStrs.SERVER).getPort());
		}
		return server;
	}

	/**
	 * A phone on the stand-in, with its devices, and no recent tap: each test's clock starts anew
	 * while the app's time of the last tap stays from the test before.
	 */
	public static Phone phone() throws java.io.IOException {
		Phone.devices();
		ReflectionHelpers.setStaticField(FastDoubleClickUtil.class, "lastClickTime", -1000L);
		return new Phone(server());
	}

	/** Runs the main looper until the condition holds, as answers arrive from background threads. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
