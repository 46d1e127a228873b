/*
 * Wraps an AddCardRepository as an arch Function: apply casts its input to Resource and returns
 * whatever the repository's static handleAddCardResponse gives back for that repository and
 * Resource, so a non-Resource input throws ClassCastException.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.addEditCard.repository.AddCardRepository;

public final class AddCardResourceMapper implements Function {
    private final AddCardRepository repository;

    public AddCardResourceMapper(AddCardRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object obj) {
        return AddCardRepository.handleAddCardResponse(repository, (Resource) obj);
    }
}
