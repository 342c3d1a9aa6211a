/*
 * Declares get and set access to a stored OTP, password, email and session token; only the OTP can
 * be deleted.
 */
package com.zalvadex.mobile.core.service;

public interface DataEncrypter {

    void saveOtp(String otp);
    String getOtp();
    void deleteOtp();
    void setPassword(String password);
    String getPassword();
    void setEmail(String email);
    String getEmail();
    String getSessionToken();
    void setSessionToken(String token);
}
