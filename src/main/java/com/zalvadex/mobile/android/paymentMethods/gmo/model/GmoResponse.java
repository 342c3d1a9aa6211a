/*
 * Holds the token service reply: result codes, of which the gateway reads the first, and a token
 * object unwrapped null-safely.
 */
package com.zalvadex.mobile.android.paymentMethods.gmo.model;

/**
 * Basically contains resultCode and GmoTokenObject fields
 */
public class GmoResponse {

    public String[] resultCode;

    public GmoTokenObject tokenObject;

    public String[] getResultCode() {
        return resultCode;
    }

    public String getToken() {
        return  (tokenObject == null) ? null : tokenObject.getToken();
    }
}
