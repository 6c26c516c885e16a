/*
 * Fills a GeoAddressVO in place through Android's Geocoder, taking the first result only. When
 * both coordinates are present it reverse-geocodes them and writes the postal code, city, street
 * and a combined address line. Otherwise, if an address string is present, it forward-geocodes it
 * and also writes latitude and longitude.
 */
package hu.obratix.modules.view.client.poi.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import hu.obratix.modules.view.client.poi.GeoAddressVO;

import java.io.IOException;
import java.util.List;

/**
 * Location segédeljárások
 */
public class LocationUtil {

    /**
     * Geocoding - ha a szélesség és a hosszúság is meg van adva, a
     * koordinátákból szöveges címet tölt, különben ha a cím nem üres,
     * akkor annak alapján a koordinátákat.
     *
     * @param context     Context
     * @param addressData GeoAddressVO
     * @return GeoAddressVO
     */
    public static GeoAddressVO getGeoAddress(Context context,
                                             GeoAddressVO addressData) {
        Geocoder coder = new Geocoder(context);
        List<Address> address;

        // Coordinates win only when both are non-null; with just one set, the address branch runs
        // instead.
        if (addressData.getLatitude() != null
                && addressData.getLongitude() != null) {
            try {

                address = coder.getFromLocation(
                        addressData.getLatitude().doubleValue(),
                        addressData.getLongitude().doubleValue(), 1);

                // With a null or empty result list, addressData comes back unchanged.
                if (address != null && address.size() != 0) {
                    Address location = address.get(0);

                    String addrPostalCode = location.getPostalCode();
                    String addrCity = location.getLocality();
                    // Index 1 is the Geocoder address's second line, not its first.
                    String addrStreet = location.getAddressLine(1);

                    // For example, postal code 1051, city Budapest and street Fő utca 1 give "1051
                    // Budapest,Fő utca 1"; a null part appears as the text null.
                    addressData.setAddress(addrPostalCode + " " + addrCity
                            + "," + addrStreet);
                    addressData.setPostalCode(addrPostalCode);
                    addressData.setCity(addrCity);
                    addressData.setStreet(addrStreet);
                }

            } catch (IOException e) {
                // A geocoder IOException is only printed, and the caller still receives the
                // unchanged object.
                System.err.println("LocationUtil.getGeoAddress()");
                System.err.println(e);
            }
        } else if (addressData.getAddress() != null) {
            try {
                address = coder.getFromLocationName(addressData.getAddress(), 1);

                if (address != null && address.size() != 0) {
                    Address location = address.get(0);

                    String addrPostalCode = location.getPostalCode();
                    String addrCity = location.getLocality();
                    String addrStreet = location.getAddressLine(1);

                    addressData.setAddress(addrPostalCode + " " + addrCity
                            + "," + addrStreet);
                    addressData.setLatitude(location.getLatitude());
                    addressData.setLongitude(location.getLongitude());
                    addressData.setPostalCode(addrPostalCode);
                    addressData.setCity(addrCity);
                    addressData.setStreet(addrStreet);
                }
            } catch (IOException e) {
                System.err.println("LocationUtil.getGeoAddress()");
                System.err.println(e);
            }
        }

        // The same instance passed in is returned after being modified.
        return addressData;
    }
}
