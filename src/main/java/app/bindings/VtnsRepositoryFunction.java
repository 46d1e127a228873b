/*
 * Function holding one VTNSRepository; each Resource it receives goes with it to
 * VTNSRepository.onUpdateItineraryResult, whose return value is the result.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vtns.VTNSRepository;

public final class VtnsRepositoryFunction implements Function {
  private final com.pelvinex.android.vdca.vtns.VTNSRepository repository;

  public VtnsRepositoryFunction(com.pelvinex.android.vdca.vtns.VTNSRepository repository) {
    this.repository = repository;
  }

  /**
   * Inputs that are not Resource fail the cast.
   */
  @Override
  public final Object apply(Object input1) {
    return VTNSRepository.onUpdateItineraryResult(repository, (Resource) input1);
  }
}
