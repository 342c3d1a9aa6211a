/*
 * A bound service that hands out a single, lazily created PinAppWidgetProxy binder. It does so
 * only for bind intents carrying the pin-widget action; any other action gets null.
 */
package com.google.assistant.appactions.widgets.pinappwidget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.internal.appactions_widgets.zzj;

import java.util.logging.Level;

/** A bound Service to manage pinning of app widgets. */
public final class PinAppWidgetService extends Service {
  public static final zzj logger = zzj.b(
      "com/google/assistant/appactions/widgets/pinappwidget/PinAppWidgetService");

  public PinAppWidgetProxy proxy;

  @Override
  public final IBinder onBind(Intent intent) {
    logger.a(Level.FINEST)
            .b("com/google/assistant/appactions/widgets/pinappwidget/PinAppWidgetService", 18, "onBind",
                "PinAppWidgetService.java")
        .c("#onBind called.");
    // A null action also fails equals, so the bind is refused.
    if (!(PinAppWidgetProxy.PIN_APP_WIDGET_ACTION.equals(intent.getAction()))) {
      return null;
    }

    // The proxy is built on the first accepted bind and reused for later ones.
    if (proxy == null) {
      proxy = new PinAppWidgetProxy(this);
    }
    return proxy;
  }
}
