/*
 * Forwards clicks on the scan screen's back button to the activity's onBackClick, and the
 * butterknife base class drops rapid repeat clicks.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  public BackClickListener(QRCodeScanPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onBackClick();
  }

  public final QRCodeScanPageActivity activity;
}
