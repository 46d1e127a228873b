package com.pelvinex.android.vmcp.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.ManualPaymentFragment;

/**
 * The manual payment activity.
 */
public class ManualPaymentActivity extends BaseActivity {

  /**
   * Both intent extras are passed through as they are. Either is null if the caller did not set
   * it.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflate the view
    setContentView(R.layout.activity_general_plain);
    // Initialise view bindings
    ButterKnife.bind(this);
    // Set the title to a non-breaking space
    setTitle("\u00A0");
    // Load the fragment
    ManualPaymentFragment manualPaymentFragment =
        ManualPaymentFragment.newInstance(getIntent().getStringExtra("KEY_PAN_GUID"), getIntent().getStringExtra("cardart"));
    // The fragment is the screen's only content, placed in the layout's fragment_container.
    loadFragment(manualPaymentFragment, true, R.id.fragment_container);
  }

  @Override public String getScreenName() {
    return ScreenName.CBP_MANUAL_PAYMENT.getGaScreenName();
  }
}
