/*
 * An Observer holding a view model, a label and a flag, all fixed at construction. Each observed
 * Resource is passed with the two captured values to AddEditCardViewModel.handleGetCardResponse,
 * so one instance always reports the same label and flag.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.addEditCard.viewmodel.AddEditCardViewModel;

public final class AddEditCardSaveObserver implements Observer {
    private final boolean flag;
    private final String label;
    private final AddEditCardViewModel model;

    public AddEditCardSaveObserver(AddEditCardViewModel model, String label, boolean flag) {
        this.model = model;
        this.label = label;
        this.flag = flag;
    }

    @Override
    public final void onChanged(Object obj) {
        AddEditCardViewModel.handleGetCardResponse(model, label, flag, (Resource) obj);
    }
}
