/*
 * Computes the great-circle distance in meters between two latitude/longitude points with the
 * haversine formula on a sphere of radius EARTH_RADIUS_METERS.
 */
package com.zalvadex.mobile.libraries.model.util;

import com.zalvadex.mobile.libraries.model.api.location.LocationDto;

public abstract class LocationUtil {
    private static final double EARTH_RADIUS_METERS = 6371000;

    public static double distanceMeters(LocationDto location1, LocationDto location2) {
        double lat1 = Math.toRadians(location1.getLatitude());
        double lng1 = Math.toRadians(location1.getLongitude());
        double lat2 = Math.toRadians(location2.getLatitude());
        double lng2 = Math.toRadians(location2.getLongitude());

        double sinDeltaLatitudeHalved = Math.sin((lat2 - lat1) / 2);
        double sinDeltaLongitudeHalved = Math.sin((lng2 - lng1) / 2);

        double a = sinDeltaLatitudeHalved * sinDeltaLatitudeHalved +
                Math.cos(lat1) * Math.cos(lat2) *
                        sinDeltaLongitudeHalved * sinDeltaLongitudeHalved;

        // atan2 yields the central angle in radians, which is scaled by the radius; for two points
        // one degree of latitude apart on one meridian this gives about 0.017453 × 6371000 ≈
        // 111195 m.
        return 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * EARTH_RADIUS_METERS;
    }
}
