/*
 * Server-side binder base that registers itself under the given descriptor and passes incoming
 * transactions to the subclass's o0 handler.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zab extends Binder implements IInterface {

    public zab(String descriptor) {
        attachInterface(this, descriptor);
    }

    public final IBinder asBinder() {
        return this;
    }

    public abstract boolean o0(int code, Parcel data, Parcel reply);

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // User transaction codes must carry the matching interface token; codes above that range
        // go to Binder first and reach o0 only when Binder does not handle them.
        if (code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        return o0(code, data, reply);
    }
}
