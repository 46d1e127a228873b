/*
 * Forwards check-state changes from a compound button to the add/edit card fragment's static
 * handler, together with the fragment it was built for.
 */
package app.bindings;

import android.widget.CompoundButton;

import com.pelvinex.android.vdca.addEditCard.view.BaseAddEditCardFragment;

public final class AddEditCardCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final BaseAddEditCardFragment fragment;

    public AddEditCardCheckedChangeListener(BaseAddEditCardFragment baseAddEditCardFragment) {
        this.fragment = baseAddEditCardFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The CompoundButton argument is dropped, so the handler receives only the fragment and
        // the new boolean state.
        BaseAddEditCardFragment.handleCheckedChanged(this.fragment, isChecked);
    }
}
