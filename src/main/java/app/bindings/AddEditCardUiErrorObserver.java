package app.bindings;

import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelvinex.android.vdca.addEditCard.model.IntentAndValue;
import com.pelvinex.android.vdca.addEditCard.view.BaseAddEditCardFragment;

/**
 * {@link Observer} that handles an {@link IntentAndValue}.
 */
public final class AddEditCardUiErrorObserver implements Observer<IntentAndValue> {

    private final BaseAddEditCardFragment fragment;

    /**
     * The fragment is marked non-null. onChanged hands it to a static helper together with a value
     * that may be null.
     */
    public AddEditCardUiErrorObserver(@NonNull final BaseAddEditCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable final IntentAndValue intentAndValue) {
        BaseAddEditCardFragment.setUIErrorFromIntent(this.fragment, intentAndValue);
    }
}
