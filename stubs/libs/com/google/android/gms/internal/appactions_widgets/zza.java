// Stand-in for a piece of Google's App Actions widgets library (not served): the base of its binder proxies.
package com.google.android.gms.internal.appactions_widgets;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Calls the one method of a remote interface: the caller writes the descriptor token and the arguments. */
public class zza implements IInterface {
    private final IBinder zza;
    /** The interface descriptor. */
    public final String e;

    protected zza(IBinder remote, String descriptor) {
        this.zza = remote;
        this.e = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return zza;
    }

    /** Sends the parcel as a one-way call of the interface's first method and recycles it. */
    public final void f(Parcel data) throws RemoteException {
        try {
            zza.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
