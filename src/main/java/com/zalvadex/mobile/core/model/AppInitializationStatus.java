/*
 * Tracks four start-up readiness flags, and isAppReady is true only while all four are set. Every
 * setter except setDataReady logs to the PREPS tag. Only setVersionOk can clear its flag; the
 * other setters can only set theirs to true.
 */
package com.zalvadex.mobile.core.model;

import android.util.Log;

public class AppInitializationStatus {

    private boolean versionOk = false;
    private boolean appVersionOk = false;
    /**
     * Has no getter, so data readiness is visible only through isAppReady.
     */
    private boolean dataReady = false;

    private boolean locationOk = false;

    public boolean isAppReady() {
        return (versionOk && appVersionOk && locationOk && dataReady);
    }

    /**
     * @return the appVersionOk
     */
    public boolean isAppVersionOk() {
        return appVersionOk;
    }

    /**
     * @return the locationOk
     */
    public boolean isLocationOk() {
        return locationOk;
    }

    /**
     * @return the versionOk
     */
    public boolean isVersionOk() {
        return versionOk;
    }

    public void log(String message) {
        Log.d("PREPS", message);
    }

    public void setAppVersionOk() {
        this.appVersionOk = true;
        log("app version checked");
    }

    public void setDataReady() {
        this.dataReady = true;
    }

    /**
     * set location OK event
     */
    public void setLocationOk() {
        this.locationOk = true;
        log("setLocationOk");
    }

    /**
     * @param versionOk the versionOk to set
     */
    public void setVersionOk(boolean versionOk) {
        // Passing false clears the flag again, so isAppReady can go back to false after having
        // been true.
        this.versionOk = versionOk;
        log("version " + (versionOk ? "OK" : " error"));
    }

}
