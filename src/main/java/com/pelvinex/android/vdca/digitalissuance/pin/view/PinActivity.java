/*
 * Hosts the PIN screen in create or edit mode. Callers build the launch Intent with createIntent,
 * and onCreate reads the same three extras back, picks the toolbar style and title from the edit
 * flag, and places a PinFragment built from those extras into the fragment container. The edit
 * flag also chooses the analytics screen name and decides whether the back key does anything.
 */
package com.pelvinex.android.vdca.digitalissuance.pin.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.digitalissuance.success.entity.PinDetailsResponse;
import com.pelvinex.android.vmcp.R;

public class PinActivity extends VdcaActivity {

    @BindString(R.string.pin_create_title)
    String createPinTitle;
    @BindString(R.string.pin_edit_title)
    String editPinTitle;
    /**
     * These keys are shared by createIntent and onCreate, so both sides must use the same key for
     * each value.
     */
    private static String EXTRA_IS_EDIT_MODE = "EXTRA_IS_EDIT_MODE";
    private static String EXTRA_PAN_GUID = "EXTRA_PAN_GUID";
    private static String EXTRA_PIN_DETAILS = "EXTRA_PIN_DETAILS";

    private boolean isEditMode;

    private String panGuid;

    public static Intent createIntent(Context context, String panGuid, PinDetailsResponse pinDetailsResponse, boolean isEditMode) {
        Intent intent = new Intent(context, PinActivity.class);
        intent.putExtra(EXTRA_PAN_GUID, panGuid);
        intent.putExtra(EXTRA_IS_EDIT_MODE, isEditMode);
        intent.putExtra(EXTRA_PIN_DETAILS, pinDetailsResponse);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // Fills createPinTitle and editPinTitle from resources; this must run before the toolbar
        // calls below read them.
        ButterKnife.bind(this);
        // A missing extra defaults to false, which means create mode.
        isEditMode = getIntent().getBooleanExtra(EXTRA_IS_EDIT_MODE, false);
        panGuid = getIntent().getStringExtra(EXTRA_PAN_GUID);
        // PinDetailsResponse is Serializable, so it can travel in the Intent and is cast back
        // here; the result is null if the caller passed null or omitted the extra.
        PinDetailsResponse pinDetailsResponse = (PinDetailsResponse) getIntent().getSerializableExtra(EXTRA_PIN_DETAILS);
        if (isEditMode) {
            configureToolbarWithBackButton(editPinTitle);
        } else {
            configureToolbarWithTitle(createPinTitle);
        }
        loadFragment(PinFragment.newInstance(panGuid, pinDetailsResponse, isEditMode), true, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return isEditMode ? ScreenName.MANAGE_PIN.getGaScreenName() : ScreenName.DI_PIN_CREATION.getGaScreenName();
    }

    @Override
    public void onBackPressed() {
        // In create mode the back press is swallowed, so the user cannot leave PIN creation with
        // the back key. Only edit mode, which also shows a back button, falls through to the
        // default behaviour.
        if (isEditMode) {
            super.onBackPressed();
        }
    }
}
