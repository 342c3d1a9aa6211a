/*
 * Runs the registration wizard's payment-method step. When the step is entered, it starts
 * whichever gateway PaymentMethodService reports: Adyen through AdyenPaymentPageActivity, Nets
 * through netsGatewayService.obtainComponent, or Braintree through submitPayment. Gateway outcomes
 * arrive through onActivityResult or the static invoke* entry points and are not acted on at once.
 * They are parked in two fields: pendingTokenResponse for a result, and pendingStepBack for a
 * cancel or error. onResume consumes them by posting work to the main looper: either the card
 * becomes the registration form's billing card and registration is submitted, or a wizard-backward
 * event is published. The event bus subscription lasts only from onResume to onPause, so a
 * REGISTRATION_ERROR event sends the wizard back only while the fragment is resumed.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui.dispatch.DeferredTaskRunnable;

import butterknife.BindView;

import com.braintreepayments.api.DropInResult;
import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.driver.activity.AdyenPaymentPageActivity;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType;
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService;
import com.zalvadex.mobile.android.paymentMethods.braintree.BrainTreeGatewayService;
import com.zalvadex.mobile.android.paymentMethods.nets.NetsGatewayService;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;
import com.mobsandgeeks.saripaar.ValidationError;

import eu.nets.pia.card.CardProcessActivityResultContract;

import java.util.List;

import javax.inject.Inject;

import nets.NetsActivityResultCallback;

import net.engio.mbassy.listener.Handler;

public class RegisterDropInPageFragment extends ValidationWizardStep {

    private static final String TAG = RegisterDropInPageFragment.class.getSimpleName();

    @BindView(R.id.title)
    @SuppressLint("NonConstantResourceId")
    public TextView titleTv;

    /**
     * Set when a gateway is cancelled or fails; the next onResume clears it and publishes one
     * EVENT_WIZARD_BACKWARD.
     */
    boolean pendingStepBack = false;

    /**
     * Holds the gateway result until onResume: a String from the adyen_result extra, a
     * DropInResult from Braintree, or an InternalBillingCardDto from Nets. onResume casts it
     * according to the active payment method, so the stored type must match that method or the
     * cast throws ClassCastException.
     */
    private Object pendingTokenResponse;

    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;

    /**
     * Receives the Nets card launcher in onCreateView, but only when Nets is the active payment
     * method.
     */
    @Inject
    public NetsGatewayService netsGatewayService;

    // Entry points used by the posted tasks and the payment callbacks.
    public static void invokeShowNetsDisplay(RegisterDropInPageFragment fragment) {
        fragment.showNetsDisplay();
    }

    public static void invokeCompleteRegistration(RegisterDropInPageFragment fragment) {
        fragment.completeRegistration();
    }

    /**
     * Stores the Nets card so that the next onResume submits it through handleBillingCard.
     */
    public static void invokeSetNetsPendingToken(RegisterDropInPageFragment fragment, InternalBillingCardDto internalBillingCardDto) {
        fragment.setNetsPendingToken(internalBillingCardDto);
    }

    /**
     * Shows a localized toast only for a non-null error type, and in every case schedules a step
     * back for the next onResume.
     */
    public static void invokeNetsError(RegisterDropInPageFragment fragment, ErrorType errorType, String reason) {
        fragment.onNetsError(errorType, reason);
    }

    public static void invokeHideTitle(RegisterDropInPageFragment fragment) {
        fragment.hideTitle();
    }

    public static void invokeBrainTreeResult(RegisterDropInPageFragment fragment, DropInResult result) {
        fragment.handleBrainTreeResult(result);
    }

    public static void invokeBillingCard(RegisterDropInPageFragment fragment, InternalBillingCardDto billingCard) {
        fragment.handleBillingCard(billingCard);
    }

    /**
     * Publishes REGISTRATION_END before REGISTRATION_SUCCESS on the same bus, so subscribers
     * receive the end event first.
     */
    private void completeRegistration() {
        // push finish event
        CustomerRegistrationServiceEvent finishEvent = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_END);
        systemServiceLocator.eventBus.publish(finishEvent);

        // push success event
        CustomerRegistrationServiceEvent successEvent = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_SUCCESS);
        AndroidCustomerRegistrationService customerRegistrationService = (AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService;
        CustomerRegistrationFormDto mRegistrationForm = customerRegistrationService.registrationForm;
        systemServiceLocator.eventBus.publish(successEvent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int resultCodeDef = AdyenPaymentPageActivity.DEFAULT_RESULT_CODE;

        // Request code 10 carries the page result read from the adyen_result extra. Only RESULT_OK
        // with a non-null intent stores a token; any other outcome, including a missing intent,
        // schedules a step back.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                pendingTokenResponse = data.getStringExtra("adyen_result");
            } else {
                pendingStepBack = true;
            }
        } else if (requestCode == 4387) {
            if (resultCode == Activity.RESULT_OK) {
                DropInResult result = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
                pendingTokenResponse = result;
            } else if (resultCode == Activity.RESULT_CANCELED) {
                pendingStepBack = true;
            } else {
                // an exception may be available in the result
                pendingStepBack = true;
                // A result code other than OK or CANCELED also steps back. When the intent carries
                // an error, its localized message is shown as a long toast.
                Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
                if (error != null) {
                    ((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).showLongToast(error.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * Converts the drop-in result to the shared card DTO, so Braintree takes the same submission
     * path as Nets.
     */
    private void handleBrainTreeResult(DropInResult result) {
        InternalBillingCardDto billingCard = BrainTreeGatewayService.toBillingCardDto(result);
        handleResponse(billingCard);
    }

    private void handleBillingCard(InternalBillingCardDto billingCard) {
        handleResponse(billingCard);
    }

    /**
     * Shows the application's progress display over the hosting activity.
     */
    private void showNetsDisplay() {
        ((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).showProgress(getActivity());
    }

    private void setNetsPendingToken(InternalBillingCardDto internalBillingCardDto) {
        pendingTokenResponse = internalBillingCardDto;
    }

    private void onNetsError(ErrorType errorType, String reason) {
        if (errorType != null) {
            ((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).showLongToast(EnumUtil.getLocalizedName(getActivity(), errorType));
        }
        pendingStepBack = true;
    }

    private void hideTitle() {
        // INVISIBLE, unlike GONE, keeps the title's space in the layout, so the page does not
        // reflow when the title is hidden or shown again.
        titleTv.setVisibility(View.INVISIBLE);
    }

    private void showTitle() {
        titleTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ZalvadexApplication app = (ZalvadexApplication) getActivity().getApplication();
        // Injection must run here, before onCreateView reads applicationServiceLocator and
        // netsGatewayService.
        ApplicationComponentHolder.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (applicationServiceLocator.paymentMethodService.isNets()) {
            // registerForActivityResult has to be called before the fragment is started, and
            // onCreateView satisfies that. Each new view replaces the launcher held by
            // netsGatewayService, and card results go to a NetsActivityResultCallback bound to
            // that service.
            netsGatewayService.cardPaymentActivityLauncher = registerForActivityResult(new CardProcessActivityResultContract(),
                    new NetsActivityResultCallback(netsGatewayService, 0));
        }
        return inflater.inflate(R.layout.fragment_register_adyen_payment_page, container, false);
    }

    @Handler
    public void onCustomerRegistrationServiceEvent(CustomerRegistrationServiceEvent event) {
        // This MBassador handler fires only while subscribed, between onResume and onPause. Every
        // event type other than REGISTRATION_ERROR is ignored.
        if (event.type == CustomerRegistrationServiceEventType.REGISTRATION_ERROR) {
            systemServiceLocator.eventBus.publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_BACKWARD));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the subscribe in onResume, so a paused fragment does not react to
        // registration errors.
        systemServiceLocator.eventBus.unsubscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.signup_payment_method_page_show);

        systemServiceLocator.eventBus.subscribe(this);
        // A stored result takes priority over the prompt. The title switches to the loading
        // message, and submission is posted to the main looper so that it runs after onResume
        // returns.
        if (getActivity() != null && pendingTokenResponse != null) {
            showTitle();
            titleTv.setText(R.string.register_loading_message);
            PaymentMethodService service = applicationServiceLocator.paymentMethodService;
            if (service.isAdyen()) {
                // For Adyen the stored String is not read here; the posted DeferredTaskRunnable is
                // given only this fragment.
                new android.os.Handler(getActivity().getMainLooper())
                        .post(new DeferredTaskRunnable(this, 5));
            } else if (service.isBrainTree()) {
                // The lambdas capture local copies because pendingTokenResponse is cleared before
                // they run.
                DropInResult dropInResult = (DropInResult) pendingTokenResponse;
                new android.os.Handler(getActivity().getMainLooper())
                        .post(() -> handleBrainTreeResult(dropInResult));
            } else if (service.isNets()) {
                InternalBillingCardDto billingCard = (InternalBillingCardDto) pendingTokenResponse;
                new android.os.Handler(getActivity().getMainLooper())
                        .post(() -> handleBillingCard(billingCard));
            }
            // Clearing the field makes each result submit once, and a later resume shows the
            // prompt instead. If none of the three method checks matched, the result is dropped
            // here without anything being posted.
            pendingTokenResponse = null;
        } else {
            titleTv.setText(R.string.activity_card_select_preferred_payment);
            showTitle();
        }

        if (getActivity() != null && pendingStepBack == true) {
            // Reset before posting so a single cancel produces only one backward event. Like a
            // pending result it is posted to the main looper, so the wizard moves once the fragment
            // manager has resumed its fragments.
            pendingStepBack = false;
            new android.os.Handler(getActivity().getMainLooper())
                    .post(() -> systemServiceLocator.eventBus.publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_BACKWARD)));
        }
    }

    /**
     * Does nothing when the fragment is detached. Otherwise it gathers the currency, a country
     * code and the customer's station owner id, hides the title, and starts the Adyen page for the
     * REGISTER action with "CUSTOMER".
     */
    public void setupAdyen() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // currency code
            CustomerRegistrationService customerRegistrationService = applicationServiceLocator.customerRegistrationService;
            Currency currency = customerRegistrationService.getCurrency();

            String countryCode;
            String checkoutCountry = ((AndroidCustomerRegistrationService) customerRegistrationService).pendingEmail;
            // The country code is taken from pendingEmail when ObjUtil reports it non-empty;
            // otherwise it comes from the service provider's two-letter country code.
            if (ObjUtil.isNotEmpty(checkoutCountry)) {
                countryCode = checkoutCountry;
            } else {
                countryCode = systemServiceLocator.serviceProviderManager.serviceProvider.getCountryIso2Code();
            }

            AndroidCustomerRegistrationService registrationService = (AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService;
            CustomerRegistrationFormDto registrationForm = registrationService.registrationForm;
            // registrationForm must be non-null because getCustomerDetailDto is called on it. A
            // missing customer detail only leaves ownerId null.
            CustomerDetailDto customerDetail = registrationForm.getCustomerDetailDto();
            Long ownerId = null;
            if (customerDetail != null) {
                ownerId = customerDetail.getStationOwnerId();
            }

            hideTitle();
            AdyenPaymentPageActivity.start(activity, AdyenGatewayService.Action.REGISTER, "CUSTOMER", currency, countryCode, ownerId);
        }
    }

    /**
     * Uses the same inputs as setupAdyen, but the card comes through
     * netsGatewayService.obtainComponent instead of an activity result.
     */
    public void setupNets() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // currency code
            CustomerRegistrationService customerRegistrationService = applicationServiceLocator.customerRegistrationService;
            Currency currency = customerRegistrationService.getCurrency();

            String countryCode;
            String checkoutCountry = ((AndroidCustomerRegistrationService) customerRegistrationService).pendingEmail;
            if (ObjUtil.isNotEmpty(checkoutCountry)) {
                countryCode = checkoutCountry;
            } else {
                countryCode = systemServiceLocator.serviceProviderManager.serviceProvider.getCountryIso2Code();
            }

            AndroidCustomerRegistrationService registrationService = (AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService;
            CustomerRegistrationFormDto registrationForm = registrationService.registrationForm;
            CustomerDetailDto customerDetail = registrationForm.getCustomerDetailDto();
            Long ownerId = null;
            if (customerDetail != null) {
                ownerId = customerDetail.getStationOwnerId();
            }

            hideTitle();

            SimpleApiCallback callback = new SimpleApiCallback<>(getActivity());
            // Progress, success and error each get their own RegisterDropInCallback bound to this
            // fragment.
            callback.onProgressListener = new RegisterDropInCallback(this);
            callback.onSuccessListener = new RegisterDropInCallback(this);
            callback.onErrorListener = new RegisterDropInCallback(this);
            netsGatewayService.obtainComponent("CUSTOMER", currency, countryCode, ownerId, callback);
        }
    }

    /**
     * Converts the card with the current context, replaces the billing card on the registration
     * form, then submits registration and logs the submission. response must be non-null because
     * toBillingCard is called on it.
     */
    public void handleResponse(InternalBillingCardDto response) {
        // apply the billing card
        AndroidCustomerRegistrationService customerRegistrationService = (AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService;
        CustomerRegistrationFormDto form = customerRegistrationService.registrationForm;
        form.setBillingCardDto(response.toBillingCard(getContext()));
        applicationServiceLocator.customerRegistrationService.submitRegistration();

        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.signup_payment_method_submitted);
    }

    /**
     * Unlike the other two setups, this one leaves the title visible. Only a completion listener
     * is set, SimpleApiCallback's progress display is suppressed, and null is passed between the
     * country code and the owner id.
     */
    public void setupBrainTree() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // currency code
            CustomerRegistrationService customerRegistrationService = applicationServiceLocator.customerRegistrationService;
            Currency currency = customerRegistrationService.getCurrency();

            String countryCode;
            String checkoutCountry = ((AndroidCustomerRegistrationService) customerRegistrationService).pendingEmail;
            if (ObjUtil.isNotEmpty(checkoutCountry)) {
                countryCode = checkoutCountry;
            } else {
                countryCode = systemServiceLocator.serviceProviderManager.serviceProvider.getCountryIso2Code();
            }

            AndroidCustomerRegistrationService registrationService = (AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService;
            CustomerRegistrationFormDto registrationForm = registrationService.registrationForm;
            CustomerDetailDto customerDetail = registrationForm.getCustomerDetailDto();
            Long ownerId = null;
            if (customerDetail != null) {
                ownerId = customerDetail.getStationOwnerId();
            }

            BrainTreeGatewayService brainTreeGatewayService = applicationServiceLocator.brainTreeGatewayService;
            SimpleApiCallback callback = new SimpleApiCallback<>(getContext());
            callback.onCompleteListener = new RegisterDropInCallback(this);
            callback.progressSuppressed = true;
            brainTreeGatewayService.submitPayment(getActivity(), "CUSTOMER", currency, countryCode, null, ownerId, callback);
        }
    }

    @Override
    public void onStepEntered() {
        super.onStepEntered();
        // Every entry into the step starts the gateway again through setupDropIn.
        setupDropIn();
    }

    /**
     * The first matching check wins: Adyen, then Nets, then Braintree. When none match, nothing
     * starts.
     */
    public void setupDropIn() {
        PaymentMethodService paymentMethodService = applicationServiceLocator.paymentMethodService;
        if (paymentMethodService.isAdyen()) {
            setupAdyen();
        } else if (paymentMethodService.isNets()) {
            setupNets();
        } else if (paymentMethodService.isBrainTree()) {
            setupBrainTree();
        }
    }

    @Override
    public void onValidationSucceeded() {
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
