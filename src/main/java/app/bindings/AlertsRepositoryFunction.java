/*
 * Function that captures an alerts repository, a key and a MutableLiveData at construction. Each
 * Resource it receives is passed with them to AlertsRepository.saveAlertsAndPublish, and that
 * static method's return value becomes the function's result.
 */
package app.bindings;

import android.arch.core.util.Function;
import android.arch.lifecycle.MutableLiveData;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.alerts.repository.AlertsRepository;

public final class AlertsRepositoryFunction implements Function {
  private final com.pelvinex.android.vdca.alerts.repository.AlertsRepository repository;
  private final String key;
  private final MutableLiveData liveData;

  public AlertsRepositoryFunction(
      com.pelvinex.android.vdca.alerts.repository.AlertsRepository repository,
      String key,
      MutableLiveData liveData) {
    this.repository = repository;
    this.key = key;
    this.liveData = liveData;
  }

  /**
   * The raw input is cast to Resource, so any other non-null type throws ClassCastException here.
   */
  @Override
  public final Object apply(Object input1) {
    return AlertsRepository.saveAlertsAndPublish(repository, key, liveData, (Resource) input1);
  }
}
