package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zab extends Binder implements IInterface {

    public zab(String str) {
        attachInterface(this, str);
    }

    public final IBinder asBinder() {
        return this;
    }

    public abstract boolean o0(int i, Parcel parcel, Parcel parcel2);

    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes up to 16777215, the last user transaction code, must start with the interface
        // token, which enforceInterface checks before o0 reads anything. Higher codes go to
        // Binder's own handling first, and only the ones it declines reach o0.
        if (i <= 16777215) {
            parcel.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(i, parcel, parcel2, i2)) {
            return true;
        }
        return o0(i, parcel, parcel2);
    }
}
