/*
 * Token details of a reply; getToken returns the first token string, or null when the array is
 * null or empty.
 */
package com.zalvadex.mobile.android.paymentMethods.gmo.model;

/**
 * Usually contains Token value
 */
public class GmoTokenObject {

    public Boolean isSecurityCodeSet;

    public String maskedCardNo;

    public String toBeExpiredAt;

    public String[] token;

    public String getToken() {
        return ((token == null) || (token.length == 0)) ? null : token[0];
    }
}
