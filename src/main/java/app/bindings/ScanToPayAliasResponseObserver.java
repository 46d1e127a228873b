/*
 * Observer that pairs each emitted Resource with a QrCodeParserResponse fixed at construction and
 * forwards both, with the view model, to ScanToPayViewModel.forwardAliasResponse.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.viewmodel.ScanToPayViewModel;
import com.pelvinex.mvisa.tlvparser.QrCodeParserResponse;

public final class ScanToPayAliasResponseObserver implements Observer {
  private final ScanToPayViewModel viewModel;

  /**
   * Captured once, so every emission this observer receives is matched with the same parsed QR
   * response.
   */
  private final QrCodeParserResponse response;

  public ScanToPayAliasResponseObserver(final ScanToPayViewModel viewModel,
      final QrCodeParserResponse response) {
    this.viewModel = viewModel;
    this.response = response;
  }

  @Override
  public final void onChanged(final Object value) {
    ScanToPayViewModel.forwardAliasResponse(viewModel, response, (Resource) value);
  }
}
