/*
 * Function that captures a VTNSRepository and an Itinerary and passes them, with each incoming
 * Resource, to VTNSRepository.onAddItineraryResult, returning that method's result.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vtns.VTNSRepository;

public final class VtnsItineraryFunction implements Function {
  private final VTNSRepository repository;

  private final Itinerary itinerary;

  public VtnsItineraryFunction(VTNSRepository repository,
      Itinerary itinerary) {
    this.repository = repository;
    this.itinerary = itinerary;
  }

  /**
   * The raw input is cast to Resource, so other types throw here.
   */
  @Override
  public final Object apply(Object input1) {
    return VTNSRepository.onAddItineraryResult(repository, itinerary, (Resource) input1);
  }
}
