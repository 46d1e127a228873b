/*
 * Function that maps a Resource through CardlessAtmRepository.mapGetCodeResult, supplying the
 * repository captured at construction.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmRepository;

public final class CardlessAtmResourceFunction implements Function {
    private final CardlessAtmRepository repository;

    public CardlessAtmResourceFunction(CardlessAtmRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object obj) {
        // The result is passed straight back, and a non-Resource input throws ClassCastException
        // at the cast.
        return CardlessAtmRepository.mapGetCodeResult(this.repository, (Resource) obj);
    }
}
