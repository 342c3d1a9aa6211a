/*
 * Client-side base that keeps a binder and its interface descriptor, returning that binder from
 * asBinder.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zaa implements IInterface {

    public final IBinder d;
    public final String e;

    public zaa(IBinder iBinder, String str) {
        this.d = iBinder;
        this.e = str;
    }

    public final IBinder asBinder() {
        return this.d;
    }
}
