/*
 * Function that binds a key and an enabled flag once, then forwards them with each incoming
 * Resource to CardControlsRepository.applyCardStatusUpdate and returns whatever that method
 * yields.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vctc.repository.CardControlsRepository;

public final class CardControlsEnabledFunction implements Function {
  private final String key;

  private final boolean enabled;

  public CardControlsEnabledFunction(String key, boolean enabled) {
    this.key = key;
    this.enabled = enabled;
  }

  @Override
  public final Object apply(Object input1) {
    return CardControlsRepository.applyCardStatusUpdate(key, enabled, (Resource) input1);
  }
}
