/*
 * Host driver, inside Robolectric: see Host. Not a test: surefire does not pick it up by name.
 */
package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneContext.class)
public class HostRun {

	@Test
	public void run() throws Exception {
		StandInServer server = StandInServer.start(0);
		System.setProperty("v6.server", server.baseUrl());
		try {
			Phone.devices();
			Phone phone = new Phone(server);
			phone.launch();
			System.out.print(phone.screen("start"));
			for (String step : System.getProperty("host.steps", "").split("\n")) {
				if (step.trim().length() > 0) {
					phone.perform(step.trim());
					System.out.print(phone.screen(step.trim()));
				}
			}
		} finally {
			server.stop();
		}
	}
}
