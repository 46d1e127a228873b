/*
 * Shows locator results as pins on a map. onCreate requests the map asynchronously; onMapReady
 * configures it, turns on the location layer if permitted and tells the host through MapInterface.
 * loadLocations groups results by pin key and draws one marker per group: one-location groups get
 * a downloaded icon, larger groups a fixed multi-pin icon. It then fits the camera to every pin
 * after the next layout, or centres on a given or current location when there are none. A marker
 * tap maps the marker id to its pin key and then to its group, which goes to the host.
 */
package com.pelvinex.android.vmcp.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.pelvinex.android.common.rest.model.locator.LocationInfoDTO;
import com.pelvinex.android.common.utils.CurrentLocationFinder;
import com.pelvinex.android.common.utils.LocatorUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.adapters.LocatorMarker;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class LocatorMapFragment extends SupportMapFragment implements GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    /**
     * Inset passed to newLatLngBounds, so pins at the edge of the bounds are not drawn on the map
     * border.
     */
    private static final int MAP_PADDING = 250;
    /**
     * Zoom level used when centring on a single point because there are no pins.
     */
    private final float DEFAULT_ZOOM_WHEN_NO_PINS = 15;
    private final int FIRST_ITEM = 0;
    /**
     * Null until onMapReady; before then loadLocations stores mapPins but draws nothing.
     */
    GoogleMap mMap;
    /**
     * Pin key to the locations sharing that key, rebuilt by each loadLocations and read by
     * onMarkerClick.
     */
    ArrayMap<String, List<LocationInfoDTO>> mapPins;
    private Picasso mPicasso;
    /**
     * Icon load targets for single-location markers, kept referenced here until onDestroy cancels
     * their loads.
     */
    private ArrayList<LocatorMarker> targetList = new ArrayList();


    // Contains the mapping between markerId and pinId
    private ArrayMap<String, String> markerPinIds = new ArrayMap<String, String>();

    public LocatorMapFragment() {
    }

    public static LocatorMapFragment newInstance() {

        LocatorMapFragment fragment = new LocatorMapFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPicasso = VmcpApplication.getPicassoClient();
        // The map arrives later in onMapReady; until then mMap stays null.
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.setOnMarkerClickListener(this);
        mMap.setOnInfoWindowClickListener(this);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Tries the location layer now; notifyLocationPermissionsGranted retries it if permission
        // is granted later.
        enableMyLocation();
        // The host must implement MapInterface. It is told only after mMap is set, so loads from
        // then on draw markers.
        if(getActivity() != null)
            ((MapInterface) getActivity()).onMapReady();

    }


    /**
     * Enables the My Location layer if the fine or coarse location permission has been granted.
     */
    private void enableMyLocation() {
        final FragmentActivity activity = getActivity();
        if(activity != null && mMap != null) {
            try {
                // Either fine or coarse permission is enough to show the location layer.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                    mMap.setMyLocationEnabled(true);
                }
            } catch(SecurityException exception) {
                // setMyLocationEnabled throws SecurityException without permission; that exception
                // is logged instead of crashing.
                Log.e("SecurityException", "Location permission not granted - " + Log.getStackTraceString(exception));
            }
        }
    }

    public void loadLocations(List<LocationInfoDTO> results, LatLng location) {

        // Returns while detached, since building markers needs the activity for icons and
        // resources.
        if (getActivity() == null || !isAdded()){
            return;
        }

        // Each value lists the results that share one pin key; two results with the same key
        // become one entry of size two, drawn as a multi-pin marker.
        mapPins = LocatorUtil.createMapPins(results);

        if(mMap != null) {
            // Removes every marker from the previous load before redrawing.
            mMap.clear();
            if (mapPins != null && mapPins.size() > 0) {
                if (targetList != null) {
                    targetList.clear();
                }
                for (List<LocationInfoDTO> locationInfoDTO : mapPins.values()) {
                    // Only the first location of a group sets the marker's position, title
                    // (street) and snippet (city).
                    if (locationInfoDTO.get(FIRST_ITEM) != null) {
                        MarkerOptions options = new MarkerOptions()
                                .position(new LatLng(
                                        locationInfoDTO.get(FIRST_ITEM).getLocationMetaData().getCoordinates().getLatitude(),
                                        locationInfoDTO.get(FIRST_ITEM).getLocationMetaData().getCoordinates().getLongitude()))
                                .title(locationInfoDTO.get(FIRST_ITEM).getLocationMetaData().getAddress().getStreet())
                                .snippet(locationInfoDTO.get(FIRST_ITEM).getLocationMetaData().getAddress().getCity());

                        Marker marker = mMap.addMarker(options);
                        marker.hideInfoWindow();
                        // Maps the map-assigned marker id to the group's pin key so onMarkerClick
                        // can find the whole group.
                        markerPinIds.put(marker.getId(), LocatorUtil.getMapPinKey(locationInfoDTO.get(FIRST_ITEM)));

                        // A group of exactly one gets its own downloaded icon; two or more share
                        // the fixed multi-pin drawable.
                        if (locationInfoDTO.size() == 1) {
                            LocatorMarker markerTarget = new LocatorMarker(marker, getActivity());
                            targetList.add(markerTarget);
                            if (locationInfoDTO.get(FIRST_ITEM)
                                    != null &&
                                    locationInfoDTO.get(FIRST_ITEM)
                                            .getMarkerUrl() != null) {
                                String imageUrl = locationInfoDTO
                                        .get(FIRST_ITEM)
                                        .getMarkerUrl().concat(Util.getCardArtUrlSuffix(getActivity()));
                                if (imageUrl != null) {
                                    // If the download fails, Picasso hands the default pin
                                    // drawable to the target instead.
                                    mPicasso.load(imageUrl)
                                            .error(LayoutUtils.getDrawableFromVectorDrawable(R.drawable.ic_default_pin, getContext()))
                                            .into(markerTarget);
                                }
                            }
                        } else {
                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(LayoutUtils.convertDrawableToBitmap(
                                    Util.getDrawable(getActivity(), R.drawable.ic_default_multi_pin)
                            )));
                        }
                    }
                }

                // Final copy for the listener, which also keeps it on this load's pins if a later
                // load replaces mapPins.
                final ArrayMap<String, List<LocationInfoDTO>> pins = mapPins;
                final View view = getView();
                // The camera waits for a layout pass because newLatLngBounds needs the map view to
                // have a size.
                if (view != null && view.getViewTreeObserver().isAlive()) {
                    view.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    LatLngBounds.Builder bounds = new LatLngBounds.Builder();

                                    if (pins.values() != null && pins.size() > 0) {
                                        for (List<LocationInfoDTO> locationInfo : pins.values()) {
                                            bounds.include(new LatLng(
                                                    locationInfo.get(0)
                                                            .getLocationMetaData().getCoordinates().getLatitude(),
                                                    locationInfo.get(0)
                                                            .getLocationMetaData().getCoordinates().getLongitude()));
                                        }
                                    }
                                    // build() throws if no point was included; pins is
                                    // non-empty on this path.
                                    LatLngBounds latLngBounds = bounds.build();
                                    // Removed on the first layout, so the camera is fitted once
                                    // per load. For example, pins at two points give a box
                                    // spanning both, inset by 250 px.
                                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, MAP_PADDING));
                                }
                            }
                    );
                }
            } else {
                // Without pins, the camera targets the given location, else the current location,
                // and stays where it is if both are null.
                CameraPosition cameraPosition = null;
                if (location == null) { // no location given, fall back to the current location
                    LatLng currentLocation = CurrentLocationFinder.getInstance().getCurrentLocation();
                    if (currentLocation != null) {
                        cameraPosition = new CameraPosition.Builder().target(currentLocation).zoom(DEFAULT_ZOOM_WHEN_NO_PINS).build();
                    }
                } else {
                    cameraPosition = new CameraPosition.Builder().target(location).zoom(DEFAULT_ZOOM_WHEN_NO_PINS).build();
                }
                if (mMap != null && cameraPosition != null) {
                    mMap.animateCamera(
                            CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            }
        }
    }

    /**
     * Turns on the location layer once permission is granted after onMapReady has already run
     * without it.
     */
    public void notifyLocationPermissionsGranted() {
        enableMyLocation();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map apply its default marker-click handling.
        if (getActivity() == null) {
            return false;
        }
        // Marker id leads to pin key, which leads to the group in mapPins; returning true below
        // suppresses the map's default info window and camera move.
        String mapPinId = markerPinIds.get(marker.getId());
        List<LocationInfoDTO> locationInfoList = mapPins.get(mapPinId);
        ((MapInterface) getActivity()).onPinSelected(locationInfoList);
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only cancel pending marker image loads when the fragment is being removed
        if (isRemoving() && targetList != null) {
            // Cancelling stops pending icon loads from updating markers on a removed map.
            for (LocatorMarker target : targetList) {
                mPicasso.cancelRequest(target);
            }
            targetList.clear();
        }
    }

    /**
     * Callbacks the host activity must provide: the location group behind a tapped pin, and a
     * signal that the map is ready to load.
     */
    public interface MapInterface {
        void onPinSelected(List<LocationInfoDTO> dtos);

        void onMapReady();
    }
}
