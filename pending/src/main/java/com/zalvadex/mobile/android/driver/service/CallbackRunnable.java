package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;

/**
 * Defers owner.service.load(callback), so the call can be posted to run later with the same
 * callback.
 */
public final class CallbackRunnable implements Runnable {

  public final AndroidCustomerBillingAccountService$5 owner;
  public final ZalvadexCallback<?> callback;

  public CallbackRunnable(final AndroidCustomerBillingAccountService$5 owner, final ZalvadexCallback<?> callback) {
    this.owner    = owner;
    this.callback = callback;
  }



  @Override
  public final void run() {
    owner.service.load(callback);
  }
}
