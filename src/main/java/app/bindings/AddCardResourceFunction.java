/*
 * Function that passes each Resource it receives to the static
 * AddCardRepository.trackAddCardResult, together with the repository captured at construction, and
 * returns that call's result.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.addEditCard.repository.AddCardRepository;

public final class AddCardResourceFunction implements Function {
    private final AddCardRepository repository;

    public AddCardResourceFunction(AddCardRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object o) {
        // Input that is not a Resource throws ClassCastException here.
        return AddCardRepository.trackAddCardResult(this.repository, (Resource) o);
    }
}
