/*
 * Function that holds a card-controls repository and a key and passes both, with each incoming
 * Resource, to CardControlsRepository.onGranularControlsLoaded, returning that static method's
 * result.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vctc.repository.CardControlsRepository;

public final class CardControlsFunction implements Function {
  private final com.pelvinex.android.vdca.vctc.repository.CardControlsRepository repository;
  private final String key;

  public CardControlsFunction(
      com.pelvinex.android.vdca.vctc.repository.CardControlsRepository repository, String key) {
    this.repository = repository;
    this.key = key;
  }

  /**
   * Raw Function input: any non-Resource argument fails the cast.
   */
  @Override
  public final Object apply(Object input1) {
    return CardControlsRepository.onGranularControlsLoaded(repository, key, (Resource) input1);
  }
}
