package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent;
import com.zalvadex.mobile.driver.core.model.PaymentMethodServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;

import retrofit2.Response;

/**
 * Finishes a set-default call. On failure SET_DEFAULT_ERROR comes before SET_DEFAULT_END. On a
 * response SET_DEFAULT_END comes first.
 */
class AndroidPaymentMethodService$4 extends ZalvadexCallback<ControllerResponse<Boolean>> {

  public final AndroidPaymentMethodService service;

  public AndroidPaymentMethodService$4(final AndroidPaymentMethodService service) {
    this.service = service;
  }

  @Override
  public final void onFailure(final Throwable error, final Response response) {
    service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.SET_DEFAULT_ERROR));
    service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.SET_DEFAULT_END));
  }

  @Override
  public final void success(ControllerResponse<Boolean> selectResponse, Response response) {
    service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.SET_DEFAULT_END));

    // Only isSuccess is checked. The Boolean payload is never read.
    if (selectResponse != null && selectResponse.isSuccess()) {
      service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.SET_DEFAULT_SUCCESS));
    } else {
      PaymentMethodServiceEvent event = new PaymentMethodServiceEvent(PaymentMethodServiceEventType.SET_DEFAULT_ERROR);
      // Only the first server error is attached to the event.
      if (selectResponse != null && selectResponse.getErrors() != null) {
        if (selectResponse.getErrors().size() > 0) {
          ErrorMessage error = selectResponse.getErrors().get(0);
          event.error = error;
        }
      }
      service.eventBus.publish(event);
    }
  }
}
