/*
 * Shows a failed-payment screen with an error message passed in the launching intent; its only
 * action closes the screen.
 */
package com.pelvinex.android.vdca.pushpayments.paymentstatus.unsuccessfulpayment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;

public class UnsuccessfulPaymentActivity extends VdcaActivity {

    /**
     * Extra key shared by createIntent and onCreate; both must use the same key for the message to
     * arrive.
     */
    private static final String ERROR_MESSAGE = "error_message";

    @BindView(R.id.tvPaymentUnsuccessfulError)
    TextView tvPaymentUnsuccessfulError;

    public static Intent createIntent(Context context, String message) {
        Intent intent = new Intent(context, UnsuccessfulPaymentActivity.class);
        intent.putExtra(ERROR_MESSAGE, message);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushpayments_unsuccessful_payment);
        ButterKnife.bind(this);
        getActivityComponent().inject(this);

        // If the intent carries no such extra, this is null, and TextView.setText(null) shows
        // empty text.
        String message = getIntent().getStringExtra(ERROR_MESSAGE);
        tvPaymentUnsuccessfulError.setText(message);
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @OnClick(R.id.tvReturnToMainMenu)
    public void returnToMainMenu() {
        // Only finishes this activity, so the user returns to whichever screen started it.
        finish();
    }
}
