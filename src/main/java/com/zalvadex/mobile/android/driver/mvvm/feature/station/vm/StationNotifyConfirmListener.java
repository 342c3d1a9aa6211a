/*
 * Turns a confirm callback from the display factory into one of two StationPageVM calls, chosen by
 * the integer given at construction.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.vm;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

public final class StationNotifyConfirmListener implements ApplicationDisplayFactory.OnConfirmListener {
  // 0 subscribes to the station availability notification, any other value unsubscribes
  public final int type;

  public final StationPageVM viewModel;

  public StationNotifyConfirmListener(StationPageVM viewModel, int type) {
    super();
    this.type = type;
    this.viewModel = viewModel;
  }

  @Override
  public void onConfirm() {
    // Only an exact 0 subscribes. For example, type 1 or -1 both fall to the default branch and
    // unsubscribe.
    switch (type) {
      case 0:
        viewModel.notifyMeWhenStationIsAvailable();
        return;
      default:
        viewModel.unSubscribeFromNotifyMeWhenStationIsAvailable();
        return;
    }
  }
}
