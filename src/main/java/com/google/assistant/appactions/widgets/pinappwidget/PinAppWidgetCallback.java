package com.google.assistant.appactions.widgets.pinappwidget;

import android.os.IBinder;
import android.os.IInterface;

/** Binder proxy used to notify the caller of PinAppWidget completion. */
public final class PinAppWidgetCallback extends com.google.android.gms.internal.appactions_widgets.zza
    implements IInterface {
  /**
   * Wraps the remote binder; the descriptor must match the interface the callback's implementation
   * declares.
   */
  public PinAppWidgetCallback(IBinder binder) {
    super(binder, "com.google.assistant.appactions.widgets.pinappwidget.IPinAppWidgetCallback");
  }
}
