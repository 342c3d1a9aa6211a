/* Stand-in for com.doctoror.geocoder's Address (not served): the members its caller reads. */
package com.doctoror.geocoder;

public final class Address {
    public final LatLng location;
    public final Viewport viewport;

    Address(LatLng location, Viewport viewport) {
        this.location = location;
        this.viewport = viewport;
    }
}
