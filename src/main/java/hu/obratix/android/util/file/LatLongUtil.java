/*
 * Gives the great-circle distance between two points given in degrees, using the haversine formula
 * on a sphere of mean Earth radius.
 */
package hu.obratix.android.util.file;

/**
 * Földrajzi távolság.
 */
public class LatLongUtil {

    private static final double EARTH_RADIUS_KM = 6371.0;

    /**
     * Két pont távolsága km-ben (haversine), két tizedesre kerekítve.
     */
    public static Double getDistance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double km = EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // Rounds to two decimals: 12.3456 km becomes 1234.56, rounds to 1235, and returns 12.35.
        return Math.round(km * 100) / 100.0;
    }
}
