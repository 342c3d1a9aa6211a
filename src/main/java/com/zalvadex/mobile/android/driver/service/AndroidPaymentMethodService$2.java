package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent;
import com.zalvadex.mobile.driver.core.model.PaymentMethodServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import retrofit2.Response;

/**
 * Finishes a card save. UPDATE_END is always the last event, after the outcome, unlike the find,
 * delete and set-default callbacks.
 */
class AndroidPaymentMethodService$2 extends ZalvadexCallback<ControllerResponse<BillingCardDto>> {

  public final AndroidPaymentMethodService service;

  public AndroidPaymentMethodService$2(final AndroidPaymentMethodService service) {
    this.service = service;
  }

  @Override
  public final void onFailure(final Throwable error, final Response response) {
    PaymentMethodServiceEvent event = new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_ERROR);
    // A transport failure is tagged NETWORK_ERROR so listeners can tell it from a server-reported
    // error.
    event.errorType = ErrorType.NETWORK_ERROR;
    service.eventBus.publish(event);
    service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_END));
  }

  @Override
  public final void success(ControllerResponse<BillingCardDto> saveResponse, Response response) {
    if (saveResponse != null && saveResponse.isSuccess()) {
      BillingCardDto card = saveResponse.getData();
      // A successful response with null data publishes only UPDATE_END.
      if (card != null){
        // lastUpdatedCard is set before UPDATE_SUCCESS so listeners can read it from the service
        // as well as from event.card.
        service.lastUpdatedCard = card;
        PaymentMethodServiceEvent event = new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_SUCCESS);
        event.card = card;
        service.eventBus.publish(event);
      }
    } else {
      PaymentMethodServiceEvent event = new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_ERROR);
      if (saveResponse != null && saveResponse.getErrors() != null) {
        if (saveResponse.getErrors().size() > 0) {
          ErrorMessage error = saveResponse.getErrors().get(0);
          event.error = error;
        }
      }
      service.eventBus.publish(event);
    }
    service.eventBus.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_END));
  }
}
