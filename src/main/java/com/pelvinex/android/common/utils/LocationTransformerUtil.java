package com.pelvinex.android.common.utils;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;
import android.text.Html;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.pelvinex.android.common.R;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.locator.LocationCategories;
import com.pelvinex.android.common.rest.model.locator.LocationInfoDTO;
import com.pelvinex.android.common.rest.model.locator.LocationMetaData;
import com.pelvinex.android.common.rest.model.locator.LocationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Converts app-feature location categories and GetLocations responses into display models for the
 * locator.
 */
public class LocationTransformerUtil
{
    // Appfeature respone LocationCategories object values
    private static final String NON_ISSUER_LOCATION_TYPE_ATM = "atm";
    private static final String ISSUER_LOCATION_TYPE_ATM_ACCESS_CODE = "issuerAtmAccessCode";
    private static final String ISSUER_LOCATION_TYPE_ATM = "issuerAtm";
    private static final String ISSUER_LOCATION_TYPE_BRANCH = "issuerBranch";

    // SUFFIX is used to create Map key values to fetch correct LocationInfoDTO
    private static final String SUFFIX = "Location";

    // ACCESS_CODE_ATM_TYPE is the location type kept when only access code ATMs are requested
    private static final String ACCESS_CODE_ATM_TYPE = "issuerAtmAccessCode";

    /**
     * Transform App Feature Response data relavant to GetTypeLocation.
     *
     * @param locationCategories This object contains what kind of type of location types are supported under issuerlocation and nonissuerlocation service
     * @return the location types of both categories
     */
    public static ArrayList<LocationType> transformAppFeaturesResponseForLocationType(LocationCategories locationCategories)
    {
        // Null categories give an empty list. Non-issuer types come first, then issuer types, each
        // in source order.
        ArrayList<LocationType> locationTypeList = new ArrayList<>();
        if (locationCategories != null)
        {
            // All the non-issuer types are under "selectedNonIssuerLocationTypes"
            List<LocationType> nonIssuerLocationTypes = locationCategories.getNonIssuerLocations();
            for (LocationType nonIssuerLocationType : nonIssuerLocationTypes)
            {
                LocationType locationType = createLocationType(nonIssuerLocationType, "selectedNonIssuerLocationTypes");
                locationTypeList.add(locationType);
            }

            // All the issuer types are under "selectedIssuerLocationTypes"
            List<LocationType> issuerLocationTypes = locationCategories.getIssuerLocations();
            for (LocationType issuerLocationType : issuerLocationTypes)
            {
                LocationType locationType = createLocationType(issuerLocationType, "selectedIssuerLocationTypes");
                locationTypeList.add(locationType);
            }
        }
        return locationTypeList;
    }

    private static LocationType createLocationType(LocationType nonIssuerLocationType, String category)
    {
        LocationType locationType = null;
        if (nonIssuerLocationType != null)
        {
            locationType = new LocationType();
            locationType.setCategory(category);
            locationType.setType(nonIssuerLocationType.getType());
            locationType.setDesc(getLocationTypeDesc(nonIssuerLocationType.getType(), nonIssuerLocationType.getDesc()));
            locationType.setMarkerUrl(nonIssuerLocationType.getMarkerUrl());
            locationType.setChecked(true);
        }
        return locationType;
    }

    /**
     * Transform the GetLocations response into location details for display.
     *
     * @param locationsMetaDataList This object contains location details returned from the GetLocations service
     * @param isRequestOnFilter whether the distance from the current location is calculated
     * @param atmAccessCode whether only access code ATM locations are kept
     * @return the sorted list of location details present in GetLocations service
     */
    public static List<LocationInfoDTO> transformGetLocationsResponse(List<ArrayMap<String, LocationMetaData>> locationsMetaDataList, Boolean isRequestOnFilter, Boolean atmAccessCode)
    {
        List<LocationInfoDTO> locationInfoList = new ArrayList<>();
        if (locationsMetaDataList != null && !locationsMetaDataList.isEmpty())
        {
            List<LocationType> locationTypeList = new ArrayList<>();

            if (atmAccessCode)
            {
                List<LocationType> issuerLocationTypeList = VmcpAppData.getInstance().getIssuerConfig().getLocationTypes();
                for (LocationType locationType : issuerLocationTypeList)
                {
                    if (locationType.getType().equals(ACCESS_CODE_ATM_TYPE))
                    {
                        locationTypeList.add(locationType);
                    }
                }
            }
            else
            {
                locationTypeList = VmcpAppData.getInstance().getIssuerConfig().getLocationTypes();
            }


            SimpleArrayMap<String, LocationType> locationInfoDtoMap = new android.support.v4.util.ArrayMap<>();
            for (LocationType type : locationTypeList)
            {
                locationInfoDtoMap.put(type.getType() + SUFFIX, type);
            }


            for (ArrayMap<String, LocationMetaData> arrayLocationMedaData : locationsMetaDataList)
            {
                if (arrayLocationMedaData != null)
                {
                    LocationInfoDTO dto = new LocationInfoDTO();

                    // Only the first entry of the map is used
                    Iterator<Map.Entry<String, LocationMetaData>> iterator = arrayLocationMedaData.entrySet().iterator();
                    // An empty map adds nothing.
                    if (iterator.hasNext())
                    {
                        Map.Entry<String, LocationMetaData> entry = iterator.next();
                        dto.setLocationMetaData(entry.getValue());
                        // The key to this hashmap is kind of location type + suffix
                        if (locationInfoDtoMap.containsKey(entry.getKey()))
                        {
                            LocationType locationType = locationInfoDtoMap.get(entry.getKey());
                            if (locationType != null)
                            {
                                // Use LatLng object to calculate the distance from current location
                                LatLng latLng = new LatLng(dto.getLocationMetaData().getCoordinates().getLatitude(), dto.getLocationMetaData().getCoordinates().getLongitude());
                                Double distance = null;

                                // When not filtering, distance stays null on the DTO.
                                if (isRequestOnFilter)
                                {
                                    distance = LocatorUtil.calculateDistanceBetweenTwoPoints(CurrentLocationFinder.getInstance().getCurrentLocation(), latLng);
                                }

                                dto.setLocationTypeDesc(getLocationTypeDesc(locationType.getType(), locationType.getDesc()));
                                dto.setMarkerUrl(locationType.getMarkerUrl());
                                dto.setDistance(distance);

                            }
                            locationInfoList.add(dto);
                        }
                    }
                }
            }
            // Sort findings by the natural order of LocationInfoDTO before passing them on
            Collections.sort(locationInfoList);
        }
        return locationInfoList;
    }

    /**
     * This method is used to obtain the title of the side bar view from the location's names or its type description.
     *
     * @param locationInfoDTO the location to get the title for
     * @return the title as plain text
     */
    public static String getViewTitle(LocationInfoDTO locationInfoDTO)
    {
        String viewTitle = null;
        if (locationInfoDTO != null)
        {
            if (locationInfoDTO.getLocationMetaData() != null)
            {
                // View title could be the locataion name OR if no location name then Place Name OR if no Place Name then Merchant Name

                if (!TextUtils.isEmpty(locationInfoDTO.getLocationMetaData().getLocationName()))
                {
                    viewTitle = locationInfoDTO.getLocationMetaData().getLocationName();
                }
                else if (!TextUtils.isEmpty(locationInfoDTO.getLocationMetaData().getPlaceName()))
                {
                    viewTitle = locationInfoDTO.getLocationMetaData().getPlaceName();
                }
                else if (!TextUtils.isEmpty(locationInfoDTO.getLocationMetaData().getMerchantName()))
                {
                    viewTitle = locationInfoDTO.getLocationMetaData().getMerchantName();
                }
                else // If nothing works, the title will be the location type description
                {
                    viewTitle = locationInfoDTO.getLocationTypeDesc();
                }
            }
            else // If nothing works, the title will be the location type description
            {
                viewTitle = locationInfoDTO.getLocationTypeDesc();
            }
        }

        // Strip any HTML markup from the title
        return viewTitle == null ? null : Utility.isVersionPostMarshmallow()? Html.fromHtml(viewTitle, Html.FROM_HTML_MODE_LEGACY).toString():Html.fromHtml(viewTitle).toString();
    }

    /**
     * For a Locale.US app locale the server description is kept. Otherwise the four known types
     * get localised strings and other types keep defaultDesc. A null type throws
     * NullPointerException in the switch.
     */
    public static String getLocationTypeDesc(String type, String defaultDesc)
    {
        String locationTypeDesc = defaultDesc;

        if (!Locale.US.equals(LocaleUtils.getAppDefaultLocale()))
        {
            switch (type)
            {
                case NON_ISSUER_LOCATION_TYPE_ATM:
                    // Each getLocalizedString call re-resolves and persists the app locale.
                    locationTypeDesc = LocaleUtils.getLocalizedString(R.string.loc_map_filter_visa_atm);
                    break;
                case ISSUER_LOCATION_TYPE_ATM:
                    locationTypeDesc = LocaleUtils.getLocalizedString(R.string.loc_map_filter_issuer_atm);
                    break;
                case ISSUER_LOCATION_TYPE_ATM_ACCESS_CODE:
                    locationTypeDesc = LocaleUtils.getLocalizedString(R.string.loc_map_filter_issuer_atm_access_code);
                    break;
                case ISSUER_LOCATION_TYPE_BRANCH:
                    locationTypeDesc = LocaleUtils.getLocalizedString(R.string.loc_map_filter_issuer_branch);
                    break;
            }
        }
        return locationTypeDesc;
    }
}
