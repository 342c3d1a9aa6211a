package com.solretix.internal;

/** Which failure ended an HttpsPostRequest; handed to onError with the exception. */
public enum NetworkErrorType {
    IO_EXCEPTION, MALFORMED_URL_EXCEPTION, PROTOCOL_EXCEPTION, SOCKET_TIMEOUT_EXCEPTION
}
