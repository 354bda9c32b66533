/*
 * Host driver, inside Robolectric: see Host. Not a test: surefire does not pick it up by name.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HostRun {
	private final Deque<Activity> stack = new ArrayDeque<Activity>();

	@Test
	public void run() throws Exception {
		StandInServer server = StandInServer.start(0);
		System.setProperty("v6.server", server.baseUrl());
		try {
			Context context = RuntimeEnvironment.getApplication();
			bindServices(context);
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			start(launch);
			print("start");
			for (String step : System.getProperty("host.steps", "").split("\n")) {
				if (step.trim().length() > 0) {
					perform(step.trim());
					print(step.trim());
				}
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * Robolectric hands a bound ServiceConnection no binder of its own: as the phone does, the
	 * app's own-process services are created and their binders handed to bindService.
	 */
	public static void bindServices(Context context) throws Exception {
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
				PackageManager.GET_SERVICES);
		for (ServiceInfo s : info.services == null ? new ServiceInfo[0] : info.services) {
			if (!context.getPackageName().equals(s.processName)) {
				continue;
			}
			Intent intent = new Intent().setClassName(context, s.name);
			Service service = Robolectric.buildService(Class.forName(s.name).asSubclass(Service.class), intent)
					.create().get();
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
					new ComponentName(context, s.name), service.onBind(intent));
		}
	}

	private void start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		stack.push(Robolectric.buildActivity(cls, intent).setup().get());
		settle(300);
	}

	private void perform(String step) throws Exception {
		String[] words = step.split("\\s+", 3);
		Activity top = stack.peek();
		if ("click".equals(words[0])) {
			find(top, words[1]).performClick();
		} else if ("type".equals(words[0])) {
			((TextView) find(top, words[1])).setText(words.length > 2 ? words[2] : "");
		} else if ("back".equals(words[0])) {
			top.onBackPressed();
		} else if ("wait".equals(words[0])) {
			settle(words.length > 1 ? Integer.parseInt(words[1]) : 2000);
		} else {
			throw new IllegalArgumentException("unknown step: " + step);
		}
		settle(300);
	}

	private View find(Activity activity, String idName) {
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
		if (view == null) {
			throw new IllegalArgumentException("no view " + idName + " in " + activity.getClass().getSimpleName());
		}
		return view;
	}

	/** Runs the main looper along with the clock for a while, so background answers and delayed posts arrive. */
	private void settle(int millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
			Activity top = stack.peek();
			Intent next = top == null ? null : shadowOf(top).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				start(next);
			}
			while (!stack.isEmpty() && stack.peek().isFinishing() && stack.size() > 1) {
				stack.pop();
			}
		} while (System.currentTimeMillis() < end);
	}

	private void print(String step) {
		Activity top = stack.peek();
		System.out.println("== " + step + " -> " + (top == null ? "(none)" : top.getClass().getName()
				+ (top.isFinishing() ? " (finishing)" : "")));
		if (top != null) {
			dump(top, top.getWindow().getDecorView(), "  ");
		}
	}

	private void dump(Activity activity, View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		String id = "";
		if (view.getId() != View.NO_ID) {
			try {
				id = activity.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException noName) {
				id = "";
			}
		}
		String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
		if (id.length() > 0 || text.length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + (id.length() > 0 ? " #" + id : "")
					+ (text.length() > 0 ? " \"" + text.replace('\n', ' ') + "\"" : ""));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				dump(activity, group.getChildAt(i), indent + "  ");
			}
		}
	}
}
