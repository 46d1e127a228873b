/*
 * Hosts a single AddAdditionalCardFragment in the shared general layout with the toolbar hidden,
 * and finishes with RESULT_OK once the fragment reports that the user chose to continue. The
 * fragment casts its context to AddAdditionalCardApprovalListener when it attaches, so this
 * activity has to implement that interface. The activity that started this screen for a result
 * receives the outcome.
 */
package com.pelvinex.android.vdca.additionalcard.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;

public class AddAdditionalCardActivity extends VdcaActivity implements AddAdditionalCardFragment.AddAdditionalCardApprovalListener {

    public static final String LOG_TAG = AddAdditionalCardActivity.class.getSimpleName();

    private AddAdditionalCardFragment mAddAdditionalCardFragment;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static Intent createIntent(final Context context) {
        final Intent intent =
                new Intent(context, AddAdditionalCardActivity.class);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        // A new fragment instance is created on every onCreate call, including when the activity
        // is recreated.
        mAddAdditionalCardFragment = AddAdditionalCardFragment.newInstance();

        toolbar.setVisibility(View.GONE);

        loadFragment(mAddAdditionalCardFragment, true, R.id.fragment_container);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getScreenName() {
        return "";
    }


    @Override
    public void continueAddAdditionalCard() {
        // Called from the fragment's primary button. RESULT_OK tells the starting activity that
        // the user continued, and then this screen closes.
        setResult(RESULT_OK);
        finish();
    }
}
