/*
 * Forwards user changes of the suspend switch to ManageCardFragment.onSuspendSwitchChanged, first
 * sending a tap analytics event once the fragment has been resumed. It is active only from
 * onCreateView until the fragment's setSwitchChecked replaces it.
 */
package com.pelvinex.android.vdca.vctc;

import android.widget.CompoundButton;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.ButtonTapBuilder;

class SuspendSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ManageCardFragment fragment;

    SuspendSwitchListener(ManageCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int sequenceLocal = ManageCardFragment.sequenceOffset + 45;
        ManageCardFragment.sequenceCounter = sequenceLocal % 128;
        // Skips analytics until onResume has set screenLoadHappened.
        if (this.fragment.screenLoadHappened) {
            TagManagerHelper.pushButtonTapEvent(ButtonTapBuilder.create()
                    .button(GTM.Button.SUSPEND_CARD_TOGGLE.getLabel())
                    .enabled(true)
                    .isSuspendSwitchOn(isChecked));
        }
        ManageCardFragment.onSuspendSwitchChanged(fragment, isChecked);
    }
}
