package app.bindings;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.pelvinex.android.common.rest.model.receivemoney.GetAliasResponse;
import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyTutorialActivity;

/**
 * {@link Observer} for a {@link com.pelvinex.android.common.rest.model.receivemoney.GetAliasResponse}.
 */
public final class ReceiveMoneyTutorialAliasObserver implements Observer<GetAliasResponse> {

    private final ReceiveMoneyTutorialActivity activity;

    public ReceiveMoneyTutorialAliasObserver(final ReceiveMoneyTutorialActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable final GetAliasResponse response) {
        // The response, possibly null, goes to the navigation helper unchanged.
        ReceiveMoneyTutorialActivity.navigateToReceiveMoney(this.activity, response);
    }
}
