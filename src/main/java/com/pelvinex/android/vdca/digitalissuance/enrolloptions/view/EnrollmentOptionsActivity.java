package com.pelvinex.android.vdca.digitalissuance.enrolloptions.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;

/**
 * Hosts EnrollmentOptionsFragment and picks the toolbar title and back behaviour from session and
 * card state.
 */
public class EnrollmentOptionsActivity extends VdcaActivity {

    private EnrollmentOptionsFragment fragment;

    @BindString(R.string.di_enroll_options_title)
    String strEnrollmentOptions;
    @BindString(R.string.mpi_title_add_card)
    String strAddCard;
    /**
     * Toolbar title, chosen by whether the user session is valid.
     */
    private String strPageTitle;

    public static Intent createIntent(Context context) {
        return  new Intent(context, EnrollmentOptionsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general);
        // Fills the @BindString fields that onResume reads.
        ButterKnife.bind(this);
        fragment = EnrollmentOptionsFragment.newInstance();
        loadFragment(fragment, false, R.id.fragment_container);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Toolbar
        strPageTitle = (userOwnedData.isSessionValid()) ? strAddCard : strEnrollmentOptions;
        // A signed-in user with no cards gets no back button. onBackPressed turns back into a
        // logout prompt for the same case.
        if (userOwnedData.isSessionValid() && userOwnedData.getCards().isEmpty()) {
            configureToolbarWithTitle(strPageTitle);
        } else {
            configureToolbarWithBackButton(strPageTitle);
        }
    }

    @Override
    public String getScreenName() {
        return ScreenName.ENROLLMENT_OPTIONS.getGaScreenName();
    }

    @Override
    public void onBackPressed() {

        //if the user logged in but when there are no cards added we want him to log out after back press.
        //here we are checking if see the no. of cards are 0
        if (VmcpAppData.getInstance().getUserOwnedData().getCards().size() == 0 &&
                (VmcpAppData.getInstance().getUserOwnedData().isSessionValid() )) {
            promptForUserLogout();
        }
        else {
            super.onBackPressed();
        }
    }

}
