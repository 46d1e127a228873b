/*
 * Forwards each emitted Resource to ScanToPayViewModel's static handler, together with the view
 * model and the QR parser response captured at construction, so the handler receives the parsed QR
 * data alongside each result.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.viewmodel.ScanToPayViewModel;
import com.pelvinex.mvisa.tlvparser.QrCodeParserResponse;

public final class ScanToPayResourceObserver implements Observer {
    private final ScanToPayViewModel viewModel;
    private final QrCodeParserResponse parserResponse;

    public ScanToPayResourceObserver(ScanToPayViewModel scanToPayViewModel, QrCodeParserResponse qrCodeParserResponse) {
        this.viewModel = scanToPayViewModel;
        // The parser response is fixed when the observer is created and reused for every later
        // emission, so a different parse needs a new observer.
        this.parserResponse = qrCodeParserResponse;
    }

    @Override // android.arch.lifecycle.Observer
    public final void onChanged(Object obj) {
        ScanToPayViewModel.handleScanToPayResource(this.viewModel, this.parserResponse, (Resource) obj);
    }
}
