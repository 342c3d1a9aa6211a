package eu.nets.pia.card;

import android.os.Parcelable;

/**
 * Keeps what the merchant's payment registration answered while a process runs: the transaction's id, or the
 * error it reported. A process result is built from it.
 */
public abstract class RegistrationResponseCapture implements Parcelable {
    public String capturedTransactionID;
    public Parcelable capturedRegistrationError;

    public Parcelable getCapturedRegistrationError() {
        return capturedRegistrationError;
    }

    /** Wraps the app's callback so that what it is told is also captured here. */
    public TransactionCallback capturing(final TransactionCallback callback) {
        return new TransactionCallback() {
            @Override
            public void failureWithError(Parcelable error) {
                capturedRegistrationError = error;
                callback.failureWithError(error);
            }

            @Override
            public void successWithTransactionIDAndRedirectURL(String transactionId, android.net.Uri redirectUrl) {
                capturedTransactionID = transactionId;
                callback.successWithTransactionIDAndRedirectURL(transactionId, redirectUrl);
            }
        };
    }
}
