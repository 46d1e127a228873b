/*
 * Adapts one repository call to the Function interface: apply casts its input to Resource and
 * returns what AddCardRepository.trackCardEligibilityResult yields for the held repository.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.addEditCard.repository.AddCardRepository;

public final class AddCardFunction implements Function {
   private final AddCardRepository repository;

   public AddCardFunction(AddCardRepository repository) {
      this.repository = repository;
   }

   @Override
   public final Object apply(Object value) {
      // Any input that is not a Resource throws ClassCastException here, before the repository is
      // reached.
      return AddCardRepository.trackCardEligibilityResult(this.repository, (Resource)value);
   }
}
