/*
 * Shows the default card selection fragment and decides what happens after a selection. A flag
 * read from the launching intent chooses between opening the success screen and returning
 * RESULT_OK to the caller.
 */
package com.pelvinex.android.vmcp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.SelectDefaultCardFragment;

/**
 * Activity that hosts the SelectDefaultCard Fragment for the CbP Always ON flow.
 */
public class SelectDefaultCardActivity extends BaseActivity implements SelectDefaultCardFragment.SelectDefaultCardFragmentListener {

    private static final String TAG = SelectDefaultCardActivity.class.getSimpleName();

    /**
     * Intent extra key shared by createIntent and onCreate.
     */
    private static final String EXTRA_SHOULD_SHOW_SUCCESS_SCREEN = "EXTRA_SHOULD_SHOW_SUCCESS_SCREEN";

    /**
     * Defaults to true when the extra is absent, and stays false only if getIntent() returns null.
     */
    private boolean mShouldShowSuccessScreen;

    @BindString(R.string.cbp_alwayson_select_default_card)
    String strSelectDefaultCard;

    @BindString(R.string.cbp_ready_to_pay_in_store)
    String strReadyToPayInStore;

    public static Intent createIntent(Context context) {
        // Carries no flag, so the default in onCreate makes this form show the success screen.
        return new Intent(context, SelectDefaultCardActivity.class);
    }

    public static Intent createIntent(Context context, boolean shouldShowSuccessScreen) {
        Intent intent = createIntent(context);
        intent.putExtra(EXTRA_SHOULD_SHOW_SUCCESS_SCREEN, shouldShowSuccessScreen);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            // Example: an intent from createIntent(context, false) gives false here, so a later
            // selection ends with RESULT_OK instead of the success screen.
            mShouldShowSuccessScreen = getIntent().getBooleanExtra(EXTRA_SHOULD_SHOW_SUCCESS_SCREEN, true);
        }

        configureToolbarWithBackButton(strSelectDefaultCard);

        loadFragment(SelectDefaultCardFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override
    public void onCardSelected() {
        if (mShouldShowSuccessScreen) {
            Log.d(TAG, "Showing success screen");
            // The ready-to-pay text and true are passed to the success screen. This activity is
            // not finished and stays beneath it.
            startActivity(SuccessActivity.createIntent(this, strReadyToPayInStore, true));
        } else {
            // A caller that started this activity for a result gets RESULT_OK with no data.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public String getScreenName() {
        return ScreenName.CBP_SELECT_DEFAULT_CARD.getGaScreenName();
    }
}
