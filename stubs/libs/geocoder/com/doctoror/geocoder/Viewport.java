/* Stand-in for com.doctoror.geocoder's viewport of an address (not served): its two corners. */
package com.doctoror.geocoder;

public final class Viewport {
    public final LatLng southwest;
    public final LatLng northeast;

    Viewport(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
