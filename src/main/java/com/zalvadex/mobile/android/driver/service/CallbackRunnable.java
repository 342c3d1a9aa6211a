package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;

/**
 * Defers the wallet request of owner, so the call can be posted to run later with the same
 * response callback.
 */
public final class CallbackRunnable implements Runnable {

  public final AndroidCustomerBillingAccountService owner;
  public final ZalvadexCallback<?> callback;

  public CallbackRunnable(final AndroidCustomerBillingAccountService owner, final ZalvadexCallback<?> callback) {
    this.owner    = owner;
    this.callback = callback;
  }



  @Override
  public final void run() {
    owner.walletsApi.enqueue(owner.walletsApi.service.findWallet(), (ZalvadexCallback) callback);
  }
}
