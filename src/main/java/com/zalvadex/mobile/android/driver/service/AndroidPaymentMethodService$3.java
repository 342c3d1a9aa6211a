package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent;
import com.zalvadex.mobile.driver.core.model.PaymentMethodServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;

import retrofit2.Response;

/**
 * Finishes a card delete. On failure DELETE_ERROR comes before DELETE_END. On a response
 * DELETE_END comes first.
 */
class AndroidPaymentMethodService$3 extends ZalvadexCallback<ControllerResponse<Boolean>> {

  public final AndroidPaymentMethodService service;

  public AndroidPaymentMethodService$3(final AndroidPaymentMethodService service) {
    this.service = service;
  }

  @Override
  public final void onFailure(final Throwable error, final Response response) {
    service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.DELETE_ERROR));
    service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.DELETE_END));
  }

  @Override
  public final void success(ControllerResponse<Boolean> deleteResponse, Response response) {
    service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.DELETE_END));

    // Only isSuccess is checked. The Boolean payload is never read.
    if (deleteResponse != null && deleteResponse.isSuccess()) {
      service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.DELETE_SUCCESS));
    } else {
      PaymentMethodServiceEvent event = new PaymentMethodServiceEvent(PaymentMethodServiceEventType.DELETE_ERROR);
      // Only the first server error is attached to the event.
      if (deleteResponse != null && deleteResponse.getErrors() != null) {
        if (deleteResponse.getErrors().size() > 0) {
          ErrorMessage error = deleteResponse.getErrors().get(0);
          event.error = error;
        }
      }
      service.eventBus.publish(event);
    }
  }
}
