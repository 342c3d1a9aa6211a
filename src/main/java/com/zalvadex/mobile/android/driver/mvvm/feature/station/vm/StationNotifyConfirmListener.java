package com.zalvadex.mobile.android.driver.mvvm.feature.station.vm;

import androidx.lifecycle.ViewModelKt;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import kotlinx.coroutines.BuildersKt;

/**
 * Confirm callback for a dialog; the type field chooses between subscribing and unsubscribing.
 */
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
    switch (type) {
      case 0:
        BuildersKt.c(ViewModelKt.getViewModelScope(viewModel), null, null,
            new StationPageVM$notifyMeWhenStationIsAvailable$1(viewModel, null), 3);
        return;
      // Any type other than 0, including negative values, takes the unsubscribe path.
      default:
        BuildersKt.c(ViewModelKt.getViewModelScope(viewModel), null, null,
            new StationPageVM$unSubscribeFromNotifyMeWhenStationIsAvailable$1(viewModel, null), 3);
        return;
    }
  }
}
