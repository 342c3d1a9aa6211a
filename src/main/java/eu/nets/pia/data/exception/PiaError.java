/*
 * Holds an error code and an optional message and makes the pair Parcelable, so it can travel
 * inside a PiaResult. The parcel holds the code's enum name followed by the message, and CREATOR
 * reads them back in that order.
 */
package eu.nets.pia.data.exception;

import android.os.Parcel;
import android.os.Parcelable;

/** An error that ended a payment: its code and, where known, the terminal's message. */
public final class PiaError implements Parcelable {
    private final PiaErrorCode code;
    private final String message;

    public PiaError(PiaErrorCode code) {
        this(code, null);
    }

    public PiaError(PiaErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public PiaErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // With code REQUEST_FAILED and no message this gives PiaError(REQUEST_FAILED); a message
        // adds a comma and the text.
        return "PiaError(" + code + (message != null ? ", " + message : "") + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(code.name());
        out.writeString(message);
    }

    public static final Creator<PiaError> CREATOR = new Creator<PiaError>() {
        @Override
        public PiaError createFromParcel(Parcel parcel) {
            // The code is read before the message, matching the write order.
            return new PiaError(PiaErrorCode.valueOf(parcel.readString()), parcel.readString());
        }

        @Override
        public PiaError[] newArray(int size) {
            return new PiaError[size];
        }
    };
}
