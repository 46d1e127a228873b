/*
 * Hosts PayInStoreSetupFragment for one card. Callers build the intent with either createIntent
 * overload, and onCreate passes the intent's extras unchanged to the fragment's factory. The first
 * overload writes the card's yellow-path flag, PAN GUID, step-up options and provisioned token id
 * under fixed keys. The second forwards a bundle the caller has already built.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.PayInStoreSetupFragment;
import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.ArrayList;

/**
 * Activity that hosts the pay-in-store setup fragment for a card.
 */
public class PayInStoreSetUpActivity extends BaseActivity{

    private final static String TAG = PayInStoreSetUpActivity.class.getSimpleName();

    /**
     * Strings
     */
    @BindString(R.string.set_up_pay_in_store) String strPayInStoreTitle;

    /**
     * Constructs intent from value parameters passed in params
     *
     * @param context                   the context
     * @param isYellowPathCard          whether the card is a yellow path card
     * @param panGuid                   pan guid
     * @param cbpStepUpOptions            ArrayList containing the step-up options
     * @param vProvisionedTokenId       provisioned token Id
     * @return Intent Returns the built intent
     */
    public static Intent createIntent(final Context context,
                                      final boolean isYellowPathCard,
                                      final String panGuid,
                                      final ArrayList<StepUpRequest> cbpStepUpOptions,
                                      final String vProvisionedTokenId) {

        // Packs the values into one bundle under the keys the hosted fragment receives, such as
        // "KEY_PAN_GUID" and "KEY_STEP_UP_OPTIONS"; a null argument is stored as null under its
        // key.
        Intent intent = new Intent(context, PayInStoreSetUpActivity.class);
        Bundle bundle = new Bundle();

        bundle.putBoolean("key_is_yellow_path_card", isYellowPathCard);
        bundle.putString("KEY_PAN_GUID", panGuid);
        // The step-up options travel as a parcelable list, so StepUpRequest must be Parcelable for
        // this call to compile.
        bundle.putParcelableArrayList("KEY_STEP_UP_OPTIONS", cbpStepUpOptions);
        bundle.putString("KEY_V_PROVISION_TOKEN_ID", vProvisionedTokenId);

        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Creates the intent for this activity carrying the given extras.
     * @param context the context
     * @param bundle the extras to pass on
     * @return the built intent
     */
    public static Intent createIntent(final Context context, Bundle bundle) {
        Intent intent = new Intent(context, PayInStoreSetUpActivity.class);
        // Every extra in the caller's bundle is copied into the intent, with no check of which
        // keys are present.
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // The title comes from the bound string, so ButterKnife.bind must run before this call.
        configureToolbarWithBackButton(strPayInStoreTitle);

        // Logs the extras only when they exist; when the intent has none, the fragment factory
        // receives null.
        if(getIntent().getExtras() != null) {
            Log.v(TAG, "Bundled data :" + getIntent().getExtras().toString());
        }
        Bundle bundle = getIntent().getExtras();
        // The fragment is placed in R.id.fragment_container of the general activity layout.
        loadFragment(PayInStoreSetupFragment.newInstance(bundle), true, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return ScreenName.CBP_SETUP_PAY_IN_STORE.getGaScreenName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results straight to the base class, so results reach the fragments through the
        // default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
