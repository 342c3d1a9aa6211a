// Stand-in for a piece of Google's App Actions widgets library (not served): the base of its binder stubs.
package com.google.android.gms.internal.appactions_widgets;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** A local binder object that is its own interface. */
public class zzb extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
