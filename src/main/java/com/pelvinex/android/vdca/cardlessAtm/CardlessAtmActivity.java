/*
 * Runs the cardless ATM flow. On creation it reads the card identifier and the deep-link flag from
 * its launch intent, passes them to the injected view model and starts the first access-code
 * lookup. The view model's loading stream shows or hides the progress bar. Its navigation stream
 * is forwarded to a CardlessAtmNavigator, which swaps fragments, starts other activities or
 * finishes. Fragment callbacks, back presses and the transaction-control result all either publish
 * a new NavigationData on that stream or call the navigator directly. The view model's
 * currentNavigation keeps the last destination so that back handling knows where the user is.
 */
package com.pelvinex.android.vdca.cardlessAtm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTMFlowName;
import com.pelvinex.android.vdca.cardlessAtm.codeRetrievalError.CardlessAtmCodeRetrievalErrorFragment;
import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;

import javax.inject.Inject;

/**
 * Activity class interacting with all the fragments of the module, showing progress bar and error.
 */

public class CardlessAtmActivity extends VdcaActivity implements DestinationNavigator,
        CardlessAtmCodeRetrievalErrorFragment.CodeRetrievalErrorUiListener,
        CardlessAtmShowCodeFragment.CardlessAtmShowCodeListener {

    private ProgressBar progressBar;
    private CardlessAtmNavigator navigator;
    /**
     * Card identifier from the launch intent. The same value is handed to the navigator and to the
     * view model.
     */
    private String panGuid;

    /**
     * Extra keys shared by createIntent and onCreate. A key changed in one place but not the other
     * silently yields null or false.
     */
    private static String EXTRA_PAN_GUID = "EXTRA_PAN_GUID";
    private static String EXTRA_IS_DEEP_LINK = "EXTRA_IS_DEEP_LINK";
    /**
     * Tag that tryAgainClicked looks up to find the error fragment it removes.
     */
    private static String ERROR_FRAGMENT_TAG = "error_fragment";

    @Inject
    CardlessAtmViewModel viewModel;

    /**
     * onCreate reads both extras back. A missing deep-link extra defaults to false.
     */
    public static Intent createIntent(Context context, String panGuid, boolean isDeepLink) {
        Intent intent = new Intent(context, CardlessAtmActivity.class);
        intent.putExtra(EXTRA_PAN_GUID, panGuid);
        intent.putExtra(EXTRA_IS_DEEP_LINK, isDeepLink);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardless_atm);
        ButterKnife.bind(this);
        // Injection has to happen before the view model is first used below, or every viewModel
        // access fails.
        getActivityComponent().inject(this);
        panGuid = getIntent().getStringExtra(EXTRA_PAN_GUID);
        boolean isDeepLink = getIntent().getBooleanExtra(EXTRA_IS_DEEP_LINK, false);

        configureToolbarWithBackButton(getString(R.string.cardless_atm_title));
        // The navigator is built before the navigation observer is registered, because that
        // observer's lambda calls it.
        navigator = new CardlessAtmNavigator(this, panGuid);
        progressBar = findViewById(R.id.cardless_atm_activity_progress_bar);
        // These are set before the first request so that handleAccessCodeResponse already sees
        // isDeepLink when it picks the GTM flow name.
        viewModel.panGuid = panGuid;
        viewModel.isDeepLink = isDeepLink;
        viewModel.loading.observe(this,
                isLoading -> progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE));
        viewModel.navigation.observe(this,
                navigationData -> navigator.navigate(navigationData.getDestination(), navigationData.getGtmFlowName()));
        // Showing progress and then setting accessCodeRequest triggers the view model's switchMap
        // into a repository lookup. The response handler hides the progress bar again.
        viewModel.loading.setValue(true);
        viewModel.accessCodeRequest.setValue(viewModel.panGuid);
    }

    @Override
    public String getScreenName() {
        return ScreenName.CARDLESS_ATM.getGaScreenName();
    }

    /**
     * Removes the error fragment if one is attached, then repeats the same request that onCreate
     * makes.
     */
    @Override
    public void tryAgainClicked() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ERROR_FRAGMENT_TAG);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        viewModel.loading.setValue(true);
        viewModel.accessCodeRequest.setValue(viewModel.panGuid);
    }

    /**
     * Sends the user to the first-time screen or the request-code screen, depending on the stored
     * flag. currentNavigation is recorded before it is published.
     */
    @Override
    public void onAtmCodeCanceled() {
        viewModel.currentNavigation = new NavigationData(viewModel.repository.isFirstTimeUser()
                ? CardlessAtmDestination.FIRST_TIME_USER
                : CardlessAtmDestination.GET_ACCESS_CODE);
        viewModel.navigation.setValue(viewModel.currentNavigation);
    }

    /**
     * The value 100 matches REQUEST_CODE_TRANSACTION_CONTROL in CardlessAtmNavigator.
     * CARD_SUSPENDED equal to 1 takes precedence over ATM_IS_ALLOWED. If neither extra is 1, or
     * the result is not OK, or there are no extras, only super runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle extras = data != null ? data.getExtras() : null;
        // Result of the transaction control screen
        if (extras != null && requestCode == 100 && resultCode == RESULT_OK) {
            if (extras.getInt("CARD_SUSPENDED") == 1) {
                viewModel.navigation.setValue(new NavigationData(CardlessAtmDestination.FINISH_ACTIVITY));
            } else if (extras.getInt("ATM_IS_ALLOWED") == 1) {
                if (viewModel.repository.isFirstTimeUser()) {
                    viewModel.navigation.setValue(new NavigationData(CardlessAtmDestination.FIRST_TIME_USER));
                } else {
                    viewModel.navigation.setValue(new NavigationData(CardlessAtmDestination.GET_ACCESS_CODE));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null currentNavigation is treated as FINISH_ACTIVITY. Example: on SHOW_ACCESS_CODE with
     * the first-time flag still true, the user goes to FIRST_TIME_USER and the flag is cleared;
     * otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (viewModel.currentNavigation == null) {
            viewModel.currentNavigation = new NavigationData(CardlessAtmDestination.FINISH_ACTIVITY);
        }
        switch (viewModel.currentNavigation.getDestination()) {
            case SHOW_ALLOW_ATM_OPTION:
                if (viewModel.repository.isFirstTimeUser()) {
                    viewModel.navigation.setValue(new NavigationData(CardlessAtmDestination.FIRST_TIME_USER));
                    break;
                }
                viewModel.navigation.setValue(new NavigationData(CardlessAtmDestination.GET_ACCESS_CODE));
                break;
            case GET_ACCESS_CODE:
            case FIRST_TIME_USER:
                viewModel.repository.setUserViewedCardlessFeature(true);
                viewModel.navigation.setValue(new NavigationData(CardlessAtmDestination.FINISH_ACTIVITY));
                break;
            case SHOW_ACCESS_CODE:
                if (viewModel.repository.isFirstTimeUser()) {
                    viewModel.navigation.setValue(new NavigationData(CardlessAtmDestination.FIRST_TIME_USER));
                    viewModel.repository.setUserViewedCardlessFeature(true);
                    break;
                }
                viewModel.navigation.setValue(new NavigationData(CardlessAtmDestination.FINISH_ACTIVITY));
                break;
            default:
                viewModel.navigation.setValue(new NavigationData(CardlessAtmDestination.FINISH_ACTIVITY));
                break;
        }
        // Reads back the value just published so that the next back press starts from that
        // destination.
        viewModel.currentNavigation = viewModel.navigation.getValue();
    }

    /**
     * Records the destination and navigates directly, without passing through the navigation
     * LiveData. The overload below uses CARDLESS_ATM as the flow name.
     */
    @Override
    public void onDestinationChanged(CardlessAtmDestination destination, GTMFlowName gtmFlowName) {
        viewModel.currentNavigation = new NavigationData(destination);
        navigator.navigate(destination, gtmFlowName);
    }

    @Override
    public void onDestinationChanged(CardlessAtmDestination destination) {
        viewModel.currentNavigation = new NavigationData(destination);
        navigator.navigate(destination, GTMFlowName.CARDLESS_ATM);
    }
}
