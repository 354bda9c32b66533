package cn.v6.sixrooms;

import static org.robolectric.Shadows.shadowOf;

import java.net.URI;
import java.util.concurrent.Callable;

import android.os.Looper;

import cn.v6.sixrooms.constants.UrlStrs;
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
