/*
 * Function that fixes a MutableLiveData and a CardStatus at construction and hands them, with each
 * Resource it receives, to CardControlsRepository.applyGlobalControlStatus; that method's return
 * value is the function's result.
 */
package app.bindings;

import android.arch.core.util.Function;
import android.arch.lifecycle.MutableLiveData;

import com.pelvinex.android.common.rest.model.cardbalance.CardStatus;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vctc.repository.CardControlsRepository;

public final class CardControlsStatusFunction implements Function {
  private final MutableLiveData liveData;

  private final CardStatus status;

  public CardControlsStatusFunction(MutableLiveData liveData,
      CardStatus status) {
    this.liveData = liveData;
    this.status = status;
  }

  /**
   * The same liveData and status are reused on every call.
   */
  @Override
  public final Object apply(Object input1) {
    return CardControlsRepository.applyGlobalControlStatus(liveData, status, (Resource) input1);
  }
}
