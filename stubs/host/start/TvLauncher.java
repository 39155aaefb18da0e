/*
 * The start: the TV's and its launcher's part, Robolectric being the TV. Starts the stand-in
 * server (the proxy setting points at it), lets Robolectric create TQTApp from the manifest,
 * launches the app's MAIN/LAUNCHER activity (or -Dactivity=Name), then sends the keys of -Dkeys to
 * the focused window as the remote does, running the app's loopers and threads until the screen
 * settles, and prints the text of the window on top after the start and after each key. The
 * screen ends in the PNG of -Dpng. Device settings: -Dcity/-Darea (Settings.System), -Dlocation
 * (lat,lon: the network provider's fix), -Dnetwork=off, -Dlang (a locale qualifier, zh-rCN unless
 * given). Run as the README says; no test run includes it.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNativeTypeface;
import org.robolectric.shadows.ShadowToast;

import eui.tv.support.widget.LoadingDialog;
import standin.StandInServer;

@RunWith(TvLauncher.Device.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TvLauncher.SystemFonts.class)
public class TvLauncher {
	private final Application app = RuntimeEnvironment.getApplication();
	/** The activities started, the one on top last. */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private Location fix;
	private int toasts;

	/** The TV: a 960x540dp landscape screen in the language of -Dlang, set before the app starts. */
	public static class Device extends RobolectricTestRunner {
		public Device(Class<?> testClass) throws InitializationError {
			// Robolectric's default device is a portrait phone with a touch screen in US English;
			// this runner instead binds a global config whose qualifiers make every test in this
			// class run on a landscape television with a d-pad and no touch screen.
			super(testClass, defaultInjector().bind(GlobalConfigProvider.class, () -> new Config.Builder()
					.setQualifiers(System.getProperty("lang", "zh-rCN") + "-w960dp-h540dp-land-television-notouch-dpad").build()).build());
		}
	}

	/** The TV's fonts: its /system/fonts (or system/fonts from its root) is where Robolectric's native runtime keeps them. */
	@Implements(value = Typeface.class, callNativeMethodsByDefault = true)
	public static class SystemFonts extends ShadowNativeTypeface {
		@Implementation
		protected static Typeface createFromFile(String path) {
			// Android's own Typeface.createFromFile opens the path as given; here only the file
			// name of a system/fonts path is kept, so a font in a subfolder there is looked for
			// directly in the fontdir folder, while any other path is opened unchanged.
			String fonts = System.getProperty("robolectric.nativeruntime.fontdir");
			return Typeface.createFromFile(path.matches("/?system/fonts/.*") ? new File(fonts, new File(path).getName()) : new File(path));
		}
	}

	@Test
	public void run() throws Exception {
		StandInServer.start();
		for (String name : new String[] {"city", "area"}) {
			if (System.getProperty(name) != null) {
				Settings.System.putString(app.getContentResolver(), name, System.getProperty(name));
			}
		}
		if ("off".equals(System.getProperty("network"))) {
			shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		}
		if (System.getProperty("location") != null) {
			String[] latLon = System.getProperty("location").split(",");
			fix = new Location(LocationManager.NETWORK_PROVIDER);
			fix.setLatitude(Double.parseDouble(latLon[0]));
			fix.setLongitude(Double.parseDouble(latLon[1]));
		}
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false); // a remote, no touch screen
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		String name = System.getProperty("activity");
		if (name != null) {
			launch.setClassName(app, name.contains(".") ? name : app.getPackageName() + ".ui.activity." + name);
		}
		start(launch);
		show("start");
		for (String key : System.getProperty("keys", "").split(",")) {
			if (!key.isEmpty() && !stack.isEmpty()) {
				press(key);
				show(key);
			}
		}
		String png = System.getProperty("png");
		if (png != null && !stack.isEmpty()) {
			DisplayMetrics size = app.getResources().getDisplayMetrics();
			Bitmap screen = Bitmap.createBitmap(size.widthPixels, size.heightPixels, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(screen);
			for (View window : windows()) {
				if ((params(window).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
					canvas.drawColor(Color.argb(params(window).dimAmount, 0, 0, 0));
				}
				int[] at = new int[2];
				window.getLocationOnScreen(at);
				canvas.translate(at[0], at[1]);
				window.draw(canvas);
				canvas.translate(-at[0], -at[1]);
			}
			try (FileOutputStream out = new FileOutputStream(png)) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen: " + png);
		}
	}

	private void start(Intent intent) throws ClassNotFoundException {
		ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
		if (info == null) {
			System.out.println("(no activity for " + intent + ")");
			return;
		}
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null) {
			below.pause();
		}
		stack.add(Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup());
		if (below != null) {
			below.stop();
		}
	}

	/** Starts the activities the app started and closes the one on top when it finished. */
	private void follow() throws ClassNotFoundException {
		Intent started = shadowOf(app).getNextStartedActivity();
		if (started != null) {
			start(started);
		} else if (!stack.isEmpty() && stack.get(stack.size() - 1).get().isFinishing()) {
			ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
			top.pause();
			if (!stack.isEmpty()) {
				stack.get(stack.size() - 1).restart().resume();
			}
			top.stop().destroy();
		}
	}

	/**
	 * The windows on screen, the one on top last: the top activity's window, its dialogs shown and
	 * the system's windows (an alert), in the order of their types, then of their showing.
	 */
	private List<View> windows() {
		View activity = stack.get(stack.size() - 1).get().getWindow().getDecorView();
		List<View> windows = new ArrayList<>(List.of(activity));
		for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (window != activity && window.getVisibility() == View.VISIBLE && (params(window).token == params(activity).token
					|| params(window).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW)) {
				windows.add(window);
			}
		}
		windows.sort(Comparator.comparingInt(window -> params(window).type));
		return windows;
	}

	private static WindowManager.LayoutParams params(View window) {
		return (WindowManager.LayoutParams) window.getLayoutParams();
	}

	/** The focused window. */
	private View window() {
		List<View> windows = windows();
		return windows.get(windows.size() - 1);
	}

	/** A key of the remote, or text typed into the focused field as the on-screen keyboard does. */
	private void press(String key) throws Exception {
		View window = window();
		int code = key.matches("[A-Z][A-Z_0-9]*") ? KeyEvent.keyCodeFromString("KEYCODE_" + key) : KeyEvent.KEYCODE_UNKNOWN;
		if (code == KeyEvent.KEYCODE_UNKNOWN && key.matches("UP|DOWN|LEFT|RIGHT|CENTER")) {
			code = KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + key);
		}
		ViewRootImpl root = window.getViewRootImpl();
		root.windowFocusChanged(true);
		if (code != KeyEvent.KEYCODE_UNKNOWN) {
			root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		} else if (window.findFocus() instanceof TextView && window.findFocus().onCheckIsTextEditor()) {
			window.findFocus().onCreateInputConnection(new EditorInfo()).commitText(key, 1);
		} else {
			System.out.println("(no text field has the focus)");
		}
	}

	/**
	 * Runs the app until the screen settles: its text unchanged for 2 s of the TV's clock and no
	 * loading dialog on top, the app's threads working meanwhile. Then prints the window on top,
	 * line by line, the focused text in brackets, and a toast shown meanwhile.
	 */
	private void show(String step) throws Exception {
		String last = null;
		for (int same = 0, i = 0; same < 20 && i < 600; i++) {
			if (fix != null) {
				fix.setTime(System.currentTimeMillis());
				shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			follow();
			String now = stack.isEmpty() ? "(the app closed)" : name(window()) + "\n" + text(window());
			same = now.equals(last) && !now.startsWith(LoadingDialog.class.getSimpleName()) ? same + 1 : 0;
			last = now;
		}
		System.out.println("== " + step + ": " + last);
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private String name(View window) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.getWindow().getDecorView() == window) {
				return dialog.getClass().getSimpleName();
			}
		}
		return stack.get(stack.size() - 1).get().getClass().getSimpleName();
	}

	/** The window's texts, each on the line to whose right it stands or on a new line; the focused one in brackets. */
	private static String text(View window) {
		View focus = window.findFocus();
		if (focus instanceof AdapterView) {
			focus = ((AdapterView<?>) focus).getSelectedView();
		}
		List<Rect> places = new ArrayList<>();
		List<StringBuilder> lines = new ArrayList<>();
		collect(window, focus, false, places, lines);
		return String.join("\n", lines);
	}

	private static void collect(View view, View focus, boolean focused, List<Rect> places, List<StringBuilder> lines) {
		if (view == null || view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) {
			return;
		}
		focused |= view == focus;
		CharSequence text = view == focus ? view.getClass().getSimpleName() : null; // a focused view that shows no text
		if (view instanceof TextView) {
			text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
		}
		Rect place = new Rect();
		if (text != null && text.length() > 0 && !(view instanceof ViewGroup) && view.getGlobalVisibleRect(place)) {
			String shown = (focused ? "[" + text + "]" : text.toString()).replace('\n', ' ');
			int i = 0;
			while (i < places.size() && !(place.centerY() >= places.get(i).top && place.centerY() <= places.get(i).bottom
					&& place.left >= places.get(i).right - 4)) {
				i++;
			}
			if (i == places.size()) {
				places.add(place);
				lines.add(new StringBuilder(shown));
			} else {
				lines.get(i).append(' ').append(shown);
				places.get(i).right = place.right;
			}
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), focus, focused, places, lines);
		}
	}
}
