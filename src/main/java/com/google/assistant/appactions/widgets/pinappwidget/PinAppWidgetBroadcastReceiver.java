/*
 * Handles the completion broadcast of a widget pin request. It reads the options bundle and the
 * new widget's id from the intent, logs the call and the id, and applies the options to that
 * widget through AppWidgetManager.
 */
package com.google.assistant.appactions.widgets.pinappwidget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.internal.appactions_widgets.zzj;

import java.util.logging.Level;

/** BroadcastReceiver to receive PinAppWidget completion broadcast. */
public class PinAppWidgetBroadcastReceiver extends BroadcastReceiver {
  public static final zzj logger = zzj.b(
      "com/google/assistant/appactions/widgets/pinappwidget/PinAppWidgetBroadcastReceiver");

  public PinAppWidgetBroadcastReceiver() {}

  @Override
  public final void onReceive(Context context, Intent intent) {
    logger.a(Level.FINEST)
            .b("com/google/assistant/appactions/widgets/pinappwidget/PinAppWidgetBroadcastReceiver", 20,
                "onReceive", "PinAppWidgetBroadcastReceiver.java")
        .c("#onReceive called.");
    Bundle optionsBundle = intent.getBundleExtra(PinAppWidgetProxy.APP_WIDGET_OPTIONS);
    // A missing id defaults to 0, which the check below rejects, so nothing is updated.
    int newWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
    logger.a(Level.FINEST)
            .b("com/google/assistant/appactions/widgets/pinappwidget/PinAppWidgetBroadcastReceiver", 26,
                "onReceive", "PinAppWidgetBroadcastReceiver.java")
        .a(newWidgetId);

    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

    // Only apply the options when a valid widget id and an options bundle were received.
    if (newWidgetId > 0 && optionsBundle != null) {
      // Without this update, the new widget would keep its default options.
      appWidgetManager.updateAppWidgetOptions(newWidgetId, optionsBundle);
    }
  }
}
