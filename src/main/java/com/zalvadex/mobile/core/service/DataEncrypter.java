package com.zalvadex.mobile.core.service;

/**
 * Gets, sets and deletes the stored OTP, password, email and session token.
 */
public interface DataEncrypter {

    void saveOtp(String str);
    String getOtp();
    void deleteOtp();
    void setPassword(String str);
    String getPassword();
    void setEmail(String str);
    String getEmail();
    String getSessionToken();
    void setSessionToken(String token);
}
