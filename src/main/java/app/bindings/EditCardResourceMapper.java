/*
 * Wraps an EditCardRepository as an arch Function: apply casts its input to Resource and returns
 * the value of EditCardRepository.trackEditCardResult for the captured repository and that
 * Resource.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.addEditCard.repository.EditCardRepository;

public final class EditCardResourceMapper implements Function {
    private final EditCardRepository repository;

    public EditCardResourceMapper(EditCardRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object obj) {
        return EditCardRepository.trackEditCardResult(repository, (Resource) obj);
    }
}
