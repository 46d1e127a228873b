/*
 * Hosts one fragment for a custom feature screen. It builds its launch Intent from a caller's
 * Bundle, sets a back-button toolbar whose title comes from that Bundle, and records a screen-load
 * analytics event. It then passes the same extras to the fragment it loads into the container.
 */
package com.pelvinex.android.vdca.customfeature.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.Event;
import com.pelvinex.android.common.gtm.EventAction;
import com.pelvinex.android.common.gtm.EventCategory;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;

/**
 * CustomFeatureActivity class implement the method to handle the Custom Feature workflow
 * navigation.
 */
public class CustomFeatureActivity extends VdcaActivity {
    CustomFeatureFragment fragment;

    /**
     * Copies the bundle's extras into the Intent, so onCreate can read the title, the feature code
     * and the fragment's own keys back from getIntent().
     */
    public static Intent createIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CustomFeatureActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_feature);
        configureToolbarWithBackButton(getIntent().getStringExtra("KEY_CUSTOM_FEATURE_TITLE"));
        // The fragment receives the full extras, so its keys, such as KEY_CUSTOM_FEATURE_URL, must
        // be put in the bundle given to createIntent.
        fragment = CustomFeatureFragment.newInstance(getIntent().getExtras());
        // The feature code extra becomes the event label, and getStringExtra yields null when that
        // key was not supplied.
        TagManagerHelper.pushGenericEventwithLabelString(getIntent().getStringExtra("KEY_FEATURE_CD"),EventCategory.SCREEN_LOAD, EventAction.SCREEN_LOAD,Event.CUSTOM_FEATURE_SCREEN_LOAD,getScreenName());
        loadFragment(fragment, true, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return ScreenName.CUSTOM_FEATURE.getGaScreenName();
    }
}
