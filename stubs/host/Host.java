/*
 * Host driver: the phone for a run of the app. Starts the stand-in servers on this machine, boots
 * Robolectric with the app's manifest, launches the launcher activity and follows the steps given
 * on the command line (or, with -f FILE, one step a line in a file), printing after each step the
 * activity shown, the texts and ids of its visible views, its dialogs and popups, each toast shown
 * during the step (with its text at its show) and the posted notifications.
 *
 * Steps (ID: a view's id name, e.g. btn_login; N counts from 1): click ID [N] | touch ID X Y |
 * type ID TEXT | text TEXT [N] | item ID N | back | wait [MS] | launch CLASS KEY=VALUE... |
 * other USER live|stop.
 * See Phone.
 */
package host;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Host {

	public static void main(String[] args) throws Exception {
		List<String> steps = new ArrayList<String>();
		if (args.length == 2 && "-f".equals(args[0])) {
			for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
				if (line.trim().length() > 0 && !line.trim().startsWith("#")) {
					steps.add(line.trim());
				}
			}
		} else {
			// "click a, wait, back" or separate arguments
			for (String step : String.join(" ", Arrays.asList(args)).split(",")) {
				if (step.trim().length() > 0) {
					steps.add(step.trim());
				}
			}
		}
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		System.setProperty("host.steps", String.join("\n", steps));
		Result result = JUnitCore.runClasses(HostRun.class);
		for (Failure failure : result.getFailures()) {
			System.out.println("host: " + failure.getMessage());
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
