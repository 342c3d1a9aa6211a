/*
 * Reports how a payment screen ended as a success flag plus an optional PiaError, Parcelable so it
 * can be returned in an activity result. The flag is written as an int ahead of the error, and
 * CREATOR reads them back in that order.
 */
package eu.nets.pia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import eu.nets.pia.data.exception.PiaError;

/** Whether a payment screen ended in success, and the error when it did not. */
public final class PiaResult implements Parcelable {
    private final boolean success;
    private PiaError error;

    public PiaResult(boolean success) {
        this(success, null);
    }

    public PiaResult(boolean success, PiaError error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public PiaError getError() {
        return error;
    }

    /**
     * The error is the only field that can change after construction; success stays as
     * constructed.
     */
    public void setError(PiaError error) {
        this.error = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // True is stored as 1 and false as 0; on reading, any value other than 1 counts as false.
        out.writeInt(success ? 1 : 0);
        out.writeParcelable(error, flags);
    }

    public static final Creator<PiaResult> CREATOR = new Creator<PiaResult>() {
        @Override
        public PiaResult createFromParcel(Parcel parcel) {
            return new PiaResult(parcel.readInt() == 1, parcel.readParcelable(PiaError.class.getClassLoader()));
        }

        @Override
        public PiaResult[] newArray(int size) {
            return new PiaResult[size];
        }
    };
}
