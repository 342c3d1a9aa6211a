/*
 * Plain holder for a QR load reply that pairs a status string with a QrCodeLoadResponseData
 * payload through getters and setters.
 */
package com.zalvadex.mobile.android.core.task.qr;

public class QrCodeLoadResponse {

    private QrCodeLoadResponseData data;
    private String status;

    //region getters
    public QrCodeLoadResponseData getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
    //endregion

    //region setters
    public void setData(QrCodeLoadResponseData data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    //endregion
}
