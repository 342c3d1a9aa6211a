package com.zalvadex.mobile.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.test.core.app.ApplicationProvider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.Backend;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidWebSocketService;
import com.zalvadex.mobile.android.driver.config.ConfigModule;
import com.zalvadex.mobile.android.driver.view.slider.SocketSwipeView;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.jvm.functions.Function0;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Starts the app for a test the way its device would: the backend stand-in runs on this machine and the app's server
 * setting points at it, Play services are present, the network is up, there is a location fix and the permissions are
 * granted; then the real Application of the manifest starts and the launcher activity opens.
 *
 * <p>The server setting must be on the device before the Application starts, so test classes that use this rule are
 * annotated {@code @LazyApplication(LazyLoad.ON)} (the rule starts the Application) and
 * {@code @Config(shadows = ShadowGoogleApiAvailability.class)}.
 */
public class AppRule extends ExternalResource {

    /** The location fix of the device: the centre of Prague, where the seed sites are. */
    public static final double LATITUDE = 50.0815;
    public static final double LONGITUDE = 14.4262;

    /** The push token the device already holds from its messaging service. */
    public static final String PUSH_TOKEN = "device-push-token";

    public Backend backend;
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private String vmName;
    private final String[] settings;

    /** settings: further entries of the app's preferences (as XML) that the device holds when the app starts. */
    public AppRule(String... settings) {
        this.settings = settings;
    }

    @Override
    protected void before() throws IOException, PackageManager.NameNotFoundException {
        backend = Backend.start();
        resetComposeDispatcher();
        // Android's runtime names itself Dalvik: Retrofit, built when the app starts, then hands its answers to the
        // main thread as on a device (its callbacks touch views).
        vmName = System.setProperty("java.vm.name", "Dalvik");
        if (RuntimeEnvironment.application != null) {
            throw new IllegalStateException("the test class needs @LazyApplication(LazyLoad.ON): the app must start after the device is set up");
        }
        String packageName = "com.zalvadex.mobile.android.cez.driver";
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists(packageName + "-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        writePreferences(prefs.resolve(packageName + "_preferences.xml"), Stream.concat(Stream.of(
                "<string name=\"api_server_url_pref\">" + backend.hostPort() + "</string>",
                "<boolean name=\"api_server_ssl\" value=\"false\" />"), Stream.of(settings)).toArray(String[]::new));
        writePreferences(prefs.resolve("com.zalvadex.mobile.android.core.service.AndroidFirabaseTokenService.xml"),
                "<string name=\"zalvadex_token_key\">" + PUSH_TOKEN + "</string>");

        Application app = ApplicationProvider.getApplicationContext();
        // the process starts the manifest's content providers (androidx.startup's among them, which starts WorkManager)
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Compose's main-thread dispatcher lives as long as the JVM, while Robolectric empties the main looper after each
     * test: a dispatch it had posted then is gone, and its "posted" flags stay set, so no Compose screen of a later
     * test ran its effects (LaunchedEffect) or recomposed. Clearing the flags lets it post again.
     */
    private static void resetComposeDispatcher() {
        Object main = AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
        try {
            for (String flag : new String[] {"scheduledTrampolineDispatch", "scheduledFrameDispatch"}) {
                Field posted = AndroidUiDispatcher.class.getDeclaredField(flag);
                posted.setAccessible(true);
                posted.setBoolean(main, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void after() {
        for (ActivityController<? extends Activity> controller : activities) {
            try {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException ignore) {
                // an activity that cannot be torn down does not fail the test after it
            }
        }
        // what the closed screens left on the main thread runs now: Compose's shared main dispatcher outlives the test
        // and would never dispatch again if its posted work were dropped with the test's looper
        try {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        } catch (RuntimeException ignore) {
            // work of a closed screen that fails does not fail the test after it
        }
        stopWebSocket();
        backend.stop();
        System.setProperty("java.vm.name", vmName);
    }

    /**
     * The app's process ends with the test, as a device's would: its websocket's reconnect timer, which outlives the
     * screens, would go on dialling the stopped backend, and each try reads the cookie manager that the next test's app
     * sets for the whole JVM (CookieHandler), racing that app's own reads and clears of the remember-me cookie.
     */
    private void stopWebSocket() {
        ConfigModule config = app() instanceof ZalvadexApplication ? ((ZalvadexApplication) app()).configModule : null;
        if (config == null || config.getSystemServiceLocator() == null) {
            return;
        }
        AndroidWebSocketService socket = (AndroidWebSocketService) config.getSystemServiceLocator().webSocketService;
        synchronized (socket) {
            if (socket.reconnectTimer != null) {
                socket.reconnectTimer.cancel();
                socket.reconnectTimer = null;
            }
            socket.disconnect();
        }
    }

    public Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Opens the launcher activity, as tapping the app's icon does, and follows the screens it opens until one of type. */
    public <T extends Activity> T startApp(Class<T> type) {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return follow(open(launch), type);
    }

    /** Opens the activity the intent names, as the system would. */
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // by the time a screen opens, the system has destroyed those that finished (the app counts the live ones)
            for (ActivityController<? extends Activity> finished : activities) {
                if (finished.get().isFinishing() && !finished.get().isDestroyed()) {
                    finished.close();
                }
            }
            Activity top = top();
            // An activity that finishes in onCreate is destroyed without being started, as on a device.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            if (controller.get().isFinishing()) {
                controller.destroy();
            } else {
                controller.start().postCreate(null).resume().visible();
            }
            if (top != null && !top.isFinishing()) {
                controllerOf(top).pause().stop();
            }
            activities.add(controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Follows the screens that open from the given one until one of type is open, and returns it. */
    public <T extends Activity> T follow(Activity from, Class<T> type) {
        Activity current = from;
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(30);
        while (!type.isInstance(current) || current.isFinishing()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + type.getSimpleName() + " opened; the last screen is " + current.getClass().getSimpleName());
            }
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = open(next);
            } else {
                idle();
            }
        }
        return type.cast(current);
    }

    /** The next screen the app asked to open, opened, or null when it asked for none. */
    public Activity next() {
        idle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : open(next);
    }

    /** Hands a screen the result of one it opened for a result, as the system does when that one closes, and resumes it. */
    public void deliverResult(Activity activity, Intent request, int resultCode, Intent data) {
        ActivityController<? extends Activity> controller = controllerOf(activity);
        boolean stopped = !((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        if (!stopped) {
            controller.pause();
        }
        shadowOf(activity).receiveResult(request, resultCode, data);
        if (stopped) {
            controller.restart();
        }
        controller.resume();
        idle();
    }

    /** Lets the app's main thread, its timers and its network calls run until condition holds. */
    public void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(30);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in 30 s");
            }
            idle();
        }
    }

    /** Runs what the main thread has to do now, and lets 50 ms pass for the work of other threads and timers. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }

    /** Sends the app to the background, as the home button does: the activity in front stops. */
    public void background() {
        controllerOf(top()).pause().stop();
        idle();
    }

    /** Brings the app back to the front: the activity in front starts again. */
    public void foreground() {
        controllerOf(top()).restart().resume();
        idle();
    }

    /** The activity on top: the last one opened that is not finishing. */
    public Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * The Compose elements on the activity's window, merged as a reader of the screen gets them. Compose lays out when
     * its view draws, which the device here does only when asked: each Compose view is laid out first.
     */
    public List<SemanticsNode> composeNodes(Activity activity) {
        return composeNodes(activity.getWindow().getDecorView());
    }

    /** The Compose elements in a view and its children (a dialog's, say), laid out first. */
    public List<SemanticsNode> composeNodes(View root) {
        List<SemanticsNode> nodes = new ArrayList<>();
        List<View> views = new ArrayList<>(List.of(root));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof RootForTest) {
                ((RootForTest) view).measureAndLayoutForTest();
                nodes.addAll(SemanticsOwnerKt.getAllSemanticsNodes(((RootForTest) view).getSemanticsOwner(), true, true));
            }
            for (int child = 0; view instanceof ViewGroup && child < ((ViewGroup) view).getChildCount(); child++) {
                views.add(((ViewGroup) view).getChildAt(child));
            }
        }
        return nodes;
    }

    /** The Compose element of the activity that shows text, or null. */
    public SemanticsNode composeNode(Activity activity, String text) {
        for (SemanticsNode node : composeNodes(activity)) {
            if (shows(node, text)) {
                return node;
            }
        }
        return null;
    }

    /** Taps the Compose element of the activity that shows text, once it shows. */
    public void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the Compose element in a view and its children that shows text, once it shows. */
    public void tap(View root, String text) {
        waitUntil(() -> {
            for (SemanticsNode node : composeNodes(root)) {
                AccessibilityAction<Function0<Boolean>> click = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
                if (click != null && shows(node, text)) {
                    return click.getAction().invoke();
                }
            }
            return false;
        });
    }

    /** Picks the row that shows text in a drop-down field, as the driver does: the field's arrow opens its list, a tap on the row. */
    public void pick(AutoCompleteTextView field, String text) {
        View layout = field;
        while (!(layout instanceof com.google.android.material.textfield.TextInputLayout)) {
            layout = (View) layout.getParent();
        }
        layout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        idle();
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(row)))) {
                list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
                idle();
                return;
            }
        }
        throw new AssertionError("the list of the field shows no " + text);
    }

    /**
     * Swipes a swipe view as the driver's finger does, once it shows and takes a swipe: the page scrolls it into view,
     * then touch events on the window drag its slider onto its target.
     */
    public void swipe(SocketSwipeView swipe) {
        waitUntil(() -> swipe.isShown() && swipe.isEnabled() && swipe.swipeView.getWidth() > 0);
        swipe.requestRectangleOnScreen(new Rect(0, 0, swipe.getWidth(), swipe.getHeight()), true);
        idle();
        int[] from = new int[2];
        int[] to = new int[2];
        swipe.swipeView.getLocationInWindow(from);
        swipe.backgroundView.getLocationInWindow(to);
        float half = swipe.swipeView.getWidth() / 2f;
        float y = from[1] + swipe.swipeView.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + 20 * step, action, from[0] + half + (to[0] - from[0]) * step / 10f, y, 0);
            swipe.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    private static boolean shows(SemanticsNode node, String text) {
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        return texts != null && texts.toString().contains(text);
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : activities) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalArgumentException(activity + " was not opened here");
    }

    private static void writePreferences(Path file, String... entries) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n");
        for (String entry : entries) {
            xml.append("    ").append(entry).append('\n');
        }
        Files.write(file, xml.append("</map>\n").toString().getBytes(StandardCharsets.UTF_8));
    }
}
