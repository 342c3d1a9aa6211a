package com.zalvadex.mobile.android.core.task.qr;

/**
 * Payload of a QrCodeLoadResponse; no field of it is read.
 */
public class QrCodeLoadResponseData {
}
