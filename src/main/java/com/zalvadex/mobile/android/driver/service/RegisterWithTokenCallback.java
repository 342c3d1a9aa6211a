/*
 * Handles the server reply to a registration form sent with a token, and reports through the
 * owning service's event bus. REGISTRATION_END is published first in both success and onFailure. A
 * successful reply with data copies the server's guid into the submitted form, loads the
 * activation repository, resets the terms agreement and publishes REGISTRATION_SUCCESS, then may
 * log in automatically. Any other reply, or a transport failure, publishes REGISTRATION_ERROR.
 */
package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.android.driver.mvvm.feature.register.UserActivationRepositoryImpl;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.AuthenticationServiceKt;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import retrofit2.Response;

class RegisterWithTokenCallback extends
        ZalvadexCallback<ControllerResponse<CustomerRegistrationFormDto>> {

    /**
     * Supplies the bus, the activation repository and the inherited preference, configuration and
     * authentication members used here.
     */
    public final AndroidCustomerRegistrationService service;
    /**
     * The form that was sent. On success its guid is overwritten with the one the server returned,
     * so later readers of this object see the server's guid.
     */
    public final CustomerRegistrationFormDto form;

    public RegisterWithTokenCallback(AndroidCustomerRegistrationService service, CustomerRegistrationFormDto form) {

        this.service = service;
        this.form = form;
    }

    @Override
    public final void success(ControllerResponse<CustomerRegistrationFormDto> response, Response rawResponse) {
        service.eventBus.publish(
                new CustomerRegistrationServiceEvent(
                        CustomerRegistrationServiceEventType.REGISTRATION_END));
        // ERROR is the default. Both refusal branches publish it with the reply attached, while
        // onFailure publishes it with none.
        CustomerRegistrationServiceEventType eventType = CustomerRegistrationServiceEventType.REGISTRATION_ERROR;
        if (response != null && response.isSuccess()) {
            final CustomerRegistrationFormDto responseRegistrationForm = response
                    .getData();
            if (responseRegistrationForm != null) {

                // The reply's form must carry a customer detail, or this dereference throws
                // NullPointerException.
                form.getCustomerDetailDto().setGuid(
                        responseRegistrationForm.getCustomerDetailDto()
                                .getGuid());
                String guid = form.getCustomerDetailDto().getGuid();
                // Fills the activation repository with the same fields prepareActivation sets, now
                // with the server guid; needs the concrete UserActivationRepositoryImpl.
                UserActivationRepositoryImpl activationRepository = (UserActivationRepositoryImpl) service.userActivationRepository;
                activationRepository.setGuid(guid);
                activationRepository.setEmail(form.getCustomerDetailDto().getEmail());
                activationRepository.setUserPassword(form.getCustomerDetailDto().getUserPassword());
                activationRepository.setPhoneNumber(form.getCustomerDetailDto().getMobilePhone());
                service.driverPreferencesService.setAgreeToTerms(false);
                eventType = CustomerRegistrationServiceEventType.REGISTRATION_SUCCESS;
                service.eventBus
                        .publish(new CustomerRegistrationServiceEvent(eventType));
            } else {
                final CustomerRegistrationServiceEvent newEvent = new CustomerRegistrationServiceEvent(
                        eventType);
                newEvent.response = response;
                service.eventBus.publish(newEvent);
                return;
            }

            // Login runs only on the success path, after the repository is filled and
            // REGISTRATION_SUCCESS is published. false is the default passed for an absent flag.
            if (service.configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "automaticDriverActivationOnRegistration", false)) {
                AuthenticationServiceKt.loginWithStoredCredentials(service.authenticationService);
            }
        } else {
            final CustomerRegistrationServiceEvent newEvent = new CustomerRegistrationServiceEvent(
                    eventType);
            newEvent.response = response;
            service.eventBus.publish(newEvent);
            return;
        }
    }

    @Override
    public final void onFailure(Throwable error, Response response) {
        service.eventBus.publish(new CustomerRegistrationServiceEvent(
                CustomerRegistrationServiceEventType.REGISTRATION_END));

        service.eventBus.publish(new CustomerRegistrationServiceEvent(
                CustomerRegistrationServiceEventType.REGISTRATION_ERROR));
    }
}
