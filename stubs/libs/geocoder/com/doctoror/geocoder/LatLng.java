/* Stand-in for com.doctoror.geocoder's position (not served): latitude and longitude in degrees. */
package com.doctoror.geocoder;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
