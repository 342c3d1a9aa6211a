package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent;
import com.zalvadex.mobile.driver.core.model.PaymentMethodServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;

import java.util.List;

import retrofit2.Response;

/**
 * Finishes a card fetch. On failure FIND_ERROR comes before FIND_END. On a response FIND_END comes
 * first.
 */
class AndroidPaymentMethodService$1 extends ZalvadexCallback<ControllerResponse<List<BillingCardDto>>> {

  public final AndroidPaymentMethodService service;

  public AndroidPaymentMethodService$1(final AndroidPaymentMethodService service) {
    this.service = service;
  }

  @Override
  public final void onFailure(final Throwable error, final Response response) {
    service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.FIND_ERROR));
    service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.FIND_END));
  }

  @Override
  public final void success(ControllerResponse<List<BillingCardDto>> paymentMethodsResponse, Response response) {
    service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.FIND_END));

    // The cache is cleared and refilled as a whole. A successful response with null data publishes
    // only FIND_END and keeps the old cards.
    if (paymentMethodsResponse != null && paymentMethodsResponse.isSuccess()) {
      List<BillingCardDto> paymentMethodDtos = paymentMethodsResponse.getData();
      if (paymentMethodDtos != null) {
        service.cards.clear();
        service.cards.addAll(paymentMethodDtos);
        service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.FIND_SUCCESS));
      }
    } else {
      PaymentMethodServiceEvent event = new PaymentMethodServiceEvent(PaymentMethodServiceEventType.FIND_ERROR);
      // Only the first server error is attached. With no errors, FIND_ERROR is published without
      // one.
      if (paymentMethodsResponse != null && paymentMethodsResponse.getErrors() != null) {
        if (paymentMethodsResponse.getErrors().size() > 0) {
          ErrorMessage error = paymentMethodsResponse.getErrors().get(0);
          event.error = error;
        }
      }
      service.eventBus.publish(event);
    }
  }
}
