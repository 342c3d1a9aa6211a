package eu.nets.pia.card;

import android.os.Parcelable;

/** What the PayPal screen needs of its process: registering the payment, and what that registration reported. */
public interface PayPalActivityLauncherInput {
    Parcelable getCapturedRegistrationError();

    void registerPayment(TransactionCallback callback);
}
