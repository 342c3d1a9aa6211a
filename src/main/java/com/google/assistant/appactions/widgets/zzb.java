/*
 * Proxy type for the widget sender binder; it only passes the binder and descriptor to its
 * superclass.
 */
package com.google.assistant.appactions.widgets;

import android.os.IBinder;
import android.os.IInterface;

public final class zzb extends com.google.android.gms.internal.appactions_widgets.zza implements IInterface {
    public zzb(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
