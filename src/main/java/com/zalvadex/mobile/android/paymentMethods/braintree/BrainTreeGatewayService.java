/*
 * Starts a card payment through Braintree Drop-In and converts its result into the app's card
 * record. submitPayment fetches a client token from the server, builds a card-only Drop-In request
 * and, when the server configuration enables it, attaches a 3-D Secure 2 request built from the
 * given payment info or else from the current customer's details. The Drop-In result is not passed
 * to the callback: it comes back to the activity under request code 4387, where toBillingCardDto
 * can map it. The three service fields set by BrainTreeGatewayService_MembersInjector and
 * paymentMethodsApi are read without null checks, so they must be set before submitPayment runs.
 */
package com.zalvadex.mobile.android.paymentMethods.braintree;

import androidx.fragment.app.FragmentActivity;

import com.braintreepayments.api.CardNonce;
import com.braintreepayments.api.DropInClient;
import com.braintreepayments.api.DropInRequest;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.ThreeDSecureAdditionalInformation;
import com.braintreepayments.api.ThreeDSecurePostalAddress;
import com.braintreepayments.api.ThreeDSecureRequest;
import com.braintreepayments.cardform.view.CardForm;
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService;
import com.zalvadex.mobile.core.client.PaymentMethodsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.enums.BillingCardType;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import java.util.Locale;

import retrofit2.Response;

public class BrainTreeGatewayService {
    public AuthenticationService authenticationService;
    public ConfigurationManager configurationManager;
    public CustomerRegistrationService customerRegistrationService;
    public PaymentMethodsApi paymentMethodsApi;

    /**
     * Plain holder of billing and contact values copied field for field into the 3-D Secure
     * address; any field may be null.
     */
    public static class PaymentInfo {
        public String billingAddress1;
        public String billingAddress2;
        public String city;
        public String countryIso2Code;
        public String email;
        public String firstName;
        public String lastName;
        public String mobilePhone;
        public String region;
        public String zipCode;

        public PaymentInfo() {
        }
    }

    /**
     * Every path ends with exactly one notifyComplete after showProgress: failure and a null token
     * also call notifyError first, while a launched Drop-In completes the callback right away,
     * before the user has finished entering a card.
     */
    public final void submitPayment(final FragmentActivity activity, String country, Currency currency, String userType, PaymentInfo paymentInfo, Long planId, final SimpleApiCallback callback) {
        callback.showProgress();
        // The token request is keyed by country, currency, user type and plan id; the response
        // body is used directly as the Drop-In client token.
        paymentMethodsApi.enqueue(this.paymentMethodsApi.paymentMethodsApiService.getBrainTreePaymentMethods(country, currency, userType, planId), new ZalvadexCallback<String>() {

            @Override
            public void onFailure(Throwable throwable, Response response) {
                // Network and HTTP failures are all reported as the same generic error with an
                // empty message.
                callback.notifyError(ErrorType.UNEXPECTED_ERROR, "");
                callback.notifyComplete();
            }

            @Override
            public void success(String clientToken, Response response) {
                // A null token counts as a failure and falls through to the error report below.
                if (clientToken != null) {
                    DropInRequest dropInRequest = new DropInRequest();
                    dropInRequest.setPayPalDisabled(true);
                    // Requiring the cardholder name matters because toBillingCardDto copies it
                    // into the saved card.
                    dropInRequest.setCardholderNameStatus(CardForm.FIELD_REQUIRED);
                    // 3-D Secure is attached only when this flag is true; an absent flag reads as
                    // false, so by default no 3-D Secure request is set.
                    if (BrainTreeGatewayService.this.configurationManager.getBoolean(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseEnable3ds", false)) {
                        ThreeDSecureRequest threeDSecureRequest;
                        // Explicit payment info takes precedence; the customer lookup below is
                        // used only when it is null.
                        if (paymentInfo != null) {
                            threeDSecureRequest = BrainTreeGatewayService.prepareThreeDSecureRequest(paymentInfo);
                        } else {
                            // Without explicit payment info, fall back to the logged-in or registering customer
                            CustomerDetailDto customerDetail;
                            // Lookup order is the logged-in account's detail, then the pending
                            // registration form's detail, then none.
                            if (BrainTreeGatewayService.this.authenticationService.getUserAccount().getCustomerDetail() != null) {
                                customerDetail = BrainTreeGatewayService.this.authenticationService.getUserAccount().getCustomerDetail();
                            } else {
                                // Assumes the injected registration service is the Android
                                // implementation; any other type throws ClassCastException here.
                                CustomerRegistrationFormDto registrationForm = ((AndroidCustomerRegistrationService) BrainTreeGatewayService.this.customerRegistrationService).registrationForm;
                                if (registrationForm != null) {
                                    customerDetail = registrationForm.getCustomerDetailDto();
                                } else {
                                    customerDetail = null;
                                }
                            }
                            // With no customer data the request still goes out, carrying a null
                            // 3-D Secure request.
                            if (customerDetail == null) {
                                threeDSecureRequest = null;
                            } else {
                                PaymentInfo customerInfo = new PaymentInfo();
                                customerInfo.firstName = customerDetail.getFirstName();
                                customerInfo.lastName = customerDetail.getLastName();
                                customerInfo.mobilePhone = customerDetail.getMobilePhone();
                                customerInfo.billingAddress1 = customerDetail.getBillingAddressAddress1();
                                customerInfo.billingAddress2 = customerDetail.getBillingAddressAddress2();
                                customerInfo.city = customerDetail.getBillingAddressCity();
                                customerInfo.region = customerDetail.getBillingAddressRegion();
                                customerInfo.zipCode = customerDetail.getBillingAddressZipCode();
                                customerInfo.countryIso2Code = customerDetail.getBillingAddressCountryIso2Code();
                                customerInfo.email = customerDetail.getEmail();
                                threeDSecureRequest = BrainTreeGatewayService.prepareThreeDSecureRequest(customerInfo);
                            }
                        }
                        dropInRequest.setThreeDSecureRequest(threeDSecureRequest);
                    }
                    // Request code 4387 is what the activity must match when the Drop-In result is
                    // delivered.
                    DropInClient dropInClient = new DropInClient(activity, clientToken, dropInRequest);
                    dropInClient.launchDropInForResult(activity, 4387);
                    callback.notifyComplete();
                    return;
                }
                callback.notifyError(ErrorType.UNEXPECTED_ERROR, "");
                callback.notifyComplete();
            }
        });
    }

    /**
     * Builds a zero-amount 3-D Secure version 2 request that asks for no challenge, no data-only
     * flow and no exemption. paymentInfo must not be null; its null fields are passed through
     * unchanged. The same address object is used for both billing and shipping.
     */
    public static ThreeDSecureRequest prepareThreeDSecureRequest(BrainTreeGatewayService.PaymentInfo paymentInfo) {
        ThreeDSecureRequest threeDSecureRequest = new ThreeDSecureRequest();
        threeDSecureRequest.setChallengeRequested(false);
        threeDSecureRequest.setDataOnlyRequested(false);
        threeDSecureRequest.setExemptionRequested(false);
        threeDSecureRequest.setAmount("0.00");
        threeDSecureRequest.setEmail(paymentInfo.email);
        ThreeDSecurePostalAddress threeDSecurePostalAddress = new ThreeDSecurePostalAddress();
        threeDSecurePostalAddress.setGivenName(paymentInfo.firstName);
        threeDSecurePostalAddress.setSurname(paymentInfo.lastName);
        threeDSecurePostalAddress.setPhoneNumber(paymentInfo.mobilePhone);
        threeDSecurePostalAddress.setStreetAddress(paymentInfo.billingAddress1);
        threeDSecurePostalAddress.setExtendedAddress(paymentInfo.billingAddress2);
        threeDSecurePostalAddress.setLocality(paymentInfo.city);
        threeDSecurePostalAddress.setRegion(paymentInfo.region);
        threeDSecurePostalAddress.setPostalCode(paymentInfo.zipCode);
        threeDSecurePostalAddress.setCountryCodeAlpha2(paymentInfo.countryIso2Code);
        threeDSecureRequest.setBillingAddress(threeDSecurePostalAddress);
        threeDSecureRequest.setVersionRequested("2");
        ThreeDSecureAdditionalInformation threeDSecureAdditionalInformation = new ThreeDSecureAdditionalInformation();
        threeDSecureAdditionalInformation.setShippingAddress(threeDSecurePostalAddress);
        threeDSecureRequest.setAdditionalInformation(threeDSecureAdditionalInformation);
        return threeDSecureRequest;
    }

    /**
     * Expects the nonce to be a CardNonce, otherwise the cast throws; a non-numeric expiry year or
     * month makes Integer.parseInt throw NumberFormatException.
     */
    public static InternalBillingCardDto toBillingCardDto(DropInResult result) {
        InternalBillingCardDto billingCardDto = new InternalBillingCardDto();
        billingCardDto.setManagedByExternalGateway(true);
        CardNonce cardNonce = (CardNonce) result.getPaymentMethodNonce();
        try {
            // The card type is upper-cased and spaces become underscores, so "American Express"
            // becomes "AMERICAN_EXPRESS"; a name with no matching BillingCardType constant leaves
            // the type null instead of failing.
            billingCardDto.setCardType(BillingCardType.valueOf(cardNonce.getCardType().toUpperCase(Locale.ROOT).replace(" ", "_")));
        } catch (IllegalArgumentException unused) {
            billingCardDto.setCardType(null);
        }
        // A fixed masked prefix followed by the card's last four digits.
        billingCardDto.setCardNumber("XXXX XXXX XXXX " + cardNonce.getLastFour());
        billingCardDto.setNameOnCard(cardNonce.getCardholderName());
        billingCardDto.setExpYear(Integer.parseInt(cardNonce.getExpirationYear()));
        billingCardDto.setExpMonth(Integer.parseInt(cardNonce.getExpirationMonth()));
        // The nonce string is stored as the card token; the card itself stays with the external
        // gateway, as set at the top.
        billingCardDto.setToken(result.getPaymentMethodNonce().getString());
        return billingCardDto;
    }
}
