/*
 * Hosts the payment-due screen. It sets a general layout with a back-button toolbar and loads
 * PaymentDueFragment into the fragment container. The fragment's arguments are the Intent extras
 * that the caller packed through createIntent, and the fragment reads "card_title" and "panGuid"
 * from them.
 */
package com.pelvinex.android.vdca.ezcard.payments.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;

public class PaymentDueActivity extends VdcaActivity {

    //This is for on creating our activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        configureToolbarWithBackButton(getString(R.string.ez_payments_title));
        // The whole extras Bundle is handed over as the fragment's arguments, so keys the fragment
        // needs must be put in the Bundle passed to createIntent.
        loadFragment(PaymentDueFragment.newInstance(getIntent().getExtras()), true, R.id.fragment_container);
    }

    //creating intent for payments activity as well as passing our parameters
    public static Intent createIntent(Context context, Bundle bundle) {
        Intent paymentsIntent = new Intent(context, PaymentDueActivity.class);
        paymentsIntent.putExtras(bundle);
        return paymentsIntent;
    }

    @Override
    public String getScreenName() {
        // Names this screen for analytics.
        return ScreenName.CARD_PAYMENT.getGaScreenName();
    }
}
