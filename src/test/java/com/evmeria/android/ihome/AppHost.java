/*
 * Starts one ApiServer per JVM and sends the app's plain-HTTP traffic to it through the JVM's
 * proxy properties. It builds activities and services and hands bound services real binders.
 * settle advances the main looper in simulated steps while the app's worker threads get real time,
 * and texts and screenshot read back a screen. Services are cached per Application instance, so
 * the caches empty themselves the first time a new test's Application is seen. launch registers
 * the binders before the activity is created, so bindService calls made while it starts already
 * receive them.
 */
package com.evmeria.android.ihome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.ApiServer;

/**
 * The host side of the app under Robolectric: the replacement API server with the JVM's proxy settings
 * pointed at it, the main looper run together with the app's own threads, and what a screen shows.
 */
public final class AppHost {
    /**
     * Shared by every test in the JVM; server() creates it lazily and nothing here stops it, so
     * tests call reset on it instead.
     */
    private static ApiServer server;
    /**
     * The Application that the services map belongs to; a different current Application means a
     * new test, and the map is emptied.
     */
    private static Application servicesApp;
    /**
     * The Application whose manifest services were last scanned, so bindServices scans only once
     * per app.
     */
    private static Application boundApp;
    /**
     * Service instances keyed by class name, at most one per class for servicesApp.
     */
    private static final Map<String, Service> services = new HashMap<String, Service>();

    private AppHost() {
    }

    /** Starts the replacement server once for this JVM and sends the app's HTTP requests to it. */
    public static synchronized ApiServer server() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, which port() reads back for the proxy
            // setting.
            server = ApiServer.start(0);
            // These JVM-wide proxy properties send the app's plain-HTTP connections to this server
            // whatever host their URL names; they are set once and stay for the life of the JVM.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /** Forgets the app's singletons, which outlive a test while the app, its clock and its database start again. */
    public static void newApp() {
        // The current DownloadManager, if there is one, is closed before its reference is dropped.
        DownloadManager store = ReflectionHelpers.getStaticField(DownloadManager.class, "instance");
        if (store != null) {
            store.close();
        }
        // Nulling the static field named instance on each class drops the singleton kept from the
        // previous app.
        for (Class<?> c : new Class<?>[] {DownloadManager.class, SessionManager.class, DownloadManager2.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
    }

    /** Runs the main looper for the given simulated time while the app's other threads run for real. */
    public static void settle(long millis) {
        // Time advances in 100 ms steps, rounding up: settle(250) runs three steps, or 300 ms of
        // looper time, with about 30 ms of real sleep in all.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep between steps lets the app's worker threads post results
                // for the next step to run.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs whatever is already due, including posts made during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // Binders must be registered before the activity's onCreate can bind to a service.
        bindServices();
        // The app's sounds play for a second each (Robolectric's MediaPlayer must be told a length).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The intent must carry an explicit component, because the class is loaded by that name.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, post-create and resume, and makes it
        // visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The app's service of this class as the host runs it: created once per app, its onBind binder handed to
     * every bindService for it (Robolectric by itself connects a bound service with a null binder).
     */
    public static <T extends Service> T service(Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        // A new Application means a new test, so services from the previous one are dropped from
        // the map without being destroyed.
        if (servicesApp != app) {
            services.clear();
            servicesApp = app;
        }
        Service service = services.get(cls.getName());
        if (service == null) {
            Intent intent = new Intent(app, cls);
            // The service is only created, not started; intents started for it reach it through
            // runServices.
            service = Robolectric.buildService(cls, intent).create().get();
            services.put(cls.getName(), service);
            // onBind is called once here with this intent, and only a non-null binder is
            // registered, so every bindService for this component receives that same binder.
            IBinder binder = service.onBind(intent);
            if (binder != null) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), binder);
            }
        }
        // A second call for the same class returns the cached instance.
        return cls.cast(service);
    }

    /** Makes the manifest's services that return a binder bindable (see service). */
    private static void bindServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Runs once per Application, so only the first launch in each test scans the manifest.
        if (boundApp == app) {
            return;
        }
        boundApp = app;
        try {
            for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_SERVICES).services) {
                // Every manifest service is created through service(), which registers any binder
                // it returns.
                Service service = service(Class.forName(info.name).asSubclass(Service.class));
                // A service whose onBind returns null is destroyed and removed from the cache, so
                // a later service() call for it creates a fresh instance.
                if (service.onBind(new Intent(app, service.getClass())) == null) {
                    service.onDestroy();
                    services.remove(info.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Delivers the intents that the app started services with since the last call, each to its service. */
    public static void runServices() throws ClassNotFoundException {
        Intent intent;
        // The loop drains the queue, so services the app starts while handling an intent are
        // delivered in the same call.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Each intent goes to the one cached instance of its class, with flags 0 and start id
            // 1 every time.
            service(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class))
                    .onStartCommand(intent, 0, 1);
        }
    }

    /** The next activity that the app started, or null. */
    public static Intent nextStarted() {
        // Each call consumes one intent from Robolectric's queue of started activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of the visible text views of the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Text is trimmed and blank texts are skipped, so a view holding only spaces adds
            // nothing.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        // The walk is pre-order and depth-first, so a parent's text comes before its children's.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window that has not been laid out gets a default of 480 by 800; otherwise the laid-out
        // size is used.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        // The root is measured and laid out at exactly that size only when it has no width, so a
        // screen that is already laid out is drawn as it stands.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Parent folders are created, so callers can pass a path in a directory that does not
        // exist yet.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
