/*
 * Click listener bound to one PaymentInstrument: each click on the view it is attached to calls
 * MainMenuPageFragment.verifyCardOwner with the captured fragment and that instrument.
 */
package app.bindings;

import android.view.View;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuPageFragment;

/**
 * {@link android.view.View.OnClickListener} that passes a {@link PaymentInstrument} to the
 * {@link MainMenuPageFragment}.
 */
public final class PaymentInstrumentClickListener implements View.OnClickListener {

    /**
     * The instrument fixed at construction; every click passes this same object.
     */
    private final PaymentInstrument instrument;
    private final MainMenuPageFragment fragment;

    public PaymentInstrumentClickListener(final MainMenuPageFragment fragment,
                                          final PaymentInstrument instrument) {
        super();
        this.fragment = fragment;
        this.instrument = instrument;
    }

    @Override
    public void onClick(final View v) {
        // The clicked View argument is not used; only the stored fragment and instrument go to
        // verifyCardOwner.
        MainMenuPageFragment.verifyCardOwner(this.fragment, this.instrument);
    }
}
