/*
 * Runs the locator screen, which shows one of four panels at a time: a map, a list, address
 * suggestions, or a location-off notice. A centre point comes from the device location, or from a
 * chosen suggestion, and goes to loadLocationDetails. That method queries the server and stores
 * the results in the shared issuer config of VmcpAppData. It then calls updateCurrentView, which
 * makes one container visible, sets the menu items and pushes the stored data into that panel's
 * fragment. The lifecycle pairs matter: onStart builds the location client and registers the
 * provider receiver, and onStop undoes both.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.locator.GetLocationsResponse;
import com.pelvinex.android.common.rest.model.locator.LocationInfoDTO;
import com.pelvinex.android.common.rest.model.locator.LocationType;
import com.pelvinex.android.common.rest.model.locator.MatchedLocation;
import com.pelvinex.android.common.rest.model.locator.MatchedLocations;
import com.pelvinex.android.common.utils.AnimationUtil;
import com.pelvinex.android.common.utils.CurrentLocationFinder;
import com.pelvinex.android.common.utils.LocationTransformerUtil;
import com.pelvinex.android.common.utils.LocatorUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.LocationTurnedOffFragment;
import com.pelvinex.android.vmcp.fragments.LocatorListFragment;
import com.pelvinex.android.vmcp.fragments.LocatorMapFilterFragment;
import com.pelvinex.android.vmcp.fragments.LocatorMapFragment;
import com.pelvinex.android.vmcp.fragments.LocatorSearchFragment;
import com.pelvinex.android.vmcp.fragments.LocatorSuggestionsFragment;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.locator.LocatorApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;
import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper.RuntimePermissionType;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder.AlertDialogCallbackInterface;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder.AlertDialogUsecase;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil.MessageType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Locator screen with map, list, search suggestion and location off views.
 */
public class LocatorActivity extends BaseActivity implements CurrentLocationFinder.LocationUpdatesInterface, LocatorListFragment.LocatorListFragmentListener, LocatorMapFilterFragment.MapFilterInterface, LocatorMapFragment.MapInterface, LocatorSearchFragment.LocatorSearchInterface, LocatorSuggestionsFragment.LocatorSuggestionsFragmentListener {

    private static final String TAG = LocatorActivity.class.getSimpleName();
    private static final String EXTRA_SHOW_CARDLESS_ATMS_ONLY = "EXTRA_SHOW_CARDLESS_ATMS_ONLY";
    /**
     * Permission group checked and requested throughout the activity.
     */
    private RuntimePermissionType locatorPermission = RuntimePermissionType.LOCATOR;
    /**
     * Time of the last ACTION_DOWN, compared on ACTION_UP in dispatchTouchEvent to tell a short
     * tap from a longer press.
     */
    private long touchDownTime;
    @BindView(R.id.locationSettingsContainer)
    LinearLayout locationSettingsContainer;
    @BindView(R.id.mapContainer)
    LinearLayout mapContainer;
    @BindView(R.id.listContainer)
    LinearLayout listContainer;
    @BindView(R.id.matchedLocationsContainer)
    LinearLayout matchedLocationsContainer;
    @BindView(R.id.llCurrentLocation)
    LinearLayout llCurrentLocation;
    @BindView(R.id.fabLocator)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.pbLocatorLoader)
    ProgressBar pbLocatorLoader;
    @BindString(R.string.loc_launch_title)
    String strLocLaunchTitle;
    @BindString(R.string.location_services_turnon)
    String strLocationServicesTurnOn;
    @BindString(R.string.loc_no_records_found_text)
    String strLocNoRecordsFoundText;
    @BindString(R.string.loc_address_hint)
    String strLocAddressHint;
    @BindString(R.string.loc_current_location)
    String strLocCurrentLocation;
    /**
     * Centre of the last location query, either the device location or a picked suggestion. It is
     * reused when the filter changes and when the map draws locations.
     */
    private LatLng currentViewLatLng;
    LocatorSuggestionsFragment suggestionsFragment;
    LocatorMapFragment mapFragment;
    LocatorListFragment listFragment;
    LocatorSearchFragment searchFragment;
    /**
     * Panel shown right now; it drives the back and menu behaviour.
     */
    private LocatorView currentView = LocatorView.MAP_VIEW;
    /**
     * Last of MAP_VIEW or LIST_VIEW only. The search and location-off panels never overwrite it,
     * so back from search and finished location queries return here.
     */
    private LocatorView lastLocatorView = LocatorView.MAP_VIEW;
    private MenuItem mapMenuItem;
    private MenuItem listMenuItem;
    private MenuItem filterMenuItem;
    /**
     * When true, the filter menu and filter dialog are hidden in every view, and the filter-needed
     * check no longer blocks location queries.
     */
    private boolean show_cardless_atms_only;
    /**
     * Set by onMapReady; until then the MAP_VIEW branch of updateCurrentView does not push
     * locations into the map.
     */
    private boolean isMapLoaded;
    /**
     * Lets onCurrentLocationSelected issue the system permission request only once per activity
     * instance.
     */
    private boolean firstRequest = true;
    private boolean haveLocationPermission;

    enum LocatorView {
        MAP_VIEW, LIST_VIEW, SEARCH_VIEW, LOCATION_OFF_VIEW
    }

    /**
     * Creates a locator intent that shows cardless ATMs only.
     *
     * @param context Context
     * @return intent
     */
    public static Intent createIntent(Context context) {
        // Delegates with true, so callers of this overload get the cardless-only mode.
        return createIntent(context, true);
    }

    /**
     * Create intent for launching this Activity
     *
     * @param context             context used to start
     * @param showCardlessAtmsOnly should show cardless atms if true, else overall location
     * @return intent
     */
    public static Intent createIntent(Context context, boolean showCardlessAtmsOnly) {
        Intent intent = new Intent(context, LocatorActivity.class);
        // Read back in onCreate; when the extra is missing the flag stays false.
        intent.putExtra(EXTRA_SHOW_CARDLESS_ATMS_ONLY, showCardlessAtmsOnly);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the flow name on the session data before the layout is built.
        userSessionData.setCurrentFlowName(FlowName.LOCATOR);
        setContentView(R.layout.activity_locator);
        ButterKnife.bind(this);
        // The search fragment is declared in the layout, so it is looked up by id rather than
        // created.
        searchFragment = (LocatorSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        configureToolbarWithBackButton(strLocLaunchTitle);
        // Adds the map fragment now, so the default MAP_VIEW has a fragment before any location
        // result arrives.
        showLocatorMapFragment();
        // pan the window so the focused field stays visible above the keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The default false means the full locator, with the filter, is shown when no extra is
            // supplied.
            show_cardless_atms_only = getIntent().getBooleanExtra(EXTRA_SHOW_CARDLESS_ATMS_ONLY, false);
        }
        haveLocationPermission = RuntimePermissionHelper.areNecessaryPermissionsGranted(this, locatorPermission);
        // In the full locator with a filter still needed, onCurrentLocationSelected and
        // onLocationAvailable skip the query. Showing the dialog up front leaves the first load to
        // onMapFilterUpdate. It is shown only when permission is already granted; otherwise
        // onRequestPermissionsResult shows it after a grant.
        if (!show_cardless_atms_only && LocatorUtil.isMapFilterNeeded(this) && haveLocationPermission) {
            showMapFilterDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Builds the location client and registers for provider changes here; onStop releases
        // both, so the calls must stay paired.
        CurrentLocationFinder.getInstance().buildGoogleApiClient(this);
        CurrentLocationFinder.getInstance().registerLocationProviderReceiver(this, this);
        if (LocatorUtil.isLocationEnabled(this)) {
            // Passes true, so a missing permission triggers the one-time system request in
            // onCurrentLocationSelected.
            onCurrentLocationSelected(true);
        } else {
            updateCurrentView(LocatorView.LOCATION_OFF_VIEW);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_locator, menu);
        listMenuItem = menu.findItem(R.id.list_view);
        mapMenuItem = menu.findItem(R.id.map_view);
        // The map item starts hidden because the map is the default panel; the list item is the
        // way out of it.
        mapMenuItem.setVisible(false);
        filterMenuItem = menu.findItem(R.id.filter);
        // Same visibility rule for the filter item that updateCurrentView applies on every map or
        // list switch.
        if (show_cardless_atms_only) {
            filterMenuItem.setVisible(false);
        } else {
            filterMenuItem.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.map_view) {
            TagManagerHelper.pushLinkTapEvent(GTM.Link.MAP, getScreenName());
            // While the location-off panel is showing, the map and list items only swap their own
            // visibility. The panel itself does not change, because there is no location to show.
            if (currentView == LocatorView.LOCATION_OFF_VIEW) {
                mapMenuItem.setVisible(false);
                listMenuItem.setVisible(true);
            } else {
                updateCurrentView(LocatorView.MAP_VIEW);
            }
        } else if (item.getItemId() == R.id.list_view) {
            TagManagerHelper.pushLinkTapEvent(GTM.Link.LIST, getScreenName());
            if (currentView == LocatorView.LOCATION_OFF_VIEW) {
                mapMenuItem.setVisible(true);
                listMenuItem.setVisible(false);
            } else {
                updateCurrentView(LocatorView.LIST_VIEW);
            }
        } else if (item.getItemId() == R.id.filter) {
            TagManagerHelper.pushLinkTapEvent(GTM.Link.FILTER, getScreenName());
            showMapFilterDialog();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            // Any other item ends the activity before handing the item to the superclass.
            finish();
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onStop() {
        // Stops updates and unregisters before super, mirroring the set-up done in onStart.
        CurrentLocationFinder.getInstance().stopLocationUpdates();
        CurrentLocationFinder.getInstance().unregisterLocationProviderReceiver(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // From the suggestions panel, back returns to the last map or list panel instead of
        // leaving the screen.
        if (currentView == LocatorView.SEARCH_VIEW) {
            updateCurrentView(lastLocatorView);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getScreenName() {
        return ScreenName.LOCATOR.getGaScreenName();
    }

    @Override
    protected void configureToolbarWithBackButton(String title, int toolbarTextColor) {
        // Ignores the colour passed in and always uses the default primary text colour. It then
        // pads the toolbar on the right by an integer resource converted from dips to pixels.
        super.configureToolbarWithBackButton(title, R.color.default_primary_background_text_color);
        int toolbarRightPadding = Util.dipsToPix(getResources().getInteger(R.integer.loc_toolbar_padding), this);
        toolbar.setPadding(0, 0, toolbarRightPadding, 0);
    }

    /**
     * Location permission callback interface
     *
     * @return AlertDialogCallbackInterface
     */
    public AlertDialogCallbackInterface callbackDialog() {
        // Buttons of the permission rationale dialog. The positive button requests the permission
        // again. The negative button calls onCurrentLocationSelected(false); without the
        // permission that reaches the fallback branch, which sets the address hint and shows the
        // settings dialog.
        return new AlertDialogCallbackInterface() {
            @Override
            public void onPositiveButtonClicked() {
                RuntimePermissionHelper.requestAndroidForPermission(LocatorActivity.this, locatorPermission);
            }

            @Override
            public void onNegativeButtonClicked() {
                onCurrentLocationSelected(false);
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Logs only the array lengths, not the permission names or results.
        Log.d(TAG, "onRequestPermissionsResult() called with: requestCode = [" + requestCode +
                "], permissions length = [" + permissions.length + "], grantResults length = [" + grantResults.length + "]");

        switch (requestCode) {
            case 102:
                // The grant is decided by re-checking the permissions through the helper, not by
                // reading grantResults, once at least one result has come back.
                if (grantResults.length > 0 && RuntimePermissionHelper.areNecessaryPermissionsGranted(this, locatorPermission)) {
                    // Passing false keeps the one-time request branch out of the way; with the
                    // permission now granted, the location path runs if location is on.
                    onCurrentLocationSelected(false);
                    TagManagerHelper.pushLinkTapEvent(GTM.Link.ALLOW, getScreenName());
                    haveLocationPermission = true;
                    if (!show_cardless_atms_only && LocatorUtil.isMapFilterNeeded(this)) {
                        showMapFilterDialog();
                    }
                    // The map fragment may be null before it is created, so it is told about the
                    // grant only if it exists.
                    if (mapFragment != null) {
                        mapFragment.notifyLocationPermissionsGranted();
                    }
                } else {
                    // The helper decides whether to show a rationale; its dialog buttons come from
                    // callbackDialog.
                    RuntimePermissionHelper.checkAndShowRationaleDialog(this, locatorPermission, callbackDialog());
                    TagManagerHelper.pushLinkTapEvent(GTM.Link.DENY, getScreenName());
                }
                break;
            default:
                // Any other request code goes to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick(R.id.fabLocator)
    public void onFloatingActionClicked() {
        AnalyticsEventsManager.sendModalLoadEvent(ModalName.LOCATOR_ADDRESS_SEARCH.getValue());
        // Puts the current-location label into the search field before the location path runs.
        searchFragment.getSearchViewEditText().setText(strLocCurrentLocation);
        // When location is on, the permission is missing, and Android reports no rationale to
        // show, the app-settings dialog is shown instead of a request. Otherwise the normal
        // current-location path runs.
        if (LocatorUtil.isLocationEnabled(this) && !RuntimePermissionHelper.areNecessaryPermissionsGranted(this, locatorPermission) && !ActivityCompat.shouldShowRequestPermissionRationale(this, RuntimePermissionType.LOCATOR.toString())) {
            showLocationSettingsDialog(true);
        } else {
            onCurrentLocationSelected(true);
        }
    }

    @OnClick(R.id.llCurrentLocation)
    public void currentLocationSuggestionClicked() {
        // Closes the suggestion row and the keyboard first, then follows the same path as the
        // floating button.
        hideCurrentLocationSuggestion();
        Util.hideSoftKeyboard(this, llCurrentLocation);
        AnalyticsEventsManager.sendButtonClickEvent(R.string.loc_current_location, ModalName.CURRENT_LOCATION_SUGGESTION_CLICKED.getValue());
        searchFragment.getSearchViewEditText().setText(strLocCurrentLocation);
        onCurrentLocationSelected(true);
    }

    /**
     * Show map fragment
     */
    public void showLocatorMapFragment() {
        // Creates a new fragment on each call and replaces the mapFragment reference with it.
        mapFragment = LocatorMapFragment.newInstance();
        loadFragment(mapFragment, false, R.id.mapContainer);
    }

    /**
     * Show location turned off fragment
     */
    public void showLocationTurnedOffFragment() {
        LocationTurnedOffFragment fragment = LocationTurnedOffFragment.newInstance();
        loadFragment(fragment, false, R.id.locationSettingsContainer);
    }

    /**
     * Show list fragment
     */
    public void showLocatorListFragment() {
        // The list starts with whatever locations are currently stored in the issuer config; later
        // updates go through loadNewLocations.
        listFragment = LocatorListFragment.newInstance(VmcpAppData.getInstance().getIssuerConfig().getLocationInfoDTOs());
        loadFragment(listFragment, false, R.id.listContainer);
    }

    public void showLocatorSuggestionsFragment() {
        // Seeded from the stored matched locations; later updates go through loadNewResults or
        // showEmptyView.
        suggestionsFragment = LocatorSuggestionsFragment.newInstance(VmcpAppData.getInstance().getIssuerConfig().getMatchedLocations());
        loadFragment(suggestionsFragment, false, R.id.matchedLocationsContainer);
    }

    @Override
    public void onPinSelected(List<LocationInfoDTO> locationInfoDTOList) {
        // Expects at least one element, since the single-location case reads index 0. Two or more
        // co-located pins open the multi-pin screen, with the list serialized under "locations".
        if (locationInfoDTOList.size() > 1) {
            Intent intent = new Intent(this, LocatorMultiPinDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("locations", (java.io.Serializable) locationInfoDTOList);
            intent.putExtras(bundle);
            startActivity(intent);
            AnalyticsEventsManager.sendModalLoadEvent(ModalName.MAP_MULTI_PIN_SELECTED.getValue());
        } else {
            // A single pin opens the same detail screen as a list tap.
            onListItemClicked(locationInfoDTOList.get(0));
            AnalyticsEventsManager.sendModalLoadEvent(ModalName.MAP_PIN_SELECTED.getValue());
        }
    }

    /**
     * Shows alert map filter Dialog
     */
    public void showMapFilterDialog() {
        List<LocationType> locationTypeList = VmcpAppData.getInstance().getIssuerConfig().getLocationTypes();
        // With no location types configured, no dialog and no analytics events are produced.
        if (locationTypeList != null && locationTypeList.size() > 0) {
            AnalyticsEventsManager.sendModalLoadEvent(ModalName.LOCATOR_MAP_FILTER_SELECTED.getValue());
            TagManagerHelper.pushModalLoadEvent(ModalName.MAP_FILTERS, getScreenName(), ModalName.MAP_FILTERS.getValue());
            // The cast needs the stored list to be an ArrayList. The dialog is added under the tag
            // "mapFragment".
            LocatorMapFilterFragment.newInstance((ArrayList<LocationType>) locationTypeList).show(getSupportFragmentManager(), "mapFragment");
        }
    }

    /**
     * Get locations, or matched address suggestions for a search, from the server
     *
     * @param params   locator params
     * @param isSearch true to load address suggestions, false to load locations
     */
    private void loadLocationDetails(final Map<String, String> params, final boolean isSearch) {
        // Shown before the call and hidden in both callbacks, so every request ends with the
        // loader gone.
        pbLocatorLoader.setVisibility(View.VISIBLE);
        API.appDeviceService.getLocationDetails(Utility.getAppVersionName(), RememberedData.getDdtDeviceId(), params, new Callback<GetLocationsResponse>() {
            @Override
            public void success(GetLocationsResponse response, Response rawResponse) {
                pbLocatorLoader.setVisibility(View.GONE);
                if (isSearch) {
                    // A null response leaves the earlier suggestions stored, and the suggestions
                    // panel is still shown.
                    if (response != null) {
                        VmcpAppData.getInstance().getIssuerConfig().setMatchedLocations(response.getMatchedLocations());
                    }
                    updateCurrentView(LocatorView.SEARCH_VIEW);
                } else {
                    List<LocationInfoDTO> locationInfoDTOList = null;
                    // An empty or missing location list shows a warning and stores null, which
                    // clears locations from any earlier query.
                    if (response != null && Utility.checkIfListHasElements(response.getLocation())) {
                        // The transform receives the raw locations, whether location is currently
                        // enabled, and the cardless-only flag.
                        locationInfoDTOList = LocationTransformerUtil.transformGetLocationsResponse(response.getLocation(), LocatorUtil.isLocationEnabled(LocatorActivity.this), show_cardless_atms_only);
                    } else {
                        MessageDisplayUtil.showMessage(LocatorActivity.this, strLocNoRecordsFoundText, MessageType.WARNING, false);
                    }
                    VmcpAppData.getInstance().getIssuerConfig().setLocationInfoDTOs(locationInfoDTOList);
                    // Redraws the last map or list panel, so new results appear there even when
                    // the query came from the suggestions panel.
                    updateCurrentView(lastLocatorView);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                pbLocatorLoader.setVisibility(View.GONE);
                // Failures go to the shared handler with a locator-specific error type; no stored
                // data is changed.
                APIErrorHandler.handleError(LocatorActivity.this, new LocatorApiError(), error, false);
            }
        });
    }

    @Override
    public void onMapReady() {
        // Setting the flag first lets the following MAP_VIEW switch push the stored locations into
        // the now-ready map.
        isMapLoaded = true;
        // Switches to the map only when suggestion results are stored.
        if (VmcpAppData.getInstance().getIssuerConfig().getMatchedLocations().size() > 0) {
            updateCurrentView(LocatorView.MAP_VIEW);
        }
    }

    @Override
    public void onSearchButtonSelected(String address) {
        // true marks this as an address search, so the response fills the suggestions panel
        // instead of the locations.
        loadLocationDetails(LocatorUtil.getMatchedLocationsQueryParam(address), true);
    }

    /**
     * Three cases. From the button without permission, the system request is made on the first
     * call only; a second call just clears haveLocationPermission. With location on and the
     * permission granted, the last known location is queried. Every other case sets the address
     * hint and shows the settings dialog.
     */
    public void onCurrentLocationSelected(boolean fromFloatingButton) {
        if (fromFloatingButton && !RuntimePermissionHelper.areNecessaryPermissionsGranted(this, locatorPermission)) {
            Log.d(TAG, "Location permission not granted");
            // request the permission only once
            if (firstRequest) {
                RuntimePermissionHelper.requestAndroidForPermission(this, locatorPermission);
                firstRequest = false;
            }
            haveLocationPermission = false;
        } else if (LocatorUtil.isLocationEnabled(this) && RuntimePermissionHelper.areNecessaryPermissionsGranted(this, RuntimePermissionType.LOCATOR)) {
            // A null location ends the call here with no query and no message.
            LatLng latLng = CurrentLocationFinder.getInstance().getCurrentLocation();
            if (latLng != null) {
                currentViewLatLng = latLng;
                // Queries only in cardless-only mode or when no filter is needed; otherwise the
                // filter update triggers the load.
                if (show_cardless_atms_only || !LocatorUtil.isMapFilterNeeded(this)) {
                    currentViewLatLng = latLng;
                    loadLocationDetails(LocatorUtil.getLocationAPIQueryParams(latLng), false);
                }
            }
        } else {
            searchFragment.setSearchHint(strLocAddressHint);
            // Location on means the permission is missing, so the dialog leads to the app settings
            // page. Location off leads to the system location settings.
            if (LocatorUtil.isLocationEnabled(this)) {
                showLocationSettingsDialog(true);
            } else {
                showLocationSettingsDialog(false);
            }
        }
    }

    @Override
    public void onLocationAvailable(LatLng latLng) {
        currentViewLatLng = latLng;
        // Applies the same filter gate as onCurrentLocationSelected before querying around the
        // reported location.
        if (show_cardless_atms_only || !LocatorUtil.isMapFilterNeeded(this)) {
            currentViewLatLng = latLng;
            loadLocationDetails(LocatorUtil.getLocationAPIQueryParams(latLng), false);
        }
    }

    @Override
    public void onLocationSettingsChanged() {
        // Reacts only when location has just been turned on. Returns from the location-off panel
        // through the current-location path without a new permission request.
        if (LocatorUtil.isLocationEnabled(this)) {
            if (currentView == LocatorView.LOCATION_OFF_VIEW) {
                onCurrentLocationSelected(false);
            } else if (currentView == LocatorView.LIST_VIEW) {
                // The list is refreshed from stored data only; no new server query is made here.
                listFragment.loadNewLocations(VmcpAppData.getInstance().getIssuerConfig().getLocationInfoDTOs());
            }
        }
    }

    @Override
    public void onLocationPermissionDenied() {
        // Hides the loader so it is not left spinning when no query will follow.
        pbLocatorLoader.setVisibility(View.GONE);
    }

    @Override
    public void clearSuggestionResults() {
        // Clears the stored suggestions as well as the visible ones, so a later switch to search
        // does not show old results.
        VmcpAppData.getInstance().getIssuerConfig().setMatchedLocations(null);
        if (suggestionsFragment != null) {
            suggestionsFragment.loadNewResults(null);
        }
    }

    @Override
    public void onListItemClicked(LocationInfoDTO locationInfoDTO) {
        Intent intent = new Intent(this, LocatorDetailViewActivity.class);
        // The chosen location goes under the "location" extra for the detail screen.
        intent.putExtra("location", locationInfoDTO);
        startActivity(intent);
    }

    /**
     * Updates current View to map, list, search suggestions or location settings
     *
     * @param locatorView locator view
     */
    public void updateCurrentView(LocatorView locatorView) {
        // Recorded before any branch runs, so the back and menu handlers see the new panel.
        currentView = locatorView;
        if (locatorView == LocatorView.MAP_VIEW) {
            AnalyticsEventsManager.sendScreenLoadEvent(ScreenName.LOCATOR_MAP_VIEW.getGaScreenName());
            userSessionData.addScreenToPath(ScreenName.LOCATOR_MAP_VIEW.getGaScreenName());
            lastLocatorView = LocatorView.MAP_VIEW;
            if (show_cardless_atms_only) {
                filterMenuItem.setVisible(false);
            } else {
                filterMenuItem.setVisible(true);
            }
            mapContainer.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
            matchedLocationsContainer.setVisibility(View.GONE);
            matchedLocationsContainer.setVisibility(View.GONE);
            locationSettingsContainer.setVisibility(View.GONE);
            // The map branch can run before the menu exists, for example from onStart, so the item
            // swap is guarded. The list and search branches rely on onCreateOptionsMenu having
            // already run.
            if (mapMenuItem != null) {
                mapMenuItem.setVisible(false);
                listMenuItem.setVisible(true);
            }
            floatingActionButton.setVisibility(View.VISIBLE);
            // With a map fragment present but not yet loaded, the locations wait until onMapReady
            // calls this method again.
            if (mapFragment == null) {
                showLocatorMapFragment();
            } else {
                if (isMapLoaded) {
                    mapFragment.loadLocations(VmcpAppData.getInstance().getIssuerConfig().getLocationInfoDTOs(), currentViewLatLng);
                }
            }
        } else if (locatorView == LocatorView.LIST_VIEW) {
            AnalyticsEventsManager.sendScreenLoadEvent(ScreenName.LOCATOR_LIST_VIEW.getGaScreenName());
            userSessionData.addScreenToPath(ScreenName.LOCATOR_LIST_VIEW.getGaScreenName());
            lastLocatorView = LocatorView.LIST_VIEW;
            listContainer.setVisibility(View.VISIBLE);
            mapContainer.setVisibility(View.GONE);
            matchedLocationsContainer.setVisibility(View.GONE);
            locationSettingsContainer.setVisibility(View.GONE);
            if (show_cardless_atms_only) {
                filterMenuItem.setVisible(false);
            } else {
                filterMenuItem.setVisible(true);
            }
            listMenuItem.setVisible(false);
            mapMenuItem.setVisible(true);
            floatingActionButton.setVisibility(View.GONE);
            // The first switch to the list creates the fragment with the stored locations; later
            // switches reload it.
            if (listFragment == null) {
                showLocatorListFragment();
            } else {
                listFragment.loadNewLocations(VmcpAppData.getInstance().getIssuerConfig().getLocationInfoDTOs());
            }
        } else if (locatorView == LocatorView.SEARCH_VIEW) {
            AnalyticsEventsManager.sendScreenLoadEvent(ScreenName.LOCATOR_SUGGESTION_VIEW.getGaScreenName());
            userSessionData.addScreenToPath(ScreenName.LOCATOR_LIST_VIEW.getGaScreenName());
            matchedLocationsContainer.setVisibility(View.VISIBLE);
            mapContainer.setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
            locationSettingsContainer.setVisibility(View.GONE);
            floatingActionButton.setVisibility(View.GONE);
            // Both view items are hidden while suggestions are shown; back is the way out.
            listMenuItem.setVisible(false);
            mapMenuItem.setVisible(false);
            if (show_cardless_atms_only) {
                filterMenuItem.setVisible(false);
            } else {
                filterMenuItem.setVisible(false);
            }
            // A new fragment is seeded from storage. An existing one gets the stored results, or
            // its empty view when the list is null or empty.
            if (suggestionsFragment == null) {
                showLocatorSuggestionsFragment();
            } else {
                List<MatchedLocations> matchedLocations = VmcpAppData.getInstance().getIssuerConfig().getMatchedLocations();
                if (matchedLocations != null && matchedLocations.size() > 0) {
                    suggestionsFragment.loadNewResults(matchedLocations);
                } else {
                    suggestionsFragment.showEmptyView();
                }
            }
        } else {
            // Location-off panel: the menu items are not changed here, and a new turned-off
            // fragment is loaded on each call.
            locationSettingsContainer.setVisibility(View.VISIBLE);
            mapContainer.setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
            matchedLocationsContainer.setVisibility(View.GONE);
            floatingActionButton.setVisibility(View.GONE);
            showLocationTurnedOffFragment();
        }
    }

    @Override
    public void onMapFilterUpdate() {
        // With no centre yet, a filter change does nothing; otherwise the query re-runs around the
        // last centre using the updated filter.
        if (currentViewLatLng != null) {
            currentViewLatLng = currentViewLatLng;
            loadLocationDetails(LocatorUtil.getLocationAPIQueryParams(currentViewLatLng), false);
        }
    }

    @Override
    public void onSuggestionItemClicked(MatchedLocation matchedLocation) {
        // Puts the chosen address in the search field, then queries locations around its
        // coordinates. This is a location query, not a search, so the results redraw the last map
        // or list panel.
        searchFragment.setSearchViewText(matchedLocation.getAddress().getFormattedAddress());
        hideCurrentLocationSuggestion();
        pbLocatorLoader.setVisibility(View.VISIBLE);
        currentViewLatLng = new LatLng(matchedLocation.getCoordinates().getLatitude(), matchedLocation.getCoordinates().getLongitude());
        loadLocationDetails(LocatorUtil.getLocationAPIQueryParams(currentViewLatLng), false);
    }

    @Override
    public void showCurrentLocationSuggestion(boolean show) {
        if (show) {
            // Expands only when the row is not already visible, so repeated calls do not replay
            // the animation.
            if (llCurrentLocation.getVisibility() != View.VISIBLE) {
                llCurrentLocation.setVisibility(View.VISIBLE);
                AnimationUtil.expand(llCurrentLocation);
            }
        } else {
            hideCurrentLocationSuggestion();
        }
    }

    public void hideCurrentLocationSuggestion() {
        // Does nothing if the row is already gone, which avoids extra keyboard and collapse calls
        // from frequent touch events.
        if (llCurrentLocation.getVisibility() != View.GONE) {
            Util.hideSoftKeyboard(this, llCurrentLocation);
            AnimationUtil.collapse(llCurrentLocation, null);
            llCurrentLocation.setVisibility(View.GONE);
            searchFragment.getSearchViewEditText().clearFocus();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is still passed to super below; this only watches for short taps.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_UP:
                // a short tap outside the search field hides the current location suggestion
                if (Calendar.getInstance().getTimeInMillis() - touchDownTime <= 500L) {
                    EditText searchEditText = searchFragment.getSearchViewEditText();
                    if (searchEditText == null || !LocatorUtil.isPointInsideView(ev.getRawX(), ev.getRawY(), searchEditText)) {
                        hideCurrentLocationSuggestion();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows a dialog asking to turn location on.
     * If permission not granted, moves to app settings page, else to the location settings page.
     */
    private void showLocationSettingsDialog(final boolean openSettings) {
        // openSettings true sends the positive button to the app settings page; false sends it to
        // the system location settings.
        final AlertDialog dialog = GenericAlertDialogBuilder.getGenericAlertDialog(AlertDialogUsecase.LOCATION_TURNED_OF_ALERT_DIALOG, LocatorActivity.this);
        dialog.setMessage(strLocationServicesTurnOn);
        // Listeners are attached in onShow because the dialog buttons exist only after it is
        // shown. Replacing them makes each button dismiss explicitly before acting.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (positiveButton != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // permission missing: open the app's settings page
                            if (openSettings) {
                                RuntimePermissionHelper.openAppSettings(LocatorActivity.this, false);
                            } else {
                                // location turned off: open the system location settings
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        }
                    });
                }
                Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (negativeButton != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Declining clears the permission flag.
                            haveLocationPermission = false;
                        }
                    });
                }
            }
        });
        // The dialog can be closed only through its buttons, so one of the two branches above
        // always runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
