/*
 * Runnable that carries a detection result array and, when run, passes it with the captured
 * ScanToPayActivity$2 instance to ScanToPayActivity$2.parseDetectedBarcode.
 */
package app.bindings;

import android.util.SparseArray;

import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view.ScanToPayActivity$2;

public final class ScanResultPostRunnable implements Runnable {
  private final ScanToPayActivity$2 scanActivity;
  /**
   * Held by reference and read only when run executes, so changes made to the array before then
   * are seen.
   */
  private final SparseArray results;

  public ScanResultPostRunnable(final ScanToPayActivity$2 scanActivity, final SparseArray results) {
    this.scanActivity = scanActivity;
    this.results = results;
  }

  @Override
  public final void run() {
    ScanToPayActivity$2.parseDetectedBarcode(scanActivity, results);
  }
}
