/*
 * Holds static helpers for the store-locator screens: they build query maps for the location API
 * from the issuer config, group results into map pins keyed by coordinates, compute distances, and
 * format and show address text. joinLocationTypes splits the config's location types into the
 * issuer and non-issuer parameter lists. isMapFilterNeeded syncs checked flags from saved
 * preferences into the shared VmcpAppData config; getLocationAPIQueryParams later reads those
 * flags. getAddressLine2 takes its postal-code separator from decryptString, which decodes packed
 * ints with a block cipher and a key copied per call.
 */
package com.pelvinex.android.common.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.locator.LocationAddress;
import com.pelvinex.android.common.rest.model.locator.LocationInfoDTO;
import com.pelvinex.android.common.rest.model.locator.LocationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bindings.BlockCipherUtil;

public class LocatorUtil {

    ///////////////////////////// String Decryption Utility ///////////////////////////////
    private static int[] __decryptKey = new int[]{-936869063, -1628194713, 1080625738, 1976530418, 452363647, -557674606, -522218765, -1656381444, 54917976, -466876436, -1826545006, 2143695631, -121754604, -1860074887, -581657818, -980130756, -686772966, 1474701181};

    /**
     * Each int holds two chars, high 16 bits first; pairs of ints form one four-char block.
     * dataToDecrypt must have an even length, and length must not exceed twice its size.
     */
    private static String decryptString(int length, int[] dataToDecrypt) {
        char[] block = new char[4];
        char[] result = new char[dataToDecrypt.length << 1];
        // processBlock gets a private copy of the key, so whatever it does to the key cannot
        // change the static array between calls.
        int[] key = __decryptKey.clone();

        for (int index = 0; index < dataToDecrypt.length; index += 2) {
            block[0] = (char) (dataToDecrypt[index] >> 16);
            block[1] = (char) dataToDecrypt[index];
            block[2] = (char) (dataToDecrypt[index + 1] >> 16);
            block[3] = (char) dataToDecrypt[index + 1];
            BlockCipherUtil.processBlock(block, key, false);
            result[index << 1] = block[0];
            result[(index << 1) + 1] = block[1];
            result[(index << 1) + 2] = block[2];
            result[(index << 1) + 3] = block[3];
        }

        // The output holds two chars per input int, and it is cut to the requested length.
        return new String(result, 0, length);
    }

    /**
     * Checks whether location is turned on on the device: the network provider in battery saving mode,
     * the GPS provider otherwise.
     */
    public static boolean isLocationEnabled(Context context) {
        // If LOCATION_MODE cannot be read, this default keeps the switch on the GPS branch.
        int locationMode = Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            // keep the default mode and check the GPS provider
        }
        switch (locationMode) {
            case Settings.Secure.LOCATION_MODE_BATTERY_SAVING:
                LocationManager networkLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                return networkLocationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Every mode except battery saving lands here, including off and sensors-only, and is
            // judged by the GPS provider alone.
            default:
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                return locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
    }

    /**
     * With option true, this keeps only checked types whose category is
     * selectedIssuerLocationTypes; with false, only checked selectedNonIssuerLocationTypes. For
     * example, issuer A checked, issuer B unchecked and non-issuer C checked give "A" for true and
     * "C" for false. Every category must be non-null.
     */
    private static String joinLocationTypes(List<LocationType> locationTypeList, boolean option) {
        String result = "";
        for (LocationType locationType : locationTypeList) {
            String category = locationType.getCategory();
            if (option) {
                switch (category.equalsIgnoreCase("selectedIssuerLocationTypes") ? 0 : 1) {
                    case 0:
                        switch (locationType.isChecked() ? 34 : 19) {
                            case 34:
                                break;
                            default:
                                continue;
                        }
                        result = result + locationType.getType() + ",";
                        // In issuer mode, each entry ends its iteration here, so the non-issuer
                        // check below runs only when option is false.
                        continue;
                    default:
                        continue;
                }
            }
            if (category.equalsIgnoreCase("selectedNonIssuerLocationTypes")) {
                if (locationType.isChecked()) {
                    result = result + locationType.getType() + ",";
                }
            }
        }
        // Drops the trailing comma; an empty list or no matches returns "".
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * The checked flags in the shared issuer config decide both type lists, so run
     * isMapFilterNeeded or any filter edits first. The query asks for the first 15 results.
     */
    public static Map<String, String> getLocationAPIQueryParams(LatLng latLng) {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("latitude", Double.toString(latLng.latitude));
        queryParams.put("longitude", Double.toString(latLng.longitude));
        queryParams.put("selectedIssuerLocationTypes", joinLocationTypes(VmcpAppData.getInstance().getIssuerConfig().getLocationTypes(), true));
        queryParams.put("selectedNonIssuerLocationTypes", joinLocationTypes(VmcpAppData.getInstance().getIssuerConfig().getLocationTypes(), false));
        queryParams.put("start", "0");
        queryParams.put("count", "15");
        queryParams.put("issuerBID", Long.toString(VmcpAppData.getInstance().getIssuerConfig().getIssuerBID()));
        return queryParams;
    }

    /**
     * Searches by free-text address with the same paging and issuer ID as the coordinate search.
     */
    public static Map<String, String> getMatchedLocationsQueryParam(String value) {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("singleLineAddress", value);
        queryParams.put("start", "0");
        queryParams.put("count", "15");
        queryParams.put("issuerBID", Long.toString(VmcpAppData.getInstance().getIssuerConfig().getIssuerBID()));
        return queryParams;
    }

    /**
     * Joins latitude and longitude with '+'. Locations at the same coordinates share a key. Null
     * input, metadata or coordinates give null.
     */
    public static String getMapPinKey(LocationInfoDTO location) {
        String key = null;
        if (location != null && location.getLocationMetaData() != null && location.getLocationMetaData().getCoordinates() != null) {
            key = location.getLocationMetaData().getCoordinates().getLatitude() + "+" + location.getLocationMetaData().getCoordinates().getLongitude();
        }
        return key;
    }

    /**
     * create markers from the locationData
     *
     * @param locations
     */
    public static ArrayMap<String, List<LocationInfoDTO>> createMapPins(List<LocationInfoDTO> locations) {
        // Each key maps to every location at those coordinates, so one pin can stand for several
        // places; locations with a null key are left out.
        ArrayMap<String, List<LocationInfoDTO>> mapLocations = new ArrayMap<>();
        for (LocationInfoDTO dto : locations) {
            List<LocationInfoDTO> mapPinList = new ArrayList<>();
            String key = getMapPinKey(dto);
            switch (key != null ? 49 : 51) {
                case 49:
                    switch (mapLocations.containsKey(key) ? 31 : 56) {
                        case 31:
                            // The key already exists, so this dto joins its list, and the fresh
                            // mapPinList from this iteration goes unused.
                            mapLocations.get(key).add(dto);
                            break;
                        case 56:
                            mapPinList.add(dto);
                            mapLocations.put(key, mapPinList);
                            break;
                    }
                    break;
            }
        }
        return mapLocations;
    }

    /**
     * Distance between two points in miles, rounded to one decimal place.
     */
    public static double calculateDistanceBetweenTwoPoints(LatLng from, LatLng to) {
        // Spherical law of cosines: degrees become radians, the central angle goes back to
        // degrees, then ×60 nautical miles per degree ×1.1515 miles each. For (0,0) to (0,1),
        // acos(cos 1°) is 1°, so 69.09, ×10 = 690.9, rounded to 691, /10 = 69.1.
        if (from != null && to != null) {
            double theta = from.longitude - to.longitude;
            double sinProduct = Math.sin(from.latitude * 3.141592653589793D / 180.0D) * Math.sin(to.latitude * 3.141592653589793D / 180.0D);
            double cosProduct = Math.cos(from.latitude * 3.141592653589793D / 180.0D) * Math.cos(to.latitude * 3.141592653589793D / 180.0D);
            // For identical points, floating error can push the acos argument above 1, which gives
            // NaN; Math.round(NaN) is 0, so the result is 0.0.
            double distance = Math.round(Math.acos(sinProduct + cosProduct * Math.cos(theta * 3.141592653589793D / 180.0D)) * 180.0D / 3.141592653589793D * 60.0D * 1.1515D * 10.0D) / 10.0D;
            return distance;
        } else {
            return 0.0D;
        }
    }

    /**
     * A null or empty location does nothing. The geo URI centres on 0,0 and searches the encoded
     * text.
     */
    public static void openGoogleMaps(Context context, String location) {
        if (!TextUtils.isEmpty(location)) {
            Uri geoUri = Uri.parse("geo:0,0?q=" + Uri.encode(location));
            Intent i = new Intent(Intent.ACTION_VIEW, geoUri);
            // Limits the intent to the Maps app; if that app is missing, startActivity throws
            // ActivityNotFoundException.
            i.setPackage("com.google.android.apps.maps");
            context.startActivity(i);
        }
    }

    /**
     * Returns true when the configured types differ from the saved ones in count or membership,
     * matched by LocationType equality. Otherwise it copies each saved checked flag onto the
     * config objects and returns false.
     */
    public static boolean isMapFilterNeeded(Context context) {
        ArrayList<LocationType> savedLocations = RememberedData.getLocationTypes(context);
        List<LocationType> locationTypes = VmcpAppData.getInstance().getIssuerConfig().getLocationTypes();

        // If either list is missing, no filter is reported and no flags are copied.
        if (locationTypes == null || savedLocations == null) {
            return false;
        }

        if (locationTypes.size() == savedLocations.size()) {
            for (LocationType temp : locationTypes) {
                switch (savedLocations.contains(temp) ? 72 : 57) {
                    case 72:
                        // This changes the shared config objects in place. If a later type is
                        // missing, the method returns true, and the flags copied so far stay.
                        temp.setChecked(savedLocations.get(savedLocations.indexOf(temp)).isChecked());
                        break;
                    case 57:
                        return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Builds new LocationType objects with the five fields copied, so later setChecked calls on
     * the copy leave the source unchanged. The field values themselves are shared.
     */
    public static List<LocationType> deepCopy(List<LocationType> source) {
        List<LocationType> target = new ArrayList<>();
        for (LocationType temp : source) {
            LocationType locationType = new LocationType();
            locationType.setCategory(temp.getCategory());
            locationType.setChecked(temp.isChecked());
            locationType.setDesc(temp.getDesc());
            locationType.setMarkerUrl(temp.getMarkerUrl());
            locationType.setType(temp.getType());
            target.add(locationType);
        }
        return target;
    }

    /**
     * Returns true for an empty list as well, because no checked entry is found.
     */
    public static boolean isAllLocationTypesDisabled(List<LocationType> locationTypes) {
        for (LocationType temp : locationTypes) {
            switch (temp.isChecked() ? 21 : 35) {
                case 21:
                    return false;
            }
        }
        return true;
    }

    public static void setText(TextView textView, String contents) {
        // Empty text or the literal "null" (any case) hides the view. Visibility is only ever set
        // to INVISIBLE here, so callers that reuse a view must restore it themselves.
        switch (!TextUtils.isEmpty(contents) ? 91 : 14) {
            case 91:
                switch (contents.equalsIgnoreCase("null") ? 7 : 17) {
                    case 7:
                        textView.setVisibility(View.INVISIBLE);
                        return;
                    case 17:
                        textView.setText(contents);
                        return;
                }
                break;
            case 14:
                textView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Builds "city, state" followed by a decoded one-char separator and the postal code, skipping
     * any part that is empty or reads "null". For example, Austin, TX and 78701 give "Austin, TX",
     * then the separator, then "78701". A missing city leaves a leading ", ". A null dto, metadata
     * or address gives "".
     */
    public static String getAddressLine2(final LocationInfoDTO dto) {
        String addressLine2 = "";
        switch (dto != null ? 20 : 35) {
            case 20:
                switch (dto.getLocationMetaData() != null ? 55 : 41) {
                    case 55:
                        LocationAddress locationAddress = dto.getLocationMetaData().getAddress();
                        switch (locationAddress != null ? 59 : 50) {
                            case 59:
                                String city = dto.getLocationMetaData().getAddress().getCity();
                                switch (!TextUtils.isEmpty(city) ? 43 : 49) {
                                    case 43:
                                        switch (city.equalsIgnoreCase("null") ? 20 : 38) {
                                            case 38:
                                                addressLine2 = addressLine2 + city;
                                                break;
                                        }
                                        break;
                                }
                                String state = dto.getLocationMetaData().getAddress().getState();
                                switch (!TextUtils.isEmpty(state) ? 30 : 51) {
                                    case 30:
                                        switch (state.equalsIgnoreCase("null") ? 2 : 21) {
                                            case 21:
                                                addressLine2 = addressLine2 + ", " + state;
                                                break;
                                        }
                                        break;
                                }
                                String postalCode = dto.getLocationMetaData().getAddress().getPostalCode();
                                switch (!TextUtils.isEmpty(postalCode) ? 29 : 57) {
                                    case 29:
                                        switch (postalCode.equalsIgnoreCase("null") ? 94 : 34) {
                                            case 34:
                                                // intern() returns the pooled String, so repeated
                                                // calls share one instance of the decoded separator.
                                                addressLine2 = addressLine2 + decryptString(1, new int[]{1481890402, -563926653}).intern() + postalCode;
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;
        }
        return addressLine2;
    }

    /**
     * Determines if given points are inside view
     *
     * @param x - x coordinate of point
     * @param y - y coordinate of point
     * @param view - view object to compare
     * @return true if the points are within view bounds, false otherwise
     */
    public static boolean isPointInsideView(float x, float y, View view) {
        // Compares against the view's absolute screen position, so x and y must be screen
        // coordinates, such as a MotionEvent's raw values.
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        //point is inside view bounds
        if (x > viewX && x < (viewX + view.getWidth()) &&
                y > viewY && y < (viewY + view.getHeight())) {
            return true;
        } else {
            return false;
        }
    }
}
