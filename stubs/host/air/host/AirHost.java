// The AIR host example: plays the AIR runtime and the device on Robolectric, so that the extensions
// can be started and called as an AIR app would (see README). Run on a calls file through Maven:
//   mvn -q test -Dtest=AirHost -Dcalls=samples/sample.calls
package air.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation.ActivityResult;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.login.FacebookServicesStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A calls file has one call a line: {@code <FREExtension class> <function name> <JSON array of args>};
 * {@code #} starts a comment; a line {@code cancel} makes the user close the next outside window
 * (Facebook's or the ad SDK's) instead of completing it; a line {@code applink <url>} means the user
 * came to the app from a link to it before installing it, so Facebook answers the next deferred app
 * link fetch with that url. Each extension's context is created once,
 * on its first call, with the AIR app's activity. Every call's return value and every status event
 * is printed. After each call the host plays the device until the app is quiet: it runs posted work,
 * launches the activities that the code starts, lets the stand-ins answer outside windows, and
 * hands results back with onActivityResult. The device is an emulator running the app as a debug
 * build, with stand-ins of the Facebook app and Messenger installed.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHost
{
	private static final long QUIET_MILLIS = 300;
	private static final long SETTLE_LIMIT_MILLIS = 20000;

	/** Every status event so far: code and level. */
	public final List<String[]> events = Collections.synchronizedList(new ArrayList<String[]>());

	private final Application app = RuntimeEnvironment.getApplication();
	private final Map<String, FREContext> contexts = new HashMap<String, FREContext>();
	private final List<Window> windows = new ArrayList<Window>();
	private final Set<Thread> idleThreads = Thread.getAllStackTraces().keySet();
	private boolean cancelNext;

	/** An activity on the device's stack, with the intent and request code that started it. */
	private static final class Window
	{
		final ActivityController<? extends Activity> controller;
		final Intent intent;
		final int requestCode;

		Window(ActivityController<? extends Activity> controller, Intent intent, int requestCode)
		{
			this.controller = controller;
			this.intent = intent;
			this.requestCode = requestCode;
		}
	}

	public AirHost()
	{
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		FacebookServicesStandIn.install();
		// The SDK trusts Facebook apps that Facebook did not sign only on an emulator running a debug build.
		ShadowBuild.setBrand("generic");
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		for (String facebookApp : FacebookServicesStandIn.APPS)
		{
			PackageInfo info = new PackageInfo();
			info.packageName = facebookApp;
			packages.installPackage(info);
			ComponentName platformActivity = new ComponentName(facebookApp, facebookApp + ".PlatformActivity");
			packages.addActivityIfNotPresent(platformActivity);
			IntentFilter filter = new IntentFilter("com.facebook.platform.PLATFORM_ACTIVITY");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			packages.addIntentFilterForActivity(platformActivity, filter);
			ProviderInfo provider = new ProviderInfo();
			provider.packageName = facebookApp;
			provider.name = FacebookServicesStandIn.PlatformProvider.class.getName();
			provider.authority = facebookApp + ".provider.PlatformProvider";
			packages.addOrUpdateProvider(provider);
			Robolectric.setupContentProvider(FacebookServicesStandIn.PlatformProvider.class, provider.authority);
		}
		windows.add(new Window(Robolectric.buildActivity(Activity.class).setup(), null, -1));
	}

	/** Runs the calls file that the system property "calls" names. */
	@Test
	public void run() throws Exception
	{
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls"))))
		{
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			if (line.equals("cancel"))
			{
				cancelNext = true;
				continue;
			}
			if (line.startsWith("applink "))
			{
				FacebookServicesStandIn.deferAppLink(line.substring("applink ".length()).trim());
				continue;
			}
			String[] call = line.split("\\s+", 3);
			call(call[0], call[1], call.length > 2 ? call[2] : "[]");
		}
	}

	/** The user closes the next outside window instead of completing it. */
	public void cancelNextWindow()
	{
		cancelNext = true;
	}

	/** Calls a function as AS3 does, prints its return value, then plays the device until quiet. */
	public FREObject call(String extensionClass, String function, String jsonArgs) throws Exception
	{
		FREObject result = callNow(extensionClass, function, jsonArgs);
		settle();
		return result;
	}

	/** Calls a function as AS3 does and prints its return value; the device plays at the next call. */
	public FREObject callNow(String extensionClass, String function, String jsonArgs) throws Exception
	{
		System.out.println("> " + extensionClass.substring(extensionClass.lastIndexOf('.') + 1) + " " + function + " " + jsonArgs);
		FREContext context = contexts.get(extensionClass);
		if (context == null)
		{
			FREExtension extension = (FREExtension) Class.forName(extensionClass).getDeclaredConstructor().newInstance();
			extension.initialize();
			context = extension.createContext("");
			context.attach(windows.get(0).controller.get(), (from, code, level) -> {
				System.out.println("  event " + code + ": " + level);
				events.add(new String[] {code, level});
			});
			contexts.put(extensionClass, context);
		}
		JSONArray json = new JSONArray(jsonArgs);
		FREObject[] args = new FREObject[json.length()];
		for (int i = 0; i < args.length; i++)
		{
			args[i] = toFREObject(json.get(i));
		}
		FREFunction f = context.getFunctions().get(function);
		if (f == null)
		{
			// AS3 gets an ArgumentError for a function that the context does not register.
			System.out.println("  error: the context has no function " + function);
			return null;
		}
		FREObject result = f.call(context, args);
		System.out.println("  return " + result);
		return result;
	}

	/** The activity on top of the device's stack. */
	public Activity topWindow()
	{
		return windows.get(windows.size() - 1).controller.get();
	}

	/** The last event with this code, or null. */
	public String[] lastEvent(String code)
	{
		synchronized (events)
		{
			for (int i = events.size() - 1; i >= 0; i--)
			{
				if (events.get(i)[0].equals(code)) return events.get(i);
			}
		}
		return null;
	}

	private static FREObject toFREObject(Object value) throws Exception
	{
		if (value == JSONObject.NULL) return null;
		if (value instanceof String) return FREObject.newObject((String) value);
		if (value instanceof Boolean) return FREObject.newObject((Boolean) value);
		if (value instanceof Integer || value instanceof Long) return FREObject.newObject(((Number) value).intValue());
		if (value instanceof Number) return FREObject.newObject(((Number) value).doubleValue());
		if (value instanceof JSONArray)
		{
			JSONArray array = (JSONArray) value;
			FREArray result = FREArray.newArray(array.length());
			for (int i = 0; i < array.length(); i++)
			{
				result.setObjectAt(i, toFREObject(array.get(i)));
			}
			return result;
		}
		JSONObject size = (JSONObject) value;
		return FREBitmapData.newBitmapData(size.getInt("width"), size.getInt("height"), false,
				new Byte[] {(byte) 0x33, (byte) 0x66, (byte) 0xCC, (byte) 0xFF});
	}

	/** Plays the device until nothing has happened for QUIET_MILLIS (bounded by SETTLE_LIMIT_MILLIS). */
	public void settle() throws Exception
	{
		long start = System.currentTimeMillis();
		long quietSince = start;
		while (System.currentTimeMillis() - quietSince < QUIET_MILLIS && System.currentTimeMillis() - start < SETTLE_LIMIT_MILLIS)
		{
			int seen = events.size();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			boolean busy = closeFinishedWindows() | openStartedWindows() | events.size() != seen | backgroundWorkRunning();
			if (busy)
			{
				quietSince = System.currentTimeMillis();
			}
			else
			{
				Thread.sleep(20);
			}
		}
	}

	private boolean backgroundWorkRunning()
	{
		for (Thread thread : Thread.getAllStackTraces().keySet())
		{
			if (thread != Thread.currentThread() && !idleThreads.contains(thread) && thread.getState() == Thread.State.RUNNABLE)
			{
				return true;
			}
		}
		return false;
	}

	/** Destroys finished activities and hands their results to the activity below. */
	private boolean closeFinishedWindows()
	{
		boolean closed = false;
		for (int i = windows.size() - 1; i > 0; i--)
		{
			Window window = windows.get(i);
			Activity activity = window.controller.get();
			if (!activity.isFinishing()) continue;
			windows.remove(i);
			window.controller.pause().stop().destroy();
			if (window.requestCode >= 0)
			{
				shadowOf(windows.get(i - 1).controller.get()).receiveResult(window.intent,
						shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
			}
			closed = true;
		}
		return closed;
	}

	/** Launches started activities; the stand-in answers Facebook's and its apps' in place of their windows. */
	private boolean openStartedWindows() throws Exception
	{
		List<IntentForResult> started = new ArrayList<IntentForResult>();
		for (IntentForResult next; (next = shadowOf(windows.get(0).controller.get()).getNextStartedActivityForResult()) != null; )
		{
			started.add(0, next);
		}
		for (IntentForResult next : started)
		{
			Activity top = topWindow();
			if (FacebookServicesStandIn.APPS.contains(next.intent.getPackage())
					|| next.intent.getComponent().getClassName().equals("com.facebook.FacebookActivity"))
			{
				ActivityResult result = FacebookServicesStandIn.answer(next.intent, takeCancel());
				shadowOf(top).receiveResult(next.intent, result.getResultCode(), result.getResultData());
				continue;
			}
			String name = next.intent.getComponent().getClassName();
			ActivityController<? extends Activity> controller =
					Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next.intent).setup();
			windows.add(new Window(controller, next.intent, next.requestCode));
			if (name.startsWith("com.sponsorpay.") && takeCancel())
			{
				controller.get().onBackPressed();
			}
		}
		return !started.isEmpty();
	}

	private boolean takeCancel()
	{
		boolean cancel = cancelNext;
		cancelNext = false;
		return cancel;
	}
}
