/*
 * Shows a dialog with a checkable list of location types, where checkbox edits change a deep copy
 * held by the adapter rather than the caller's list. OK saves that copy to the in-memory issuer
 * config and, as JSON, to remembered data, sends analytics events and calls the host's
 * onMapFilterUpdate. Cancel only logs a tap and dismisses, so the edits are dropped. The dialog
 * and button colour are static, so the static nested adapter's row listeners can reach the OK
 * button. onCreateDialog must therefore run before any row is toggled.
 */
package com.pelvinex.android.vmcp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.locator.LocationType;
import com.pelvinex.android.common.utils.LocationTransformerUtil;
import com.pelvinex.android.common.utils.LocatorUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.activities.BaseActivity;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog fragment to filter the location types shown on the map
 */
public class LocatorMapFilterFragment extends DialogFragment {

    /**
     * Holds the dialog from the most recent onCreateDialog of any instance; row checkbox listeners
     * enable or grey out its OK button through this field.
     */
    private static AlertDialog mapFilterDialoig;
    /**
     * Resolved in onCreateDialog and reused both when the dialog is shown and whenever a checkbox
     * change re-enables OK.
     */
    private static int defaultDialogBtnColor;

    @BindView(R.id.locationTypeList)
    ListView mLocationTypeList;

    @BindString(R.string.loc_map_filters)
    String strLocMapFilters;

    @BindString(R.string.common_bt_ok)
    String strCommonBtOk;

    @BindString(R.string.common_bt_cancel)
    String strCommonBtCancel;

    /**
     * Replaced in onCreateDialog by the list from the arguments; the adapter works on its own
     * copy, so this list is not edited.
     */
    private List<LocationType> locationTypes = new ArrayList<LocationType>();

    /**
     * The host activity must implement this, because the OK handler casts getActivity() to it
     * after saving the selection.
     */
    public interface MapFilterInterface {
        void onMapFilterUpdate();
    }

    public LocatorMapFilterFragment() {
    }

    /**
     * The types travel in the arguments bundle under "locationTypes", which the fragment keeps
     * across re-creation; onCreateDialog reads them back with the same key.
     */
    public static LocatorMapFilterFragment newInstance(ArrayList<LocationType> locationTypes) {
        LocatorMapFilterFragment mapFilterFragment = new LocatorMapFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("locationTypes", locationTypes);
        mapFilterFragment.setArguments(bundle);
        return mapFilterFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the builder's setView attaches it to the dialog.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_map_filter, null);
        // Binding must come before mLocationTypeList and the three bound strings are used below.
        ButterKnife.bind(this, view);

        // Relies on newInstance having set the arguments; a fragment made with the bare
        // constructor has none.
        locationTypes = getArguments().getParcelableArrayList("locationTypes");

        defaultDialogBtnColor = ContextCompat.getColor(getContext(), R.color.default_hyperlink_color);

        // Final so both button listeners share this adapter and read its edited copy.
        final LocatorMapFilterAdapter adapter = new LocatorMapFilterAdapter(getActivity(), locationTypes);
        mLocationTypeList.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(strLocMapFilters)
                .setView(view)
                .setPositiveButton(strCommonBtOk,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Persists the adapter's edited copy, not locationTypes.
                                persistUserLocationTypePreferences(adapter.getLocationTypes());
                                AnalyticsEventsManager.sendButtonClickEvent(R.string.analytics_loc_search, ModalName.LOCATOR_ADDRESS_SEARCH.getValue());
                                // The host is cast to BaseActivity for the screen name, so it must
                                // extend that class as well as implement MapFilterInterface.
                                TagManagerHelper.pushLinkTapEvent(GTM.Link.OK, ((BaseActivity) getActivity()).getScreenName());
                                if(getActivity() != null) {
                                    ((MapFilterInterface) getActivity()).onMapFilterUpdate();
                                }
                                dismiss();
                            }
                        })
                .setNegativeButton(strCommonBtCancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (getActivity() != null) {
                                    TagManagerHelper.pushLinkTapEvent(GTM.Link.CANCEL, ((BaseActivity) getActivity()).getScreenName());
                                }
                                dismiss();
                            }
                        });

        mapFilterDialoig = builder.create();
        // Touches outside the dialog do not dismiss it.
        mapFilterDialoig.setCanceledOnTouchOutside(false);
        // AlertDialog buttons exist only once the dialog is shown, so their colour is set in the
        // show listener rather than right after create().
        mapFilterDialoig.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                mapFilterDialoig.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(defaultDialogBtnColor);
                mapFilterDialoig.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(defaultDialogBtnColor);
            }
        });

        return mapFilterDialoig;
    }

    /**
     * Writes the same list twice: into the in-memory issuer config for current use and as a Gson
     * JSON array string into remembered data.
     */
    public void persistUserLocationTypePreferences(List<LocationType> locationTypeList) {
        VmcpAppData.getInstance().getIssuerConfig().setLocationTypes(locationTypeList);
        RememberedData.setLocationTypePreferences(new Gson().toJson(locationTypeList), getActivity());
    }

    /**
     * Holds a single set of view fields, which getView rebinds for every row it builds.
     */
    public static class LocatorMapFilterAdapter extends BaseAdapter {

        /**
         * These three point at whichever row getView bound last, so they are valid only inside
         * that call.
         */
        @BindView(R.id.locationTitle)
        TextView locationTitle;

        @BindView(R.id.locationTypeCbx)
        CheckBox locationTypeCbx;

        @BindView(R.id.ivPin)
        ImageView ivPin;

        private List<LocationType> locationTypes;

        private Context context;

        private AdapterView.OnItemClickListener mOnItemClickListener;

        /**
         * Deep copy keeps toggles off the caller's list until OK persists this copy.
         */
        public LocatorMapFilterAdapter(Context context, List<LocationType> locationTypes) {
            this.locationTypes = LocatorUtil.deepCopy(locationTypes);
            this.context = context;
        }

        /**
         * Returns the live edited copy, not a snapshot.
         */
        public List<LocationType> getLocationTypes() {
            return locationTypes;
        }

        @Override
        public int getCount() {
            return locationTypes.size();
        }

        @Override
        public LocationType getItem(int i) {
            // Returns null instead of throwing for an index at or past the end, e.g. i = 3 on a
            // three-item list.
            return locationTypes != null && locationTypes.size() > i ? locationTypes.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A new row is inflated on every call and the recycled view is ignored, so each row
            // gets a fresh checkbox with no earlier listener.
            view = LayoutInflater.from(context).inflate(R.layout.map_filter_row, parent, false);
            ButterKnife.bind(this, view);

            final LocationType locationType = getItem(position);
            locationTitle.setText(LocationTransformerUtil.getLocationTypeDesc(locationType.getType(), locationType.getDesc()));
            locationTypeCbx.setContentDescription(locationType.getDesc());
            // setChecked runs before the listener is attached, so restoring the saved state does
            // not fire onCheckedChanged.
            locationTypeCbx.setChecked(locationType.isChecked());
            locationTypeCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Updates the copy by position. With three types, unchecking the last checked
                    // one makes the test below true, so OK is disabled and greyed. Checking any
                    // box re-enables it and restores the default colour.
                    locationTypes.get(position).setChecked(isChecked);
                    if (!isChecked && LocatorUtil.isAllLocationTypesDisabled(locationTypes)) {
                        mapFilterDialoig.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                        mapFilterDialoig.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.loc_dialog_disable_state));
                    } else {
                        mapFilterDialoig.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        mapFilterDialoig.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(defaultDialogBtnColor);
                    }
                }
            });
            // Loads the marker image from its URL plus a suffix from Util; the default pin
            // drawable shows until the image arrives.
            VmcpApplication.getPicassoClient().load(locationType.getMarkerUrl().concat(
                    Util.getCardArtUrlSuffix(context)))
                    .placeholder(LayoutUtils.getDrawableFromVectorDrawable(R.drawable.ic_default_pin, context)).into(ivPin);
            return view;
        }
    }
}
