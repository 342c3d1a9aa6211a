/*
 * Drives a driver's customer registration on Android. It holds the form being filled, the chosen
 * billing plan and the card, sends validation, pre-registration and registration requests through
 * the registration API, and reports outcomes as CustomerRegistrationServiceEvent on the MBassador
 * bus or through a SimpleApiCallback. State lives in public mutable fields: resetRegistration
 * rebuilds them and selectBillingPlan fills them, so a plan must be selected before
 * submitRegistration for it to affect the card decision. submitRegistration either hands the card
 * to the payment gateway or calls registerWithToken, which sets the member role and passes the
 * form to a RegistrationTokenListener through a token fetch. Each bus-reporting request publishes
 * a begin event, then an end or completed event on every reply or failure, and then its result
 * event.
 */
package com.zalvadex.mobile.android.driver.service;

import android.content.Context;

import com.zalvadex.mobile.android.core.service.AndroidFirabaseTokenService;
import com.zalvadex.mobile.android.driver.mvvm.feature.register.UserActivationRepository;
import com.zalvadex.mobile.android.driver.mvvm.feature.register.UserActivationRepositoryImpl;
import com.zalvadex.mobile.core.client.CustomerRegistrationApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.billing.BillingSPGlobalProductPricesDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.enums.MemberRole;
import com.zalvadex.mobile.core.model.api.user.BillingSpCurrencyDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.core.model.api.user.WalletDto;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.AuthenticationServiceKt;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType;
import com.zalvadex.mobile.driver.core.model.RegisterMemberRequest;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import callbacks.CustomerRegistrationCallback;

import java.util.List;
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderLegalConsentDateDto;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Response;

@Deprecated
public class AndroidCustomerRegistrationService extends CustomerRegistrationService {

	private static final Logger logger = Logger
			.getLogger("AndroidCustomerRegistrationService");

	public static final int INITIAL_STATE = 0;

	/**
	 * Form sent to the server. resetRegistration replaces it with a new object, so a reference
	 * taken before a reset no longer sees later changes.
	 */
	public CustomerRegistrationFormDto registrationForm;

	/**
	 * Plan last passed to selectBillingPlan, possibly null. submitRegistration reads it to decide
	 * whether a card step is needed.
	 */
	public BillingPlanDto billingPlan;

	/**
	 * Card as entered, kept apart from the form. The form's card field is set from this only when
	 * submitRegistration takes the card path.
	 */
	public InternalBillingCardDto billingCard;

	public List orderCards;

	// The service provider's legal consents, as the initial data gives them.
	public List<ServiceProviderLegalConsentDateDto> legalConsents;

	public Long selectedCurrencyId;

	public Long selectedPlanId;

	public String pendingGuid;

	public String pendingEmail;

	public String pendingPhone;

	public int pendingState;

	/**
	 * Must be a UserActivationRepositoryImpl: prepareActivation and RegisterWithTokenCallback cast
	 * it to that class and would throw ClassCastException for any other implementation.
	 */
	public final UserActivationRepository userActivationRepository;

	public final MBassador eventBus;

	public final Context context;

	public final CustomerRegistrationApi registrationApi;

	public AndroidCustomerRegistrationService(final Context context, MBassador eventBus,
											  ApiService apiService, UserActivationRepository userActivationRepository) {
		// resetRegistration runs before the final fields are assigned. It touches only the form
		// and billingCard, so it needs none of them.
		resetRegistration();
		this.userActivationRepository = userActivationRepository;
		this.context = context;
		this.registrationApi = apiService.customerRegistrationApi;
		this.eventBus = eventBus;
		// Registers this instance with the same bus it publishes its registration events to.
		eventBus.subscribe(this);
	}

	@Override
	public final void resetRegistration() {

		// Customer detail and wallet are always non-null after a reset, so prepareActivation and
		// selectBillingPlan can dereference them without checks; card and order cards start empty.
		registrationForm = new CustomerRegistrationFormDto();
		registrationForm.setCustomerDetailDto(new CustomerDetailDto());
		registrationForm.setBillingCardDto(null);
		// Cleared together with the form's card, because submitRegistration reads this field, not
		// the form. Otherwise a card from an earlier attempt could be reused.
		billingCard = null;
		registrationForm.setOrderCardDtos(null);
		registrationForm.setWalletDto(new WalletDto());
	}

	@Override
	public final void prepareActivation() {
		// Copies the detail's guid, email, password and phone into the activation repository. The
		// guid is whatever the form holds at this point; RegisterWithTokenCallback writes the
		// server's guid into the form on success.
		String guid = registrationForm.getCustomerDetailDto().getGuid();
		UserActivationRepositoryImpl activationRepository = (UserActivationRepositoryImpl) userActivationRepository;
		activationRepository.setGuid(guid);
		activationRepository.setEmail(registrationForm.getCustomerDetailDto().getEmail());
		activationRepository.setUserPassword(registrationForm.getCustomerDetailDto().getUserPassword());
		activationRepository.setPhoneNumber(registrationForm.getCustomerDetailDto().getMobilePhone());
		driverPreferencesService.setAgreeToTerms(false);
		// Automatic login runs only when the app-server configuration flag is true. false is the
		// default passed for an absent value.
		if (configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "automaticDriverActivationOnRegistration", false)) {
			AuthenticationServiceKt.loginWithStoredCredentials(authenticationService);
		}
	}

	/**
	 * The value returned is a billing SP currency id. It first takes the one on the form's
	 * customer detail, which selectBillingPlan sets, and otherwise the first entry of the price
	 * list. Example: with no plan chosen and prices [A, B], A's currency id is returned; a null or
	 * empty list gives null.
	 */
	@Override
	public final Long getCustomerId() {
		Long customerId = null;
		if (registrationForm != null && registrationForm.getCustomerDetailDto() != null) {
			customerId = registrationForm.getCustomerDetailDto().getBillingSpCurrencyId();
		}

		if (customerId == null && billingProductPricesService != null) {
			// Currencies are fetched - get default one
			final List<BillingSPGlobalProductPricesDto> prices = ((AndroidBillingSPGlobalProductPricesService) billingProductPricesService).prices;
			if (prices != null && !prices.isEmpty()) {
				customerId = prices.get(0).getBillingSpCurrencyId();
			}
		}

		return customerId;
	}

	@Override
	public final Currency getCurrency() {
		Currency currency = null;
		if (registrationForm != null && registrationForm.getCustomerDetailDto() != null && registrationForm.getCustomerDetailDto().getCurrency() != null) {
			// Maps by constant name, so the form's currency enum and Currency must share constant
			// names. valueOf throws IllegalArgumentException for a name that Currency lacks.
			currency = Currency.valueOf(registrationForm.getCustomerDetailDto().getCurrency().name());
		}

		if (currency == null && billingProductPricesService != null) {
			// Used when the form has no currency, such as before a plan is selected or after a
			// plan without currency. The fallback may itself be null.
			currency = ((AndroidBillingSPGlobalProductPricesService) billingProductPricesService).getDefaultCurrency();
		}
		return currency;
	}

	@Override
	public final void preRegisterCustomerDetail() {
		final CustomerDetailDto customer = registrationForm
				.getCustomerDetailDto();
		// Sends the whole customer detail for server-side checks. A server refusal attaches its
		// response to the ERROR event, while the ERROR event after a transport failure carries no
		// response.
		eventBus.publish(new CustomerRegistrationServiceEvent(
				CustomerRegistrationServiceEventType.PRE_REGISTRATION_VALIDATION_BEGIN));
		registrationApi.enqueue(registrationApi.customerRegistrationApiService.preRegisterCustomerDetail(customer), new ZalvadexCallback<ControllerResponse<Object>>() {
			@Override
			public final void success(final ControllerResponse<Object> controllerResponse, Response response) {
				eventBus.publish(new CustomerRegistrationServiceEvent(
						CustomerRegistrationServiceEventType.PRE_REGISTRATION_VALIDATION_END));
				if (controllerResponse != null
						&& controllerResponse.isSuccess()) {
					eventBus.publish(new CustomerRegistrationServiceEvent(
							CustomerRegistrationServiceEventType.PRE_REGISTRATION_VALIDATION_SUCCESS));
				} else {
					final CustomerRegistrationServiceEvent newEvent = new CustomerRegistrationServiceEvent(
							CustomerRegistrationServiceEventType.PRE_REGISTRATION_VALIDATION_ERROR);
					newEvent.response = controllerResponse;
					eventBus.publish(newEvent);
				}
			}

			@Override
			public final void onFailure(Throwable error, Response response) {
				eventBus.publish(new CustomerRegistrationServiceEvent(
						CustomerRegistrationServiceEventType.PRE_REGISTRATION_VALIDATION_END));
				eventBus.publish(new CustomerRegistrationServiceEvent(
						CustomerRegistrationServiceEventType.PRE_REGISTRATION_VALIDATION_ERROR));
			}


		});
	}

	/**
	 * Checks the vehicle's VIN before a plan that needs one is subscribed; the answer comes as
	 * DRIVER_CAN_ADD_EXTERNAL_CUSTOMER or DRIVER_CANNOT_ADD_EXTERNAL_CUSTOMER after VALIDATION_COMPLETED.
	 */
	public final void checkCanAddExternalCustomer(String vinNumber) {
		eventBus.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.VALIDATING_CUSTOMER));
		registrationApi.enqueue(registrationApi.customerRegistrationApiService.validateVinNumber(vinNumber), new ZalvadexCallback<ControllerResponse<Object>>() {
			@Override
			public final void success(final ControllerResponse<Object> controllerResponse, Response response) {
				eventBus.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.VALIDATION_COMPLETED));
				// A transport failure also yields CANNOT, but with no response attached. Listeners
				// can tell it from a server refusal by the null response.
				final CustomerRegistrationServiceEvent result = new CustomerRegistrationServiceEvent(controllerResponse != null && controllerResponse.isSuccess()
						? CustomerRegistrationServiceEventType.DRIVER_CAN_ADD_EXTERNAL_CUSTOMER
						: CustomerRegistrationServiceEventType.DRIVER_CANNOT_ADD_EXTERNAL_CUSTOMER);
				result.response = controllerResponse;
				eventBus.publish(result);
			}

			@Override
			public final void onFailure(Throwable error, Response response) {
				eventBus.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.VALIDATION_COMPLETED));
				eventBus.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.DRIVER_CANNOT_ADD_EXTERNAL_CUSTOMER));
			}
		});
	}

	/**
	 * The card path is taken only when a plan is selected, the plan does not allow selection
	 * without a payment method (null counts as not allowed) and the payment method service
	 * tokenizes cards in the app. Example: a plan with the flag null and in-app tokenizing takes
	 * the card path; the same plan with the flag true, or no plan at all, goes to
	 * registerWithToken.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void submitRegistration() {

		eventBus.publish(new CustomerRegistrationServiceEvent(
				CustomerRegistrationServiceEventType.REGISTRATION_BEGIN));
		// perform the card validation (if required)
		boolean requiresCardValidation = (billingPlan != null && (billingPlan
				.getAllowSelectionWithoutPaymentMethod() == null || !billingPlan
				.getAllowSelectionWithoutPaymentMethod())) && paymentMethodService.tokenizesCardsInApp();
		if (requiresCardValidation) {

			final InternalBillingCardDto billingDto = billingCard;
			// With no card or no card number, the method returns after REGISTRATION_BEGIN has been
			// published, and no request is sent.
			if (billingDto == null || billingDto.getCardNumber() == null) {
				return;
			}

			// The form gets the converted card. The internal card keeps the raw details and gets
			// its currency from getCurrency before it goes to the payment gateway.
			registrationForm.setBillingCardDto(billingCard
					.toBillingCard(context));
			final InternalBillingCardDto internalBillingCardDto = billingCard;
			internalBillingCardDto.setCurrency(getCurrency());

			// The gateway reports back through two CustomerRegistrationCallback instances, each
			// bound to this service.
			paymentGatewayService.processPayment(internalBillingCardDto, new CustomerRegistrationCallback(this, 0), new CustomerRegistrationCallback(this, 1));

		} else {
			// Without a card step, the current form goes straight to token registration.
			registerWithToken(registrationForm);
		}
	}

	@Override
	public final void saveCustomerDetails(final CustomerDetailDto customer,
									final String accessToken) {
		eventBus.publish(new CustomerRegistrationServiceEvent(
				CustomerRegistrationServiceEventType.MEMBER_REGISTRATION_BEGIN));
		// Registers a member by sending the customer together with the access token. Success needs
		// both isSuccess and non-null data, and only then is the terms agreement reset.
		registrationApi.enqueue(registrationApi.customerRegistrationApiService.registerMemberWithToken(new RegisterMemberRequest(customer, accessToken)), new ZalvadexCallback<ControllerResponse<CustomerDetailDto>>() {
			@Override
			public final void success(final ControllerResponse<CustomerDetailDto> controllerResponse, Response response) {
				eventBus.publish(new CustomerRegistrationServiceEvent(
						CustomerRegistrationServiceEventType.MEMBER_REGISTRATION_END));
				// ERROR is the default. Each non-success branch publishes it with the response
				// attached, including a successful reply that carries no data.
				CustomerRegistrationServiceEventType eventType = CustomerRegistrationServiceEventType.MEMBER_REGISTRATION_ERROR;
				if (controllerResponse != null && controllerResponse.isSuccess()) {
					CustomerDetailDto customerDto = controllerResponse.getData();
					if (customerDto != null) {

						driverPreferencesService.setAgreeToTerms(false);
						eventType = CustomerRegistrationServiceEventType.MEMBER_REGISTRATION_SUCCESS;
						eventBus.publish(new CustomerRegistrationServiceEvent(eventType));
					} else {
						final CustomerRegistrationServiceEvent newEvent = new CustomerRegistrationServiceEvent(
								eventType);
						newEvent.response = controllerResponse;
						eventBus.publish(newEvent);
						return;
					}
				} else {
					final CustomerRegistrationServiceEvent newEvent = new CustomerRegistrationServiceEvent(
							eventType);
					newEvent.response = controllerResponse;
					eventBus.publish(newEvent);
					return;

				}

			}

			@Override
			public final void onFailure(Throwable error, Response response) {
				eventBus.publish(new CustomerRegistrationServiceEvent(
						CustomerRegistrationServiceEventType.MEMBER_REGISTRATION_END));

				eventBus.publish(new CustomerRegistrationServiceEvent(
						CustomerRegistrationServiceEventType.MEMBER_REGISTRATION_ERROR));

			}

		});
	}

	/**
	 * <p>
	 * This method is used to assign the selected billing plan and associated
	 * currency to registration form dto
	 *
	 * @param billingPlan
	 *            the selected billing plan, may be null
	 */
	@Override
	public final void selectBillingPlan(BillingPlanDto billingPlan) {
		// A null plan still replaces the stored plan, so submitRegistration then skips the card
		// path. The form keeps values from any earlier plan, and no event is published.
		this.billingPlan = billingPlan;

		if (this.billingPlan != null) {
			registrationForm.setBillingPlanCode(this.billingPlan.getPlanCode());
			Currency currency = null;
			// A plan without a currency sets the customer's currency to null, which clears one set
			// earlier, so getCurrency then falls back to the price service.
			if (this.billingPlan.getCurrency() != null) {
				currency = Currency.valueOf(this.billingPlan.getCurrency()
						.name());
			}
			registrationForm.getCustomerDetailDto().setCurrency(currency);
			// The same billing SP currency id goes to the customer detail and to the wallet.
			// getCustomerId reads it from the detail.
			registrationForm.getCustomerDetailDto().setBillingSpCurrencyId(
					billingPlan.getBillingSpCurrencyId());
			registrationForm.getWalletDto().setBillingSpCurrencyId(
					billingPlan.getBillingSpCurrencyId());

			eventBus.publish(new CustomerRegistrationServiceEvent(
					CustomerRegistrationServiceEventType.REGISTRATION_BILLING_PLAN_SELECTED));
		}
	}

	@Override
	public final void loadBillingPlans() {
		// This validates the OEM card number by sending the whole form and reports through
		// CARD_VALIDATION events. It loads no plans itself.
		eventBus.publish(new CustomerRegistrationServiceEvent(
				CustomerRegistrationServiceEventType.CARD_VALIDATION_BEGIN));
		registrationApi.enqueue(registrationApi.customerRegistrationApiService.validateOemCardNumber(registrationForm), new ZalvadexCallback<ControllerResponse<Object>>() {
			@Override
			public final void success(final ControllerResponse<Object> controllerResponse, Response response) {
				eventBus.publish(new CustomerRegistrationServiceEvent(
						CustomerRegistrationServiceEventType.CARD_VALIDATION_END));
				if (controllerResponse != null
						&& controllerResponse.isSuccess()) {
					eventBus.publish(new CustomerRegistrationServiceEvent(
							CustomerRegistrationServiceEventType.CARD_VALIDATION_SUCCESS));
				} else {
					final CustomerRegistrationServiceEvent newEvent = new CustomerRegistrationServiceEvent(
							CustomerRegistrationServiceEventType.CARD_VALIDATION_ERROR);
					newEvent.response = controllerResponse;
					eventBus.publish(newEvent);
					return;
				}

			}

			@Override
			public final void onFailure(Throwable error, Response response) {
				eventBus.publish(new CustomerRegistrationServiceEvent(
						CustomerRegistrationServiceEventType.CARD_VALIDATION_END));
				eventBus.publish(new CustomerRegistrationServiceEvent(
						CustomerRegistrationServiceEventType.CARD_VALIDATION_ERROR));

			}

		});
	}

	@Override
	public final void validatePlanEligibility(Long billingCustomerId, String idToken, final SimpleApiCallback callback) {
		// Progress is shown before the request. A transport failure calls onNetworkError and then
		// notifyComplete.
		callback.showProgress();
		registrationApi.enqueue(registrationApi.customerRegistrationApiService.validatePlanEligibility(billingCustomerId, idToken), new ZalvadexCallback<ControllerResponse<Object>>() {
			@Override
			public final void success(ControllerResponse<Object> response, Response rawResponse) {
				// A null reply gives notifyError(null, null) and a successful one gives
				// notifySuccess(true). A refusal with an error type goes to handleResponse and
				// onStart without notifyComplete, and any other refusal gives
				// notifySuccess(false).
				if (response == null) {
					callback.notifyError(null, null);
					callback.notifyComplete();
				} else if (response.isSuccess()) {
					callback.notifySuccess(true);
					callback.notifyComplete();
				} else if (response.getErrorType() != null) {
					callback.handleResponse(response);
					callback.onStart();
				} else {
					callback.notifySuccess(false);
					callback.notifyComplete();
				}
			}

			@Override
			public final void onFailure(Throwable error, Response rawResponse) {
				callback.onNetworkError();
				callback.notifyComplete();
			}

		});
	}

	@Override
	public final void loadCurrencies(final SimpleApiCallback callback) {
		registrationApi.enqueue(registrationApi.customerRegistrationApiService.findAvailableCurrencies(), new ZalvadexCallback<ControllerResponse<List<BillingSpCurrencyDto>>>() {

			@Override
			public final void success(final ControllerResponse<List<BillingSpCurrencyDto>> controllerResponse, Response response) {
				// dataResponseSuccess decides the branch. A failing reply goes to handleResponse
				// and onStart, a good one passes the currency list to notifySuccess, and no
				// progress is shown beforehand.
				if (!dataResponseSuccess(controllerResponse)) {
					callback.handleResponse(controllerResponse);
					callback.onStart();
				} else {
					callback.notifySuccess(controllerResponse.getData());
					callback.notifyComplete();
				}
			}

			@Override
			public final void onFailure(Throwable error, Response response) {
				// A transport failure is reported as UNEXPECTED_ERROR with no response.
				callback.notifyError(ErrorType.UNEXPECTED_ERROR, null);
				callback.notifyComplete();
			}
		});
	}

	/**
	 * Uses the same request as checkCanAddExternalCustomer; only the events published differ.
	 */
	@Override
	public final void validateVinNumber(final String vinNumber) {
		eventBus.publish(new CustomerRegistrationServiceEvent(
				CustomerRegistrationServiceEventType.VEHICLE_VALIDATION_BEGIN));
		// The VIN is checked through the vehicle validation call and reported through
		// the VEHICLE_VALIDATION events.
		registrationApi.enqueue(registrationApi.customerRegistrationApiService.validateVinNumber(vinNumber), new ZalvadexCallback<ControllerResponse<Object>>() {
			@Override
			public final void success(ControllerResponse<Object> response, Response rawResponse) {
				eventBus.publish(new CustomerRegistrationServiceEvent(
						CustomerRegistrationServiceEventType.VEHICLE_VALIDATION_END));
				if (response != null && response.isSuccess()) {
					eventBus.publish(new CustomerRegistrationServiceEvent(
							CustomerRegistrationServiceEventType.VEHICLE_VALIDATION_SUCCESS));
				} else {
					final CustomerRegistrationServiceEvent newEvent = new CustomerRegistrationServiceEvent(
							CustomerRegistrationServiceEventType.VEHICLE_VALIDATION_ERROR);
					newEvent.response = response;
					eventBus.publish(newEvent);
				}

			}

			@Override
			public final void onFailure(Throwable error, Response rawResponse) {
				eventBus.publish(new CustomerRegistrationServiceEvent(
						CustomerRegistrationServiceEventType.VEHICLE_VALIDATION_END));

				eventBus.publish(new CustomerRegistrationServiceEvent(
						CustomerRegistrationServiceEventType.VEHICLE_VALIDATION_ERROR));


			}

		});

	}

	/**
	 * Changes the given form in place by setting PRIMARY_MEMBER. tokenService must be an
	 * AndroidFirabaseTokenService, and the RegistrationTokenListener receives this service and
	 * that form. The parameter hides the field; submitRegistration passes the field itself.
	 */
	public final void registerWithToken(CustomerRegistrationFormDto registrationForm) {
		registrationForm.getCustomerDetailDto().setMemberRole(
				MemberRole.PRIMARY_MEMBER);
		((AndroidFirabaseTokenService) tokenService).fetchToken(new RegistrationTokenListener(this, registrationForm), null);
	}

}
