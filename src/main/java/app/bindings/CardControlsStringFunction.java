/*
 * Function that holds a card-controls repository and a key and forwards them, along with each
 * incoming Resource, to CardControlsRepository.onBalancesLoaded, returning that method's result.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vctc.repository.CardControlsRepository;

public final class CardControlsStringFunction implements Function {
  private final com.pelvinex.android.vdca.vctc.repository.CardControlsRepository repository;
  private final String key;

  public CardControlsStringFunction(
      com.pelvinex.android.vdca.vctc.repository.CardControlsRepository repository, String key) {
    this.repository = repository;
    this.key = key;
  }

  /**
   * Input must be a Resource or null, or the cast throws.
   */
  @Override
  public final Object apply(Object input1) {
    return CardControlsRepository.onBalancesLoaded(repository, key, (Resource) input1);
  }
}
