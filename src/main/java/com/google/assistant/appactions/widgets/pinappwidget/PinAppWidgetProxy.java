package com.google.assistant.appactions.widgets.pinappwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.appactions_widgets.zzc;
import com.google.android.gms.internal.appactions_widgets.zzj;

import java.util.logging.Level;

/** Proxy to manage pinning an AppWidget to the user's device. */
public final class PinAppWidgetProxy extends PinAppWidgetStub {
  public static final zzj logger = zzj.b(
      "com/google/assistant/appactions/widgets/pinappwidget/PinAppWidgetProxy");

  /** Intent action accepted by {@link PinAppWidgetService} when binding. */
  static final String PIN_APP_WIDGET_ACTION =
      "com.google.android.assistant.appactions.widgets.PIN_APP_WIDGET";

  /** Intent action broadcast to the {@link PinAppWidgetBroadcastReceiver} on completion. */
  private static final String COMPLETE_APP_WIDGET_ACTION =
      "com.google.android.assistant.appactions.widgets.COMPLETE_PIN_APP_WIDGET";

  /**
   * Extra key shared by the completion intent and PinAppWidgetBroadcastReceiver; both must read
   * and write the same name.
   */
  static final String APP_WIDGET_OPTIONS = "app_widget_options";

  public final AppWidgetManager appWidgetManager;
  public final PinAppWidgetService service;

  public PinAppWidgetProxy(PinAppWidgetService service) {
    // Lets in-process callers get this object directly instead of via parcels.
    attachInterface(this, "com.google.assistant.appactions.widgets.pinappwidget.IPinAppWidgetProxy");
    this.service = service;
    this.appWidgetManager = AppWidgetManager.getInstance(service);
  }

  // Creates the broadcast that delivers the widget options to the PinAppWidgetBroadcastReceiver.
  public static PendingIntent createCompletePendingIntent(
      Bundle options, PinAppWidgetService service) {
    // Explicit component and package limit delivery to this app's own receiver.
    Intent intent =
        new Intent(COMPLETE_APP_WIDGET_ACTION)
            .setComponent(new ComponentName(service, PinAppWidgetBroadcastReceiver.class))
            .setPackage(service.getPackageName())
            // Bundle used for AppWidgetOptions.
            .putExtra(APP_WIDGET_OPTIONS, options);
    // Fixed request code 0 with CANCEL_CURRENT replaces any earlier pending completion; ONE_SHOT
    // lets it fire once. MUTABLE lets the system fill in the new widget's id, which the receiver
    // needs.
    return PendingIntent.getBroadcast(
        service,
        /* requestCode= */ 0,
        intent,
        PendingIntent.FLAG_ONE_SHOT
            | PendingIntent.FLAG_CANCEL_CURRENT
            | PendingIntent.FLAG_MUTABLE);
  }

  /**
   * Reports the pin result to the remote side; a null callback does nothing and a RemoteException
   * is logged rather than thrown.
   */
  public static final void triggerCallback(
      boolean isAppWidgetPinned, PinAppWidgetCallback callback) {
    if (callback != null) {
      try {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(callback.e);
        int unused = zzc.a;
        // The boolean travels as an int: 1 when pinned, 0 otherwise.
        parcel.writeInt(isAppWidgetPinned ? 1 : 0);
        callback.f(parcel);
        return;
      } catch (RemoteException e) {
        logger.a(Level.SEVERE).d(e)
                .b("com/google/assistant/appactions/widgets/pinappwidget/PinAppWidgetProxy", 116,
                    "triggerCallback", "PinAppWidgetProxy.java")
            .c("Unable to call #onCompletePinAppWidget.");
        return;
      }
    }
  }
}
