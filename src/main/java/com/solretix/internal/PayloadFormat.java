package com.solretix.internal;

/** How an HttpsPostRequest body is sent: JOSE as raw bytes, JSON as text. */
public enum PayloadFormat {
    JOSE, JSON
}
