/*
 * The phone of the host driver (test code; it replaces no app class). It runs the app's activities as
 * Android does: a back stack with the lifecycle (starting one pauses and stops the one below; a
 * finishing one is paused, stopped and destroyed, its result goes to the caller's onActivityResult,
 * and the one below is restarted and resumed), launch modes, the manifest's screenOrientation and
 * turning when an activity asks for another orientation, focus on tapped and typed fields. It holds a
 * back and a front camera, an AAC encoder, two pictures in its gallery, and small gallery, camera and
 * crop apps that answer the app's pick, capture and crop requests. A finger's steps touch the shown
 * windows (the top activity and its dialogs and popups), which puts them, and the windows shown after
 * the first touch, in touch mode, and screen()
 * tells what they show, with the toasts shown since (each with its text at its show) and the posted
 * notifications.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Layout;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sixrooms.ImPeer;
import cn.v6.sixrooms.engine.LiveRoomEngine;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import server.StandInServer;
import server.State;

public final class Phone {
	/** An activity on the back stack. */
	private static final class Record {
		final ActivityController<? extends Activity> controller;
		final Intent intent;
		/** The activity that started this one for a result, or null. */
		final Record caller;
		boolean stopped;

		Record(ActivityController<? extends Activity> controller, Intent intent, Record caller) {
			this.controller = controller;
			this.intent = intent;
			this.caller = caller;
		}

		Activity activity() {
			return controller.get();
		}
	}

	/** A shown window: the top activity's, a dialog's or a popup's. */
	private static final class Window {
		final View root;
		final String kind;

		Window(View root, String kind) {
			this.root = root;
			this.kind = kind;
		}
	}

	private final Deque<Record> stack = new ArrayDeque<Record>();
	private final Application app = RuntimeEnvironment.getApplication();
	/** The servers the phone talks to (other phones, too, and the text messages they send). */
	private final StandInServer server;
	/** The texts of the toasts shown since the last screen, each as it was at its show. */
	private final List<String> toasts = new ArrayList<String>();

	public Phone(StandInServer server) {
		this.server = server;
		// the app shows one Toast again with a new text: the phone notes the text at each show
		List<Toast> shown = new ArrayList<Toast>() {
			@Override
			public boolean add(Toast toast) {
				toasts.add(ReflectionHelpers.<String>getField(Shadow.extract(toast), "text"));
				return super.add(toast);
			}
		};
		shown.addAll(shadowOf(app).getShownToasts());
		ReflectionHelpers.setField(shadowOf(app), "shownToasts", shown);
	}

	/**
	 * What the phone holds before the app runs: a mounted card, a back and a front camera, the AAC
	 * encoder, two pictures in the gallery.
	 */
	public static void devices() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (int facing : new int[] { Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT }) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			info.orientation = 90;
			ShadowCamera.addCameraInfo(facing, info);
		}
		// the encoder's input buffers hold a 4 KB read from the microphone
		ShadowMediaCodec.addEncoder("audio/mp4a-latm",
				new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
		File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
				PhoneMedia.BUCKET);
		camera.mkdirs();
		PhoneMedia.pictures.clear();
		int[] colours = { 0x2E7D32, 0xC62828 };
		for (int i = 0; i < colours.length; i++) {
			File file = new File(camera, "IMG_" + (i + 1) + ".png");
			write(picture(320, 240, colours[i], "png"), file);
			PhoneMedia.pictures.add(file);
		}
		ProviderInfo media = new ProviderInfo();
		media.authority = MediaStore.AUTHORITY;
		Robolectric.buildContentProvider(PhoneMedia.class).create(media);
	}

	/** Starts the app as the launcher does. */
	public void launch() throws Exception {
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null);
		settle(300);
	}

	/** Starts one of the app's activities as its own code would (tests open a screen this way). */
	public void open(Intent intent) throws Exception {
		start(intent, null);
		settle(300);
	}

	/** Steps one after another. */
	public void perform(String... steps) throws Exception {
		for (String step : steps) {
			perform(step);
		}
	}

	public Activity top() {
		Record top = stack.peek();
		return top == null ? null : top.activity();
	}

	/**
	 * One step: click ID [N] | touch ID X Y | type ID TEXT | text TEXT [N] | item ID N | swipe ID N |
	 * back | wait [MS] | launch CLASS KEY=VALUE... | other USER live|stop|say RID TEXT|im T KEY=VALUE...
	 * (N counts from 1; X Y a point inside the view in its own pixels; {sms} in TEXT is the last code
	 * texted to the phone).
	 */
	public void perform(String step) throws Exception {
		String[] words = step.trim().split("\\s+");
		String command = words[0];
		if ("click".equals(command)) {
			tap(find(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1));
		} else if ("touch".equals(command)) {
			touch(find(words[1], 1), Float.parseFloat(words[2]), Float.parseFloat(words[3]));
		} else if ("type".equals(command)) {
			String[] parts = step.trim().split("\\s+", 3);
			View field = find(parts[1], 1);
			focus(field);
			((TextView) field).setText(parts.length > 2 ? parts[2].replace("{sms}", server.state().lastSms()) : "");
		} else if ("text".equals(command)) {
			int n = 1;
			String text = step.trim().substring(4).trim();
			if (words.length > 2 && words[words.length - 1].matches("\\d+")) {
				n = Integer.parseInt(words[words.length - 1]);
				text = text.substring(0, text.lastIndexOf(' ')).trim();
			}
			TextView view = (TextView) findText(text, n);
			String shown = view.getText().toString();
			if (shown.trim().equals(text) || view.getLayout() == null) {
				tap(view);
			} else {
				tap(view, shown.indexOf(text), shown.indexOf(text) + text.length());
			}
		} else if ("item".equals(command)) {
			View list = find(words[1], 1);
			if (!(list instanceof AdapterView)) {
				throw new IllegalArgumentException(words[1] + " is no list or grid");
			}
			itemClick((AdapterView<?>) list, Integer.parseInt(words[2]) - 1);
		} else if ("swipe".equals(command)) {
			swipe((AdapterView<?>) find(words[1], 1), Integer.parseInt(words[2]) - 1);
		} else if ("back".equals(command)) {
			back();
		} else if ("wait".equals(command)) {
			settle(words.length > 1 ? Integer.parseInt(words[1]) : 2000);
		} else if ("launch".equals(command)) {
			launchFromOtherApp(words);
		} else if ("other".equals(command)) {
			otherPhone(words[1], words[2], step.trim().split("\\s+", 4));
		} else {
			throw new IllegalArgumentException("unknown step: " + step);
		}
		settle(600); // a finger takes this long before its next step
	}

	/** The real time up to which the phone's clock has run. */
	private long clockRun = System.currentTimeMillis();

	/**
	 * Runs the main looper along with the clock for a while, so background answers and delayed posts
	 * arrive. The phone's clock keeps up with the real one that the servers go by: each tick it moves
	 * on by the real time gone since it last ran, that of the steps and screens between included.
	 */
	public void settle(int millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		do {
			Thread.sleep(20);
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clockRun));
			clockRun = now;
			tick();
		} while (System.currentTimeMillis() < end);
	}

	/** What the phone does between frames: starts what was started, ends what finished, turns. */
	private void tick() throws Exception {
		ShadowInstrumentation instrumentation = org.robolectric.shadow.api.Shadow
				.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
		ShadowActivity.IntentForResult next;
		while ((next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult")) != null) {
			ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
			start(next.intent, next.requestCode >= 0 ? stack.peek() : null);
		}
		for (Record record : new ArrayList<Record>(stack)) {
			if (record.activity().isFinishing()) {
				finish(record);
			}
		}
		PhoneContext.tick();
		Record top = stack.peek();
		if (top != null) {
			turnTo(top.activity().getRequestedOrientation(), top);
		}
		for (Screen screen : new ArrayList<Screen>(screens)) {
			if (!screen.view.isShown()) {
				screens.remove(screen);
				for (SurfaceHolder.Callback callback : screen.getCallbacks()) {
					callback.surfaceDestroyed(screen);
				}
				screen.surface.release();
			}
		}
		if (top != null) {
			showSurfaces(top.activity().getWindow().getDecorView());
		}
		frame();
	}

	private Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

	/**
	 * A frame, as a screen draws one: each shown window is drawn, bottom first, at the clock's time, so
	 * every shown view's computeScroll and onDraw run (a pager's turn moves on, drawn animations step).
	 */
	private void frame() {
		for (Window window : windows()) {
			View root = window.root;
			if (root.getWidth() > 0 && root.getHeight() > 0) {
				if (frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
					frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				}
				ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime",
						SystemClock.uptimeMillis());
				root.draw(new Canvas(frame));
			}
		}
	}

	/**
	 * The screen under a shown SurfaceView (Robolectric gives it none): its callbacks hear it
	 * created and changed, and its canvas draws into a picture of the view's size, until the view is
	 * no longer shown. A GLSurfaceView gets none: the phone has no GL to render with.
	 */
	private static final class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
		final SurfaceView view;
		final Surface surface = new Surface(new SurfaceTexture(0));
		final Bitmap picture;

		Screen(SurfaceView view) {
			this.view = view;
			this.picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		}

		@Override
		public Canvas lockCanvas() {
			return new Canvas(picture);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
		}

		@Override
		public Surface getSurface() {
			return surface;
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, picture.getWidth(), picture.getHeight());
		}
	}

	private final List<Screen> screens = new ArrayList<Screen>();

	private void showSurfaces(View view) {
		if (view instanceof SurfaceView && !(view instanceof GLSurfaceView) && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
			ShadowSurfaceView shadow = Shadow.extract(view);
			if (!(shadow.getFakeSurfaceHolder() instanceof Screen)) {
				Screen screen = new Screen((SurfaceView) view);
				for (SurfaceHolder.Callback callback : shadow.getFakeSurfaceHolder().getCallbacks()) {
					screen.addCallback(callback);
				}
				ReflectionHelpers.setField(shadow, "fakeSurfaceHolder", screen);
				screens.add(screen);
				for (SurfaceHolder.Callback callback : screen.getCallbacks()) {
					callback.surfaceCreated(screen);
					callback.surfaceChanged(screen, PixelFormat.TRANSLUCENT, view.getWidth(), view.getHeight());
				}
			}
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			showSurfaces(((ViewGroup) view).getChildAt(i));
		}
	}

	private void start(Intent intent, Record caller) throws Exception {
		PackageManager pm = app.getPackageManager();
		ComponentName name = intent.getComponent();
		if (name == null) {
			ResolveInfo info = pm.resolveActivity(intent, 0);
			if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
				name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
			}
		}
		if (name == null || !app.getPackageName().equals(name.getPackageName())) {
			otherApp(intent, caller);
			return;
		}
		ActivityInfo info = pm.getActivityInfo(name, 0);
		Record existing = null;
		for (Record record : stack) {
			if (record.activity().getClass().getName().equals(name.getClassName())) {
				existing = record;
				break;
			}
		}
		boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
				|| (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
		boolean clearTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
				|| (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
		if (existing != null && (clearTop || (singleTop && existing == stack.peek()))) {
			while (stack.peek() != existing) {
				end(stack.peek());
			}
			if (singleTop || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
				// the activity takes the new intent
				if (existing.stopped) {
					existing.controller.restart();
					existing.stopped = false;
				} else {
					existing.controller.pause();
				}
				existing.controller.newIntent(intent);
				resume(existing);
				return;
			}
			end(existing);
		}
		Record below = stack.peek();
		if (below != null) {
			below.controller.pause().windowFocusChanged(false);
		}
		ActivityController<? extends Activity> controller = Robolectric
				.buildActivity(Class.forName(name.getClassName()).asSubclass(Activity.class), intent);
		if (info.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			controller.get().setRequestedOrientation(info.screenOrientation);
			turnTo(info.screenOrientation, null);
		}
		controller.setup().windowFocusChanged(true);
		Record record = new Record(controller, intent, caller);
		stack.push(record);
		if (below != null && !translucent(record.activity())) {
			below.controller.stop();
			below.stopped = true;
		}
	}

	private static boolean translucent(Activity activity) {
		TypedArray theme = activity.getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating });
		try {
			return theme.getBoolean(0, false) || theme.getBoolean(1, false);
		} finally {
			theme.recycle();
		}
	}

	/** Ends a finishing activity; if it was on top the one below comes back, with its result. */
	private void finish(Record record) {
		boolean top = record == stack.peek();
		if (top) {
			record.controller.pause().windowFocusChanged(false);
		}
		stack.remove(record);
		Record below = stack.peek();
		if (top && below != null && below.stopped) {
			below.controller.restart();
			below.stopped = false;
		}
		if (record.caller != null && stack.contains(record.caller)) {
			ShadowActivity finished = shadowOf(record.activity());
			shadowOf(record.caller.activity()).receiveResult(record.intent, finished.getResultCode(),
					finished.getResultIntent());
		}
		if (top && below != null) {
			resume(below);
		}
		if (!record.stopped) {
			record.controller.stop();
		}
		record.controller.destroy();
	}

	/** Ends an activity that another one's launch clears, without bringing the one below back. */
	private void end(Record record) {
		if (record == stack.peek()) {
			record.controller.pause().windowFocusChanged(false);
		}
		stack.remove(record);
		record.activity().finish();
		if (!record.stopped) {
			record.controller.stop();
		}
		record.controller.destroy();
	}

	private void resume(Record record) {
		Configuration now = app.getResources().getConfiguration();
		if (record.activity().getResources().getConfiguration().orientation != now.orientation) {
			record.controller.configurationChange();
		}
		record.controller.resume().topActivityResumed(true).windowFocusChanged(true);
	}

	/** Turns the phone when the activity (or the one about to start) asks for another orientation. */
	private void turnTo(int requested, Record record) {
		boolean landscape;
		switch (requested) {
		case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
		case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
		case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
		case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
			landscape = true;
			break;
		case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
		case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
		case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
		case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
			landscape = false;
			break;
		default:
			return;
		}
		int now = app.getResources().getConfiguration().orientation;
		if (landscape == (now == Configuration.ORIENTATION_LANDSCAPE)) {
			return;
		}
		RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
		if (record != null) {
			// handled in onConfigurationChanged where the manifest's configChanges say so, else recreated
			record.controller.configurationChange();
		}
	}

	/** Another app started from the phone's launcher or a partner app, with string extras. */
	private void launchFromOtherApp(String[] words) throws Exception {
		String name = words[1].contains(".") ? words[1] : findActivityClass(words[1]);
		Intent intent = new Intent().setClassName(app.getPackageName(), name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		for (int i = 2; i < words.length; i++) {
			String[] pair = words[i].split("=", 2);
			intent.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
		}
		if (!app.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported) {
			System.out.println("   (refused: another app may not start " + name + ", it is not exported)");
			return;
		}
		start(intent, null);
	}

	private String findActivityClass(String simpleName) throws Exception {
		for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_ACTIVITIES).activities) {
			if (info.name.endsWith("." + simpleName)) {
				return info.name;
			}
		}
		throw new IllegalArgumentException("no activity " + simpleName);
	}

	/** The rooms and IM that other phones are in, by user and room, and by user. */
	private final Map<String, BaseRoomActivity.ChatMsgSocket> otherRooms = new HashMap<String, BaseRoomActivity.ChatMsgSocket>();
	private final Map<String, ImPeer> otherIms = new HashMap<String, ImPeer>();

	/**
	 * Another phone running the app, signed in as a stand-in user: starts or stops the user's show
	 * (live, stop), says a public line in a room where it then stays (say RID TEXT), or sends an IM
	 * request as the app's IM socket does (im T KEY=VALUE..., e.g. im im_sendmsg tuid=1004 content=hi).
	 */
	private void otherPhone(String username, String action, String[] words) throws Exception {
		State.User user = server.state().byName(username);
		if ("say".equals(action)) {
			String[] said = words[3].split("\\s+", 2);
			BaseRoomActivity.ChatMsgSocket room = otherRooms.get(user.uid + " " + said[0]);
			if (room == null) {
				room = new BaseRoomActivity.ChatMsgSocket(user.uid, user.encpass, said[0]);
				otherRooms.put(user.uid + " " + said[0], room);
				room.start();
				// the key as the room's socket stores it (the app's getAuthKey toasts while it is missing)
				for (int i = 0; i < 250 && ReflectionHelpers.getField(room, "authKey") == null; i++) {
					settle(20);
				}
			}
			room.sendPublicChat(said[1]);
			return;
		}
		if ("im".equals(action)) {
			ImPeer im = otherIms.get(user.uid);
			if (im == null) {
				otherIms.put(user.uid, im = ImPeer.online(server, user.uid));
			}
			JSONObject params = new JSONObject();
			String[] pairs = words[3].split("\\s+");
			for (int i = 1; i < pairs.length; i++) {
				String[] pair = pairs[i].split("=", 2);
				params.put(pair[0], pair[1]);
			}
			im.request(pairs[0], params);
			return;
		}
		LiveRoomEngine engine = new LiveRoomEngine(new LiveRoomEngine.ILiveInitListener() {
			@Override
			public void start(String uploadip, String videoType, String streamName, boolean livepic) {
			}

			@Override
			public void handleErrorInfo(String rel, String msg) {
			}

			@Override
			public void error(int type) {
			}
		});
		if ("live".equals(action)) {
			engine.getStreamIP(user.uid, user.encpass, user.uid, false, "1");
		} else {
			engine.offLive(user.uid, user.encpass, user.uid);
		}
	}

	/** The phone's own apps: gallery (pick), camera (capture) and crop, answering at once; others cancel. */
	private void otherApp(Intent intent, Record caller) throws Exception {
		String action = String.valueOf(intent.getAction());
		Intent data = new Intent();
		int result = Activity.RESULT_OK;
		if ((Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action))
				&& String.valueOf(intent.getType() == null ? intent.getData() : intent.getType()).contains("image")) {
			data.setData(PhoneMedia.picture(1));
		} else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
			Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
			photo.eraseColor(0xFF1565C0);
			deliver(intent, data, photo);
		} else if ("com.android.camera.action.CROP".equals(action)) {
			Bitmap source;
			try (InputStream in = app.getContentResolver().openInputStream(intent.getData())) {
				source = BitmapFactory.decodeStream(in);
			}
			int side = Math.min(source.getWidth(), source.getHeight());
			Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
					(source.getHeight() - side) / 2, side, side);
			Bitmap cropped = Bitmap.createScaledBitmap(square, intent.getIntExtra("outputX", side),
					intent.getIntExtra("outputY", side), true);
			deliver(intent, data, cropped);
		} else {
			System.out.println("   (to another app, which the phone does not run: " + intent + ")");
			result = Activity.RESULT_CANCELED;
			data = null;
		}
		if (caller != null) {
			// the other app covered the caller, then returns to it
			caller.controller.pause().windowFocusChanged(false).stop();
			caller.controller.restart();
			shadowOf(caller.activity()).receiveResult(intent, result, data);
			resume(caller);
		}
	}

	/** A camera or crop answer: the picture to EXTRA_OUTPUT if given, and inline when asked or no output. */
	private void deliver(Intent request, Intent data, Bitmap picture) throws IOException {
		Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (output != null) {
			String format = output.getPath().toLowerCase().endsWith(".png") ? "png" : "jpg";
			if ("file".equals(output.getScheme())) {
				new File(output.getPath()).getParentFile().mkdirs(); // a card's folder names ignore case
			}
			try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
					: app.getContentResolver().openOutputStream(output)) {
				out.write(encode(picture, format));
			}
			data.setData(output);
		}
		if (output == null || request.getBooleanExtra("return-data", false)) {
			data.putExtra("data", Bitmap.createScaledBitmap(picture, Math.min(picture.getWidth(), 160),
					Math.min(picture.getHeight(), 160), true));
		}
	}

	/** A plain picture of one colour, encoded as png or jpg. */
	private static byte[] picture(int width, int height, int colour, String format) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF000000 | colour);
		return encode(bitmap, format);
	}

	private static byte[] encode(Bitmap bitmap, String format) throws IOException {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, width, height, pixels, 0, width);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, format, out);
		return out.toByteArray();
	}

	private static void write(byte[] bytes, File file) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
	}

	/** Back goes to the top focusable dialog or popup, else to the activity. */
	private void back() {
		List<Window> windows = windows();
		for (int i = windows.size() - 1; i > 0; i--) {
			View root = windows.get(i).root;
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
			if ((params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
				root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				return;
			}
		}
		top().onBackPressed();
	}

	/**
	 * A tap: a touch at the centre of the view's shown part (all of it, unless the window or a parent
	 * cuts it); where a view above that takes touches hides the centre, at a point of the part left.
	 */
	private void tap(View view) {
		Rect shown = new Rect();
		if (!view.getGlobalVisibleRect(shown)) {
			// one out of sight the finger first scrolls into the window
			view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		}
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		if (view.getGlobalVisibleRect(shown)) {
			x = shown.exactCenterX();
			y = shown.exactCenterY();
			for (int i = 0; i < 49 && covered(view, (int) x, (int) y); i++) {
				x = shown.left + shown.width() * (i % 7 + 1) / 8f;
				y = shown.top + shown.height() * (i / 7 + 1) / 8f;
			}
		}
		touch(view, x - at[0], y - at[1]);
	}

	/** A tap on the part of a text view's text from start to end: a touch at its middle character. */
	private void tap(TextView view, int start, int end) {
		Layout layout = view.getLayout();
		int middle = (start + end - 1) / 2;
		int line = layout.getLineForOffset(middle);
		float right = layout.getLineForOffset(middle + 1) == line ? layout.getPrimaryHorizontal(middle + 1)
				: layout.getLineRight(line);
		touch(view, view.getTotalPaddingLeft() - view.getScrollX() + (layout.getPrimaryHorizontal(middle) + right) / 2,
				view.getTotalPaddingTop() - view.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f);
	}

	/**
	 * A finger's touch at a point of the view (in its own pixels): down and up through the input of the
	 * view's window, which puts the window in touch mode and gives them to the view there that takes them.
	 */
	private void touch(View view, float x, float y) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long down = SystemClock.uptimeMillis();
		touchMode();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + x, at[1] + y, 0);
			event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
			view.getViewRootImpl().enqueueInputEvent(event);
		}
		// a list takes its item click when the pressed look ends, before the finger's next step
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
		focus(view);
	}

	/** Once touched, the screen is in touch mode: a window shown from then on is added in it, as on a phone. */
	private static void touchMode() {
		ReflectionHelpers.callStaticMethod(ShadowWindowManagerGlobal.class, "setInTouchMode",
				ReflectionHelpers.ClassParameter.from(boolean.class, true));
	}

	/** Whether a view drawn above this one takes the touches at that point of the window. */
	private static boolean covered(View view, int x, int y) {
		for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
			ViewGroup parent = (ViewGroup) child.getParent();
			for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
				if (takesTouch(parent.getChildAt(i), x, y)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Whether the view, or one inside it, is shown at that point of the window and takes touches there. */
	private static boolean takesTouch(View view, int x, int y) {
		Rect shown = new Rect();
		if (!view.isShown() || !view.getGlobalVisibleRect(shown) || !shown.contains(x, y)) {
			return false;
		}
		if (view.isClickable() || view.isLongClickable()) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (takesTouch(((ViewGroup) view).getChildAt(i), x, y)) {
				return true;
			}
		}
		return false;
	}

	private void itemClick(AdapterView<?> list, int position) {
		tap(cell(list, position));
	}

	/**
	 * A finger dragged across item N of the list from its right part to its left: down, moves and up
	 * through the window's input, a frame's time apart, as a touch goes (e.g. to open a row's swipe menu).
	 */
	private void swipe(AdapterView<?> list, int position) {
		View cell = cell(list, position);
		int[] at = new int[2];
		cell.getLocationInWindow(at);
		long down = SystemClock.uptimeMillis();
		touchMode();
		for (int i = 0; i <= 10; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
					at[0] + cell.getWidth() * (7 - 6 * i / 10f) / 8f, at[1] + cell.getHeight() / 2f, 0);
			event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
			cell.getViewRootImpl().enqueueInputEvent(event);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/** The cell of item N of a list, brought into the list's sight first where it is out of it. */
	private View cell(AdapterView<?> list, int position) {
		View cell = list.getChildAt(position - list.getFirstVisiblePosition());
		if (cell == null) {
			list.setSelection(position);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			cell = list.getChildAt(position - list.getFirstVisiblePosition());
		}
		if (cell == null) {
			throw new IllegalArgumentException("no item " + (position + 1) + " in the list");
		}
		return cell;
	}

	/** A tapped or typed-into field takes the focus, and the activity tells it from getCurrentFocus. */
	private void focus(View view) {
		if (view.isFocusable() && view.isFocusableInTouchMode()) {
			view.requestFocus();
			if (view.getRootView() == top().getWindow().getDecorView()) {
				shadowOf(top()).setCurrentFocus(view);
			}
		}
	}

	/** The n-th shown view with that id, in the topmost window holding one. */
	private View find(String idName, int n) {
		int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
		View view = id == 0 ? null : search(v -> v.getId() == id, n);
		if (view == null) {
			throw new IllegalArgumentException("no shown view " + idName + (n > 1 ? " " + n : "") + " within reach");
		}
		return view;
	}

	/** The n-th shown text view with that text (whole, else a part), in the topmost window holding one. */
	private View findText(String text, int n) {
		View view = search(v -> v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text), n);
		if (view == null) {
			view = search(v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text), n);
		}
		if (view == null) {
			throw new IllegalArgumentException("no shown text \"" + text + "\"" + (n > 1 ? " " + n : "") + " within reach");
		}
		return view;
	}

	/**
	 * The n-th matching view in the topmost window holding n, down to the first modal window (a dialog,
	 * or a popup that takes the touches around it): a finger reaches nothing below that.
	 */
	private View search(Match match, int n) {
		List<Window> windows = windows();
		for (int i = windows.size() - 1; i >= 0; i--) {
			View root = windows.get(i).root;
			List<View> found = new ArrayList<View>();
			collect(root, match, found);
			if (found.size() >= n) {
				return found.get(n - 1);
			}
			if (i > 0 && (((WindowManager.LayoutParams) root.getLayoutParams()).flags
					& WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0) {
				return null;
			}
		}
		return null;
	}

	private interface Match {
		boolean test(View view);
	}

	private static void collect(View view, Match match, List<View> found) {
		if (!shown(view)) {
			return;
		}
		if (match.test(view)) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), match, found);
			}
		}
	}

	/** Whether the view is shown: visible, with its parents, and laid out with a size. */
	private static boolean shown(View view) {
		return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
	}

	/** The top activity's window and, above it, the shown dialogs and popups that belong to it, bottom first. */
	private List<Window> windows() {
		List<Window> windows = new ArrayList<Window>();
		Activity top = top();
		if (top == null) {
			return windows;
		}
		View decor = top.getWindow().getDecorView();
		windows.add(new Window(decor, "activity"));
		List<Object> tokens = new ArrayList<Object>();
		tokens.add(top.getWindow().getAttributes().token);
		tokens.add(decor.getWindowToken());
		List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(),
				"mParams");
		// a dialog shown in onCreate is added before the activity's own window, and stands above it
		for (int i = 0; i < roots.size(); i++) {
			View root = roots.get(i);
			if (root != decor && tokens.contains(params.get(i).token) && root.isShown()) {
				boolean panel = params.get(i).type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
						&& params.get(i).type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
				windows.add(new Window(root, panel ? "popup" : "dialog"));
				tokens.add(root.getWindowToken());
			}
		}
		return windows;
	}

	/** The screen after a step: the activity shown, its views, dialogs and popups, the latest toast, notifications. */
	public String screen(String step) {
		StringBuilder out = new StringBuilder();
		Activity top = top();
		out.append("== ").append(step).append(" -> ")
				.append(top == null ? "(none)" : top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""))
				.append('\n');
		for (Window window : windows()) {
			if (!"activity".equals(window.kind)) {
				out.append("  -- ").append(window.kind).append('\n');
			}
			dump(window.root, "  ", out);
		}
		for (String toast : toasts) {
			out.append("  toast: ").append(toast).append('\n');
		}
		toasts.clear();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(notifications).getAllNotifications()) {
			out.append("  notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" / ")
					.append(n.extras.getCharSequence(Notification.EXTRA_TEXT, n.tickerText)).append('\n');
		}
		return out.toString();
	}

	private void dump(View view, String indent, StringBuilder out) {
		if (!shown(view)) {
			return;
		}
		String id = "";
		if (view.getId() != View.NO_ID) {
			try {
				id = app.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException noName) {
				id = "";
			}
		}
		String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
		if (id.length() > 0 || text.length() > 0) {
			out.append(indent).append(view.getClass().getSimpleName()).append(id.length() > 0 ? " #" + id : "")
					.append(text.length() > 0 ? " \"" + text.replace('\n', ' ') + "\"" : "")
					.append(view instanceof Checkable && ((Checkable) view).isChecked() ? " [checked]" : "")
					.append(view.isEnabled() || !view.isClickable() ? "" : " [disabled]").append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				dump(group.getChildAt(i), indent + "  ", out);
			}
		}
	}
}
