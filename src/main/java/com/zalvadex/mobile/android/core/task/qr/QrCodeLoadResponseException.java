/*
 * Checked exception that carries only a message, with no cause.
 */
package com.zalvadex.mobile.android.core.task.qr;

public class QrCodeLoadResponseException extends Exception {

    public QrCodeLoadResponseException(String message) {
        super(message);
    }

}
