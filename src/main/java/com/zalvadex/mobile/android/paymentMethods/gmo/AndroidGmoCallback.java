package com.zalvadex.mobile.android.paymentMethods.gmo;

/**
 * Receives the outcome of a GMO card tokenization.
 */
public abstract class AndroidGmoCallback {
    /**
     * Receives null when encryption or the HTTP call failed, otherwise an error key string.
     */
    public abstract void onError(String message);

    public abstract void onSuccess(String token);
}
