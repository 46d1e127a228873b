/*
 * Hosts the edit card fragment for one card, identified by a PAN GUID from the launching intent,
 * and reacts to view-model callbacks. Each IntentAndValue the view model emits goes through
 * updateView to ResolveIntent. The fragment's completion callback asks the view model to reload
 * payment instruments. The launch methods start the next screen in a new, cleared task and finish
 * this one, and only the main menu receives the PAN GUID.
 */
package com.pelvinex.android.vmcp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vdca.addEditCard.model.IntentAndValue;
import com.pelvinex.android.vdca.addEditCard.util.ResolveIntent;
import com.pelvinex.android.vdca.addEditCard.view.AddCardActivity;
import com.pelvinex.android.vdca.addEditCard.view.EditCardFragment;
import com.pelvinex.android.vdca.addEditCard.viewmodel.AddEditCardViewModel;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.digitalissuance.enrolloptions.view.EnrollmentOptionsActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;

import javax.inject.Inject;

public class ReviewCardDetailActivity extends VdcaActivity implements EditCardFragment.EditCardFragmentEventListener {

    /**
     * Null until onCreate finds the "KEY_PAN_GUID" extra; launchActivity forwards it to the main
     * menu.
     */
    private String mPanGuid;

    @BindString(R.string.edit_card_detail_title)
    String strCardDetailTitle;

    @BindString(R.string.mpi_delete_card_desc)
    String strMpiDeleteCardDesc;

    @BindString(R.string.message_card_deleted)
    String strMessageCardDeleted;

    @BindString(R.string.mpi_deleting_card_progress)
    String strMessageCardDeletingProgress;

    @Inject
    AddEditCardViewModel addEditCardViewModel;

    /**
     * Stores the GUID under the same key that onCreate checks, so an intent built here always
     * loads the edit fragment.
     */
    public static Intent createIntent(Context context, String panGuid) {
        Intent intent = new Intent(context, ReviewCardDetailActivity.class);
        intent.putExtra("KEY_PAN_GUID", panGuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSoftInputModeVisible();

        setContentView(R.layout.activity_general);

        ButterKnife.bind(this);

        // Injection must run before the view model is observed below; otherwise
        // addEditCardViewModel is still null at that point.
        getActivityComponent().inject(this);

        configureToolbarWithBackButton(strCardDetailTitle);

        addEditCardViewModel.observeForCallBacks().observe(this, intentAndValue -> updateView(this, intentAndValue));

        // Without the extra, no fragment is loaded and mPanGuid stays null.
        if (getIntent().hasExtra("KEY_PAN_GUID")) {
            mPanGuid = getIntent().getStringExtra("KEY_PAN_GUID");
            loadFragment(EditCardFragment.newInstance(mPanGuid), true, R.id.fragment_container);
        }

    }

    public void launchEnrollmentOptions() {
        // Each launch is skipped when isActivityActive reports false; in that case no screen is
        // started and this one is not finished.
        if (isActivityActive(this)) {
            launchActivity(EnrollmentOptionsActivity.class);
        }
    }

    public void launchAddCard() {
        if (isActivityActive(this)) {
            launchActivity(AddCardActivity.class);
        }
    }

    public void paymentInstrumentsSuccess() {
        if (isActivityActive(this)) {
            launchActivity(MainMenuActivity.class);
        }
    }

    @Override public void onResume() {
        super.onResume();
        addEditCardViewModel.updateFlowName(true);
    }


    @Override
    public void onCardModificationComplete() {
        // After a card change finishes, payment instruments are reloaded with the arguments false
        // and null.
        addEditCardViewModel.getPaymentInstruments(false, null);
    }

    private void launchActivity(Class<? extends Activity> classToLaunch) {
        Intent intent = new Intent(this, classToLaunch);
        // NEW_TASK combined with CLEAR_TOP removes any activities above an existing instance of
        // the target, and finish then drops this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only the main menu gets the card's PAN GUID, which may be null.
        if (classToLaunch.equals(MainMenuActivity.class)) {
            intent.putExtra("KEY_PAN_GUID", mPanGuid);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public String getScreenName() {
        return ScreenName.REVIEW_CARD_DETAIL.getGaScreenName();
    }

    /**
     * Static, so the observer lambda only forwards the activity and the value to ResolveIntent.
     */
    public static void updateView(ReviewCardDetailActivity activity, IntentAndValue intentAndValue) {
        ResolveIntent.updateViewForActivity(activity, intentAndValue);
    }

}
