/*
 * Robolectric tests of the widget pinning service and its binder traffic. The first test checks
 * that a pin intent binds one shared local binder and that the completion broadcast writes the
 * given options onto the widget. The second uses Recorder binders to capture what the pin callback
 * and the widget extension send, including the interface token that each call must carry.
 */
package com.google.assistant.appactions.widgets.pinappwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import androidx.test.core.app.ApplicationProvider;
import com.google.assistant.appactions.widgets.AppActionsWidgetExtension;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinAppWidgetServiceTest {

    /** Records the calls that reach it across the binder: the int or bundle written after the token. */
    static class Recorder extends Binder {
        /**
         * Checked on every call through enforceInterface, which throws when the caller wrote a
         * different token, so a wrong descriptor fails the test.
         */
        final String descriptor;
        /**
         * Holds, per call and in order, the transaction code, the int read, and then the bundle if
         * bytes remain.
         */
        final List<Object> received = new ArrayList<>();

        Recorder(String descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(descriptor);
            received.add(code);
            received.add(data.readInt());
            // After a call that writes only an int no bytes remain, so no bundle is read for the
            // pin callback.
            if (data.dataAvail() > 0) received.add(Bundle.CREATOR.createFromParcel(data));
            return true;
        }
    }

    @Test
    public void pinActionBindsOneProxyAndTheCompletionBroadcastAppliesTheWidgetOptions() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent pin = new Intent("com.google.android.assistant.appactions.widgets.PIN_APP_WIDGET");
        ServiceController<PinAppWidgetService> controller = Robolectric.buildService(PinAppWidgetService.class, pin).create();
        PinAppWidgetService service = controller.get();
        IBinder first = service.onBind(pin);
        // A second bind returns the same object, and the local-interface query returns it too, so
        // the binder lives in this process.
        assertSame(first, service.onBind(pin));
        assertSame(first, first.queryLocalInterface("com.google.assistant.appactions.widgets.pinappwidget.IPinAppWidgetProxy"));
        // Any other action gets no binder.
        assertNull(service.onBind(new Intent("other")));

        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        shadowOf(widgets).bindAppWidgetId(7, new ComponentName(app, "Widget"));
        Bundle options = new Bundle();
        options.putString("station", "S-1");
        PinAppWidgetProxy.createCompletePendingIntent(options, service).send(app, 0, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        // The pending intent's broadcast is delivered only when the main looper runs, so the
        // looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("S-1", widgets.getAppWidgetOptions(7).getString("station"));
    }

    @Test
    public void pinResultAndWidgetResponsesCrossTheBinderWithTheirDescriptors() {
        Recorder callback = new Recorder("com.google.assistant.appactions.widgets.pinappwidget.IPinAppWidgetCallback");
        PinAppWidgetProxy.triggerCallback(true, new PinAppWidgetCallback(callback));
        PinAppWidgetProxy.triggerCallback(false, new PinAppWidgetCallback(callback));
        // A null callback must send nothing: the expected list holds just two calls, with true
        // written as 1 and false as 0.
        PinAppWidgetProxy.triggerCallback(true, null);
        assertEquals(List.of(IBinder.FIRST_CALL_TRANSACTION, 1, IBinder.FIRST_CALL_TRANSACTION, 0), callback.received);

        Application app = ApplicationProvider.getApplicationContext();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        shadowOf(widgets).bindAppWidgetId(9, new ComponentName(app, "Widget"));
        Recorder sender = new Recorder("com.google.assistant.appactions.widgets.IWidgetExtensionSender");
        Bundle options = new Bundle();
        options.putBinder("appActionsWidgetExtensionSender", sender);
        widgets.updateAppWidgetOptions(9, options);
        AppActionsWidgetExtension.newBuilder(widgets).setResponseSpeech("Station free").setResponseLanguage("en-US")
                .build().updateWidget(9);
        // Index 2 is the bundle, since index 0 holds the code and index 1 the int read before it.
        Bundle sent = (Bundle) sender.received.get(2);
        assertEquals("Station free", sent.getString("appActionsSpeechResponse"));
        assertEquals("en-US", sent.getString("appActionsSpeechLanguage"));
        // The text response was never set on the builder, so its key stays absent.
        assertNull(sent.getString("appActionsTextResponse"));
    }
}
