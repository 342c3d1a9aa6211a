/*
 * Sends coupon codes to the server through the shared CouponApi and reports the outcome to a
 * SimpleApiCallback. Each method calls showProgress, enqueues one request and answers from the
 * asynchronous callback. A transport failure becomes notifyError plus notifyComplete, a result
 * accepted by responseSuccess becomes notifySuccess(null) plus notifyComplete, and any other
 * result goes to handleResponse followed by onStart.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.CouponApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.coupon.CouponDto;
import com.zalvadex.mobile.core.model.api.enums.CouponType;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import retrofit2.Response;

public class CouponService {
   /**
    * Must be assigned before either method runs, because both dereference it and its
    * couponApiService to build and enqueue the call.
    */
   public CouponApi couponApi;

   /**
    * Applies an external coupon code. The Boolean payload of the response is not passed on,
    * because success is reported with null.
    */
   public final void fetchCoupon(String couponCode, final SimpleApiCallback<Boolean> callback) {
      callback.showProgress();
      this.couponApi.enqueue(this.couponApi.couponApiService.applyExternalCoupon(couponCode), new ZalvadexCallback<ControllerResponse<Boolean>>() {
         @Override
         public void onFailure(Throwable error, Response response) {
            // Every failure, whatever the throwable or response, is reported as NETWORK_ERROR with
            // no message.
            callback.notifyError(ErrorType.NETWORK_ERROR, null);
            callback.notifyComplete();
         }

         @Override
         public void success(ControllerResponse result, Response response) {
            if (responseSuccess(result)) {
               callback.notifySuccess(null);
               callback.notifyComplete();
            } else {
               callback.handleResponse(result);
               callback.onStart();
            }

         }
      });
   }

   public final void validateCoupon(String couponCode, CouponType couponType, Long id, final SimpleApiCallback callback) {
      callback.showProgress();
      this.couponApi.enqueue(this.couponApi.couponApiService.validateCoupon(couponCode, couponType, id), new ZalvadexCallback<ControllerResponse<CouponDto>>() {
         @Override
         public void onFailure(Throwable error, Response response) {
            // Unlike fetchCoupon, failures here are UNEXPECTED_ERROR. They carry the HTTP status
            // message from the raw response, or null when no response came with the failure.
            ErrorType errorType = ErrorType.UNEXPECTED_ERROR;
            String message;
            if (response == null) {
               message = null;
            } else {
               message = response.raw().message();
            }

            callback.notifyError(errorType, message);
            callback.notifyComplete();
         }

         @Override
         public void success(ControllerResponse result, Response response) {
            if (responseSuccess(result)) {
               callback.notifySuccess(null);
               callback.notifyComplete();
            } else {
               callback.handleResponse(result);
               callback.onStart();
            }

         }
      });
   }
}
