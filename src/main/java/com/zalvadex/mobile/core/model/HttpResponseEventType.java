/*
 * HTTP response outcomes: one success case and four failure cases.
 */
package com.zalvadex.mobile.core.model;

public enum HttpResponseEventType {

    OK_RESPONSE,
    NOT_FOUND_RESPONSE,
    UNAUTHORIZED_RESPONSE,
    FORBIDDEN_RESPONSE,
    EXCEEDED_MULTIPLE_SESSIONS_LIMIT_RESPONSE

}
