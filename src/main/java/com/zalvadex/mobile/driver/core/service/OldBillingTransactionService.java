/*
 * Deprecated service that calls calculateTransactionCostSavings for one id and reports the
 * BigDecimal result through a SimpleApiCallback. It keeps a transaction list and an event bus
 * alongside the API, and its static block obtains a named logger.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.BillingTransactionsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Response;

@Deprecated
public class OldBillingTransactionService {
   public ArrayList transactions;
   /**
    * Must be assigned before getTransactionAmount is called, because that method dereferences it
    * to build and enqueue the request.
    */
   public BillingTransactionsApi billingTransactionsApi;
   public MBassador eventBus;

   static {
      Logger.getLogger("OldBillingTransactionService");
   }

   public final void getTransactionAmount(Long id, final SimpleApiCallback<BigDecimal> callback) {
      callback.showProgress();
      this.billingTransactionsApi.enqueue(this.billingTransactionsApi.billingTransactionsApiService.calculateTransactionCostSavings(id), new ZalvadexCallback<ControllerResponse<BigDecimal>>() {
         @Override
         public void onFailure(Throwable error, Response response) {
            callback.onNetworkError();
            callback.notifyComplete();
         }

         @Override
         public void success(ControllerResponse result, Response response) {
            // A null result and an unsuccessful one are both reported through onNetworkError, the
            // same way as a transport failure. Every path ends with notifyComplete.
            if (result != null && result.isSuccess()) {
               callback.notifySuccess((BigDecimal) result.getData());
               callback.notifyComplete();
            } else {
               callback.onNetworkError();
               callback.notifyComplete();
            }

         }
      });
   }
}
