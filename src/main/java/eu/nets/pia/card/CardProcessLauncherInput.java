package eu.nets.pia.card;

import android.os.Parcelable;

/** What the card form needs of its process: registering the payment, and what that registration reported. */
public interface CardProcessLauncherInput {
    Parcelable getCapturedRegistrationError();

    void registerPayment(Boolean processNow, TransactionCallback callback);
}
