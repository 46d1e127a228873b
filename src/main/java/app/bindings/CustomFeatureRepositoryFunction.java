/*
 * Maps each Resource through the static CustomFeatureRepository.onDynamicFeatureResult for the
 * repository fixed at construction and returns that method's result as the function output.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.customfeature.CustomFeatureRepository;

/**
 * Function mapping a {@link Resource} through the {@link CustomFeatureRepository}.
 */
public final class CustomFeatureRepositoryFunction implements Function {
  private final CustomFeatureRepository repository;

  public CustomFeatureRepositoryFunction(CustomFeatureRepository repository) {
    this.repository = repository;
  }

  @Override
  public final Object apply(Object input) {
    // A non-Resource input throws ClassCastException before the call.
    return CustomFeatureRepository.onDynamicFeatureResult(this.repository,
        (Resource) input);
  }
}
