/*
 * Immutable holder of the three form values; its constructor order is encrypted, shopId, keyHash,
 * unlike the API method's parameter order.
 */
package com.zalvadex.mobile.android.paymentMethods.gmo.model;

/**
 * Parameters of a GMO token request
 */
public class GmoRequest {

    public final String encrypted;

    public final String shopId;

    public final String keyHash;

    public GmoRequest(String encrypted, String shopId, String keyHash) {
        this.encrypted = encrypted;
        this.shopId = shopId;
        this.keyHash = keyHash;
    }
}
