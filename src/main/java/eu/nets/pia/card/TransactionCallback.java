package eu.nets.pia.card;

import android.net.Uri;
import android.os.Parcelable;

/** How the app answers a payment registration: the transaction and the page to return to, or an error. */
public interface TransactionCallback {
    void failureWithError(Parcelable error);

    void successWithTransactionIDAndRedirectURL(String transactionId, Uri redirectUrl);
}
