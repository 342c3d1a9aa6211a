/* Stand-in for com.doctoror.geocoder's GeocoderException (not served): a failed lookup. */
package com.doctoror.geocoder;

public class GeocoderException extends Exception {
    public GeocoderException(String message) {
        super(message);
    }
}
