/*
 * Handles a payment gateway result for customer registration in one of two ways, chosen by kind. A
 * kind of 0 takes the result as a card token and resumes registration. Any other kind takes it as
 * failure text and publishes the end and error events on the service's event bus.
 */
package callbacks;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService;
import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import net.engio.mbassy.bus.MBassador;

public final class CustomerRegistrationCallback implements PaymentGatewayService.GatewayCallback {

	/**
	 * Only 0 selects the token branch; every other value, negative included, selects the error
	 * branch.
	 */
	public final int                              kind;
	public final AndroidCustomerRegistrationService service;

	public CustomerRegistrationCallback(AndroidCustomerRegistrationService service, int kind) {
		this.kind = kind;
		this.service = service;
	}

	@Override
	public final void onResult(String result) {
        switch (kind) {
            case 0:
                // The token is stored on the form's billing card before the form is passed back,
                // so registerWithToken sees it.
                service.registrationForm.getBillingCardDto().setToken(result);
                service.registerWithToken(service.registrationForm);
                return;
            default:
                // REGISTRATION_END is published before REGISTRATION_ERROR, so subscribers see the
                // end of registration first.
                CustomerRegistrationServiceEvent endEvent = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_END);
                MBassador eventBus = service.eventBus;
                eventBus.publish(endEvent);
                CustomerRegistrationServiceEvent event = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_ERROR);

                // Fall back to a generic message when the gateway gives none
                if (result == null) {
                    result = service.context.getString(R.string.payment_gateway_error);
                }

                ErrorMessage errorMessage = new ErrorMessage();
                ControllerResponse response = new ControllerResponse<>();
                // Substring match on the enum name: a result whose text contains INVALID_CARD tags
                // both the message and the response, and any other text leaves both without an
                // error type.
                if (result.contains(ErrorType.INVALID_CARD.name())) {
                    errorMessage.setErrorType(ErrorType.INVALID_CARD);
                    response.setErrorType(ErrorType.INVALID_CARD);
                }
                errorMessage.setMessageKey(result);
                response.addError(errorMessage);
                event.response = response;
                eventBus.publish(event);
                return;
        }
	}
}
