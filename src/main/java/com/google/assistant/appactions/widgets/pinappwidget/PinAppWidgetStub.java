package com.google.assistant.appactions.widgets.pinappwidget;

import android.os.IInterface;

/** Binder stub base class for {@link PinAppWidgetProxy}. */
public abstract class PinAppWidgetStub extends com.google.android.gms.internal.appactions_widgets.zzb
    implements IInterface {}
