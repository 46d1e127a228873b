/*
 * Thin adapter over PinManagementService for creating and editing a PIN: each call passes its
 * arguments straight to the service and relays the service's PinCallback results to the caller's
 * PinSaveCallback, with onError renamed to failure.
 */
package com.pelvinex.android.vdca.digitalissuance.pin.interactor;

import com.pelvinex.android.vdca.digitalissuance.network.VMCPDisplayableError;
import com.pelvinex.android.vdca.digitalissuance.pin.service.PinManagementService;

public class PinManagementInteractor {

  private PinManagementService pinManagementService;

  public PinManagementInteractor(PinManagementService pinManagementService) {
    this.pinManagementService = pinManagementService;
  }

  /**
   * The callback is not checked for null, so a null one throws NullPointerException when the
   * service reports a result.
   */
  public void createPin(String tokenEnrollId, String pin, PinSaveCallback callback) {

    pinManagementService.createPin(tokenEnrollId, pin, new PinManagementService.PinCallback() {
      @Override
      public void onSuccess() {
        callback.onSuccess();
      }

      @Override
      public void onError(VMCPDisplayableError displayableError) {
        callback.failure(displayableError);
      }
    });

  }

  /**
   * Both PINs are forwarded unchanged; no validation or comparison happens here.
   */
  public void editPin(String tokenEnrollId, String oldPin, String newPin, PinSaveCallback callback) {
    pinManagementService.editPin(tokenEnrollId, oldPin, newPin, new PinManagementService.PinCallback() {
      @Override
      public void onSuccess() {
        callback.onSuccess();
      }

      @Override
      public void onError(VMCPDisplayableError displayableError) {
        callback.failure(displayableError);
      }
    });
  }

  public interface PinSaveCallback {
    void onSuccess();

    void failure(VMCPDisplayableError displayableError);
  }

}
