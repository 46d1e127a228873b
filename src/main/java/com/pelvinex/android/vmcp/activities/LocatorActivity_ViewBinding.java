/*
 * Connects LocatorActivity to its layout. Each required view is looked up by id and cast to its
 * field type, two of them also get click listeners that call back into the activity, and five
 * strings are loaded from resources. The clickable views are kept in fields so unbind can detach
 * their listeners. unbind clears the target first and throws if it was already cleared.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.res.Resources;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class LocatorActivity_ViewBinding implements Unbinder {

    private LocatorActivity target;
    /**
     * Kept only so unbind can remove the listener set on it.
     */
    private View currentLocationView;
    private View fabView;
    public LocatorActivity_ViewBinding(final LocatorActivity target, View source) {

        this.target = target;
        target.pbLocatorLoader = Utils.findRequiredViewAsType(source, R.id.pbLocatorLoader, "field 'pbLocatorLoader'", ProgressBar.class);
        target.listContainer = Utils.findRequiredViewAsType(source, R.id.listContainer, "field 'listContainer'",LinearLayout.class);
        target.mapContainer = Utils.findRequiredViewAsType(source, R.id.mapContainer, "field 'mapContainer'",LinearLayout.class);
        target.matchedLocationsContainer = Utils.findRequiredViewAsType(source, R.id.matchedLocationsContainer, "field 'matchedLocationsContainer'",LinearLayout.class);
        target.locationSettingsContainer = Utils.findRequiredViewAsType(source, R.id.locationSettingsContainer, "field 'locationSettingsContainer'",LinearLayout.class);

        // Looked up once as a plain View so the same instance serves both the field cast and the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.llCurrentLocation, "field 'llCurrentLocation' and method 'currentLocationSuggestionClicked'");
        target.llCurrentLocation = Utils.castView(view, R.id.llCurrentLocation, "field 'llCurrentLocation'", LinearLayout.class);
        currentLocationView = view;
        // DebouncingOnClickListener drops a tap that follows another too quickly, so a double tap
        // calls currentLocationSuggestionClicked only once.
        currentLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.currentLocationSuggestionClicked();
            }
        });

        // Same pattern as the current-location row, with taps routed to onFloatingActionClicked.
        view = Utils.findRequiredView(source, R.id.fabLocator, "field 'floatingActionButton' and method 'onFloatingActionClicked'");
        target.floatingActionButton = Utils.castView(view, R.id.fabLocator, "field 'floatingActionButton'", FloatingActionButton.class);
        fabView = view;
        fabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFloatingActionClicked();
            }
        });

        Resources res = source.getContext().getResources();
		target.strLocLaunchTitle = res.getString(R.string.loc_launch_title);
		target.strLocCurrentLocation = res.getString(R.string.loc_current_location);
		target.strLocNoRecordsFoundText = res.getString(R.string.loc_no_records_found_text);
		target.strLocAddressHint = res.getString(R.string.loc_address_hint);
        target.strLocationServicesTurnOn = res.getString(R.string.location_services_turnon);

    }

    @Override
    public void unbind() {
        // The target is nulled before the check, so the first call succeeds and any later call
        // throws before touching the views.
        LocatorActivity boundTarget = target; target = null;
        if(boundTarget == null){
            throw new IllegalStateException("Bindings already cleared");
        }
        // Detaching the listeners drops the anonymous classes, which hold the activity.
        currentLocationView.setOnClickListener(null);
        currentLocationView =null;
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
