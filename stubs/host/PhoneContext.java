/*
 * The phone's service manager (host driver, test code): a shadow of ContextImpl that runs the app's
 * services as Android does. A service started with startService or bound with BIND_AUTO_CREATE is
 * created once, whatever its process (the app binds with BIND_AUTO_CREATE only); each start gets onStartCommand; binds share the instance and
 * its binder; stopService, stopSelf and the last unbind destroy it once it is neither started nor
 * bound. ActivityManager lists the running ones. Everything else is Robolectric's ShadowContextImpl.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class PhoneContext extends ShadowContextImpl {
	/** A created service. */
	private static final class Running {
		final ComponentName name;
		final ServiceController<? extends Service> controller;
		final Map<Intent.FilterComparison, IBinder> binders = new HashMap<Intent.FilterComparison, IBinder>();
		final Set<ServiceConnection> connections = new LinkedHashSet<ServiceConnection>();
		boolean started;
		int lastStartId;

		Running(ComponentName name, ServiceController<? extends Service> controller) {
			this.name = name;
			this.controller = controller;
		}
	}

	private static final Map<String, Running> running = new LinkedHashMap<String, Running>();
	private static final Map<ServiceConnection, Running> bound = new HashMap<ServiceConnection, Running>();
	/** The app the services run in: a new one (the next test) starts with none. */
	private static Context app;

	private static void forNewApp() {
		if (app != RuntimeEnvironment.getApplication()) {
			app = RuntimeEnvironment.getApplication();
			running.clear();
			bound.clear();
		}
	}

	@Implementation
	protected ComponentName startService(final Intent intent) {
		forNewApp();
		final ComponentName name = resolve(intent);
		if (name == null) {
			return super.startService(intent);
		}
		post(new Runnable() {
			@Override
			public void run() {
				Running service = create(name, intent);
				service.started = true;
				service.controller.get().onStartCommand(intent, 0, ++service.lastStartId);
			}
		});
		return name;
	}

	@Implementation
	protected boolean stopService(Intent intent) {
		forNewApp();
		ComponentName name = resolve(intent);
		if (name == null) {
			return super.stopService(intent);
		}
		final Running service = running.get(name.getClassName());
		if (service == null) {
			return false;
		}
		post(new Runnable() {
			@Override
			public void run() {
				service.started = false;
				destroyIfUnused(service);
			}
		});
		return true;
	}

	@Implementation
	protected boolean bindService(final Intent intent, final ServiceConnection connection, int flags) {
		forNewApp();
		final ComponentName name = resolve(intent);
		if (name == null) {
			return super.bindService(intent, connection, flags);
		}
		post(new Runnable() {
			@Override
			public void run() {
				Running service = create(name, intent);
				Intent.FilterComparison key = new Intent.FilterComparison(intent);
				IBinder binder = service.binders.get(key);
				if (!service.binders.containsKey(key)) {
					binder = service.controller.get().onBind(intent);
					service.binders.put(key, binder);
				}
				service.connections.add(connection);
				bound.put(connection, service);
				if (binder != null) {
					connection.onServiceConnected(name, binder);
				}
			}
		});
		return true;
	}

	@Implementation
	protected void unbindService(ServiceConnection connection) {
		forNewApp();
		final Running service = bound.remove(connection);
		if (service == null) {
			super.unbindService(connection);
			return;
		}
		service.connections.remove(connection);
		post(new Runnable() {
			@Override
			public void run() {
				destroyIfUnused(service);
			}
		});
	}

	/** Called by the phone between steps: a service that stopped itself goes once unbound. */
	static void tick() {
		forNewApp();
		for (Running service : new ArrayList<Running>(running.values())) {
			if (service.started && shadowOf(service.controller.get()).isStoppedBySelf()) {
				service.started = false;
				destroyIfUnused(service);
			}
		}
	}

	/** The app's own service the intent names, or null for another app's. */
	private static ComponentName resolve(Intent intent) {
		Context app = RuntimeEnvironment.getApplication();
		ComponentName name = intent.getComponent();
		if (name == null) {
			ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
			name = info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
		}
		return name != null && app.getPackageName().equals(name.getPackageName()) ? name : null;
	}

	private static Running create(ComponentName name, Intent intent) {
		Running service = running.get(name.getClassName());
		if (service == null) {
			try {
				Class<? extends Service> type = Class.forName(name.getClassName()).asSubclass(Service.class);
				service = new Running(name, Robolectric.buildService(type, new Intent(intent)).create());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			running.put(name.getClassName(), service);
			listRunning();
		}
		return service;
	}

	private static void destroyIfUnused(Running service) {
		if (service.started || !service.connections.isEmpty() || running.get(service.name.getClassName()) != service) {
			return;
		}
		running.remove(service.name.getClassName()); // before onDestroy, which may run other queued work
		listRunning();
		for (Intent.FilterComparison key : service.binders.keySet()) {
			service.controller.get().onUnbind(key.getIntent());
		}
		service.controller.destroy();
	}

	private static void listRunning() {
		List<ActivityManager.RunningServiceInfo> infos = new ArrayList<ActivityManager.RunningServiceInfo>();
		for (Running service : running.values()) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = service.name;
			infos.add(info);
		}
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setServices(infos);
	}

	/** As the system does, services are created and called on the main thread, after the caller's turn. */
	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
