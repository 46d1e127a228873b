/*
 * Shows the details of one location. newInstance stores a LocationInfoDTO in the arguments under
 * "location", and onCreateView reads it back to fill the address, type, title, wheelchair row and
 * one hours row per working day. handleLocationRelatedData shows either the distance and
 * directions views or the settings prompt, based on whether location services are on and LOCATOR
 * permissions are granted. findAndShowDistance fills in the distance only when
 * CurrentLocationFinder returns a current position. The directions click reuses the address lines
 * cached in onCreateView, and the settings click needs the hosting activity to implement
 * LocationDetailInterface.
 */
package com.pelvinex.android.vmcp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.rest.model.locator.LocationInfoDTO;
import com.pelvinex.android.common.rest.model.locator.LocationProperty;
import com.pelvinex.android.common.utils.CurrentLocationFinder;
import com.pelvinex.android.common.utils.LocationTransformerUtil;
import com.pelvinex.android.common.utils.LocatorUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;

import java.util.List;

public class LocationDetailFragment extends BaseFragment {

    @BindView(R.id.tvTitle)
    TextView mTitle;

    @BindView(R.id.tvAddressLine1)
    TextView mAddressLine1;

    @BindView(R.id.tvAddressLine2)
    TextView mAddressLine2;

    @BindView(R.id.tvDistanceValue)
    TextView mDistance;

    @BindView(R.id.tvLocationDisabled)
    TextView mLocationDisabled;

    @BindView(R.id.tvGoToSettings)
    TextView mSettings;

    @BindView(R.id.tvDirections)
    TextView mDirections;

    @BindView(R.id.tvTypeValue)
    TextView mTypeValue;

    @BindView(R.id.llWheelChair)
    LinearLayout mllWheelChair;

    @BindView(R.id.tvWheelChairAccessValue)
    TextView mWheelChairAccessValue;

    @BindView(R.id.llWorkTimings)
    LinearLayout llWorkTimings;

    @BindView(R.id.llWorkTimingsContainer)
    LinearLayout workTimingsContainer;

    /**
     * Assigned only in onCreateView from the arguments; findAndShowDistance dereferences it, so it
     * must run after that assignment.
     */
    private LocationInfoDTO mLocationInfoDTO;

    private LayoutInflater inflater;

    @BindString(R.string.common_bt_yes)
    String strCommonBtYes;

    @BindString(R.string.common_bt_no)
    String strCommonBtNo;

    /**
     * Cached by onCreateView for getDirectionsClicked; both stay null when the fragment has no
     * arguments, and string concatenation then inserts the text "null".
     */
    private String addressLine1;
    private String addressLine2;

    /**
     * Compared case-insensitively with each property name, so "wheelchair" or "WheelChair" also
     * match.
     */
    private final String WHEELCHAIR = "WHEELCHAIR";

    /**
     * The "location" key must match the key read in onCreateView, and the DTO must be Serializable
     * for the bundle to store it.
     */
    public static LocationDetailFragment newInstance(LocationInfoDTO dto) {
        LocationDetailFragment fragment = new LocationDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("location", dto);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_locator_detail, container, false);
        // Must run before any bound field is touched, because mTitle and the other views stay null
        // until binding fills them.
        ButterKnife.bind(this, rootView);
        this.inflater = inflater;
        if (getArguments() != null) {
            mLocationInfoDTO = (LocationInfoDTO) getArguments().getSerializable("location");
            // This chain assumes the metadata and its address are both non-null.
            addressLine1 = mLocationInfoDTO.getLocationMetaData().getAddress().getStreet();
            LocatorUtil.setText(mAddressLine1, addressLine1);
            addressLine2 = LocatorUtil.getAddressLine2(mLocationInfoDTO);
            LocatorUtil.setText(mAddressLine2, addressLine2);
            LocatorUtil.setText(mTypeValue, mLocationInfoDTO.getLocationTypeDesc());
            LocatorUtil.setText(mTitle, LocationTransformerUtil.getViewTitle(mLocationInfoDTO));
            // Runs after binding because it toggles the distance, settings and directions views.
            handleLocationRelatedData();

            String wheelChairAccess = null;
            if (mLocationInfoDTO != null) {
                if (mLocationInfoDTO.getLocationMetaData() != null && mLocationInfoDTO
                        .getLocationMetaData().getProperties() != null) {
                    List<LocationProperty> properties = mLocationInfoDTO.getLocationMetaData()
                            .getProperties();
                    if (properties != null) {
                        // The first matching property wins and break stops the search; for
                        // example, [{name "Wheelchair", value "Yes"}] gives "Yes".
                        for (LocationProperty prop : properties) {
                            if (prop != null && !TextUtils.isEmpty(prop.getName()) && prop.getName()
                                    .equalsIgnoreCase(WHEELCHAIR)) {
                                wheelChairAccess = prop.getValue();
                                break;
                            }
                        }
                    }
                }
            }
            // With no value the row keeps its layout visibility. The startsWith check is
            // case-sensitive, so "Yes" shows the yes string, while "yes" or "N" show the no
            // string.
            if (!TextUtils.isEmpty(wheelChairAccess)) {
                mllWheelChair.setVisibility(View.VISIBLE);
                if (wheelChairAccess.startsWith("Y")) {
                    mWheelChairAccessValue.setText(strCommonBtYes);
                } else {
                    mWheelChairAccessValue.setText(strCommonBtNo);
                }
            }

            // When there are no hours, the whole container is hidden instead of drawing empty
            // rows.
            if (mLocationInfoDTO.getLocationMetaData().isHoursEmpty()) {
                workTimingsContainer.setVisibility(View.GONE);
            } else if (llWorkTimings != null) {
                // Clears old rows so that re-creating the view does not add duplicate day rows.
                llWorkTimings.removeAllViews();
                String[] workingDays = getResources().getStringArray(R.array.working_days);
                List<String> timingStrings = mLocationInfoDTO.getLocationMetaData().getHoursList();
                // Rows follow the working_days array, and timingStrings is read at the same index,
                // so the hours list needs at least that many entries or get(i) throws.
                for (int i = 0; i < workingDays.length; i++) {
                    LinearLayout container1 = llWorkTimings;
                    String day = workingDays[i];
                    String timing = timingStrings.get(i);
                    // Inflated without a parent; addView on the container supplies the layout
                    // params later.
                    View view = inflater.inflate(R.layout.locator_detail_timing_item, null);
                    TextView dayView = (TextView) view.findViewById(R.id.tvDay);
                    TextView time = (TextView) view.findViewById(R.id.tvWorktime);
                    dayView.setText(day + " : ");
                    String workTime = "---";
                    int idx = -1;
                    // Only text after the first colon is shown: "Mon:9:00-5:00" gives "9:00-5:00".
                    // An empty timing or one without a colon falls back to getHours1 when that is
                    // non-empty, and otherwise shows "---".
                    if (!TextUtils.isEmpty(timing)) {
                        idx = timing.indexOf(':');
                    }
                    if (idx != -1) {
                        workTime = timing.substring(idx + 1);
                    } else if (mLocationInfoDTO != null && mLocationInfoDTO.getLocationMetaData()
                            != null && mLocationInfoDTO
                            .getLocationMetaData().getHours1() != null && !TextUtils.isEmpty(
                            mLocationInfoDTO.getLocationMetaData().getHours1())) {
                        workTime = mLocationInfoDTO.getLocationMetaData().getHours1();
                    }
                    time.setText(workTime);
                    container1.addView(view);
                }
            }
        }
        return rootView;
    }

    /**
     * Sends the analytics event, then opens maps with a query made of addressLine1, the
     * one-character decodeString result, and addressLine2.
     */
    @OnClick(R.id.tvDirections)
    public void getDirectionsClicked() {
        AnalyticsEventsManager.sendModalLoadEvent(
                ModalName.DIRECTIONS_CLICKED_IN_DETAIL_VIEW.getValue());
        LocatorUtil.openGoogleMaps(activity,
                addressLine1 + decodeString("\0").intern()
                        + addressLine2);
    }

    /**
     * There are three outcomes. If services are off, the no-location UI shows. If they are on and
     * permissions are granted, the distance and directions views show and the distance is
     * computed. If they are on without permissions, the no-location UI shows.
     */
    public void handleLocationRelatedData() {
        if (!LocatorUtil.isLocationEnabled(activity)) {
            showNoLocationData();
        } else {
            if (RuntimePermissionHelper.areNecessaryPermissionsGranted(getActivity(),
                    RuntimePermissionHelper.RuntimePermissionType.LOCATOR)) {
                mDistance.setVisibility(View.VISIBLE);
                mLocationDisabled.setVisibility(View.GONE);
                mSettings.setVisibility(View.GONE);
                mDirections.setVisibility(View.VISIBLE);
                findAndShowDistance();
            } else {
                showNoLocationData();
            }
        }
    }

    /**
     * The target coordinates must be non-null. With no current fix, the distance view keeps
     * whatever text it already had.
     */
    public void findAndShowDistance() {
        LatLng currentLatLong = CurrentLocationFinder.getInstance().getCurrentLocation();
        LatLng locationLatLong = new LatLng(
                mLocationInfoDTO.getLocationMetaData().getCoordinates().getLatitude(),
                mLocationInfoDTO.getLocationMetaData().getCoordinates().getLongitude());

        if (currentLatLong != null) {
            // The distance number, the one-character separator and the fixed "Miles" label are
            // joined.
            String distance = LocatorUtil.calculateDistanceBetweenTwoPoints(currentLatLong,
                    locationLatLong) + decodeString("\0").intern() + "Miles";
            LocatorUtil.setText(mDistance, distance);
        }
    }

    /**
     * Directions becomes INVISIBLE rather than GONE, so it still holds its space in the layout.
     */
    private void showNoLocationData() {
        mDistance.setVisibility(View.GONE);
        mLocationDisabled.setVisibility(View.VISIBLE);
        mSettings.setVisibility(View.VISIBLE);
        mDirections.setVisibility(View.INVISIBLE);
    }

    /**
     * The cast throws ClassCastException if the hosting activity does not implement
     * LocationDetailInterface.
     */
    @OnClick(R.id.tvGoToSettings)
    public void onGotoSettingsClicked() {
        ((LocationDetailInterface) getActivity()).gotoLocationSettings();
    }

    public interface LocationDetailInterface {
        void gotoLocationSettings();
    }

    // Shifts the first character of the input by a fixed offset and returns it as a one-char string.
    private static String decodeString(String input) {
        // Reads arr[0], so an empty input throws; only the first character is used. Both loops run
        // exactly once, and the array copies leave buf unchanged, so the result is the single char
        // input[0] + 40 - decodeOffset.
        char[] arr = input.toCharArray();
        char[] buf = new char[1];
        for (int i = 0; i <= 0; i++) {
            buf[0] = (char) (arr[0] + 40);
            buf[0] = (char) (buf[0] - decodeOffset);
        }
        char[] cpy = new char[1];
        System.arraycopy(buf, 0, cpy, 0, 1);
        System.arraycopy(cpy, 0, buf, 0, 1);
        System.arraycopy(cpy, 1, buf, 0, 0);
        char[] cpyPt2 = new char[1];
        for (int i = 0; i <= 0; i++) {
            cpyPt2[0] = buf[0];
        }
        return new String(cpyPt2);
    }

    /**
     * A mutable static read on every decodeString call; changing it changes the separator used in
     * the distance and directions text.
     */
    private static int decodeOffset = 8;
}
