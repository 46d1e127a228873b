/*
 * Function that binds a VTNSRepository and a key, forwarding both with each incoming Resource to
 * VTNSRepository.onDeleteItineraryResult and returning its result.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vtns.VTNSRepository;

public final class VtnsStringFunction implements Function {
  private final com.pelvinex.android.vdca.vtns.VTNSRepository repository;
  private final String key;

  public VtnsStringFunction(com.pelvinex.android.vdca.vtns.VTNSRepository repository,
      String key) {
    this.repository = repository;
    this.key = key;
  }

  /**
   * A non-Resource argument throws ClassCastException at the cast.
   */
  @Override
  public final Object apply(Object p1) {
    return VTNSRepository.onDeleteItineraryResult(repository, key, (Resource) p1);
  }
}
