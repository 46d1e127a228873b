/*
 * Observer that passes each RecipientDetailsDestination value, together with the captured
 * fragment, to the static MobileNumberEntryFragment.handleDestination. A value of another type
 * throws ClassCastException at the cast.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.RecipientDetailsDestination;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.MobileNumberEntryFragment;

public final class MobileNumberEntryRecipientObserver implements Observer {
    private final MobileNumberEntryFragment fragment;

    public MobileNumberEntryRecipientObserver(MobileNumberEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        MobileNumberEntryFragment.handleDestination(this.fragment, (RecipientDetailsDestination) o);
    }
}
