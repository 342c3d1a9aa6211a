/*
 * Forwards clicks on the switch-camera button to the activity's onSwitchCameraClick. The
 * butterknife base class drops rapid repeat clicks, so one tap flips the camera once.
 */
package com.zalvadex.mobile.android.driver.activity;

import butterknife.internal.DebouncingOnClickListener;

class SwitchCameraClickListener extends DebouncingOnClickListener {
  public SwitchCameraClickListener(QRCodeScanPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(android.view.View view) {
    activity.onSwitchCameraClick();
  }

  public final QRCodeScanPageActivity activity;
}
