/*
 * Function that maps a Resource through CardlessAtmRepository.mapGenerateCodeResult, supplying the
 * repository captured at construction.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmRepository;

public final class CardlessAtmStatusFunction implements Function {
    private final CardlessAtmRepository repository;

    public CardlessAtmStatusFunction(CardlessAtmRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a Resource or null, and the repository's result is returned as it is.
        return CardlessAtmRepository.mapGenerateCodeResult(this.repository, (Resource) obj);
    }
}
