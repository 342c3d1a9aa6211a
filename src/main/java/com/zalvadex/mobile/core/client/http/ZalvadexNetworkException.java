/*
 * Exception whose message and cause come from public fields set after construction, not from its
 * constructor.
 */
package com.zalvadex.mobile.core.client.http;

import java.io.IOException;

public class ZalvadexNetworkException extends Exception {

    public IOException cause;
    public String message;

    @Override
    public final Throwable getCause() {
        return cause;
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
