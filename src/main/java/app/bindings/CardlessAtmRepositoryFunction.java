/*
 * Function that maps a Resource through CardlessAtmRepository.mapDeleteCodeResult, passing the
 * repository it was built with as the first argument.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmRepository;

public final class CardlessAtmRepositoryFunction implements Function {
    private final CardlessAtmRepository repository;

    public CardlessAtmRepositoryFunction(CardlessAtmRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object obj) {
        // Whatever the repository method returns is returned untouched, and the input must be a
        // Resource or null.
        return CardlessAtmRepository.mapDeleteCodeResult(this.repository, (Resource) obj);
    }
}
