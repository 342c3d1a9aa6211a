/*
 * Runs the payment step in which a ClearingHouseLoaderView obtains the card. onStepEntered
 * configures that view from the registration form. onViewCreated installs a DispatchingCallback on
 * it, unless the registration service has no billing plan; in that case it posts a
 * DeferredTaskRunnable and leaves the callback unset. A received card is copied into the
 * registration form's billing card, the step is marked complete and the wizard is pushed forward.
 * The event bus subscription starts in onCreate.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.map.DispatchingCallback;
import app.ui.dispatch.DeferredTaskRunnable;

import butterknife.BindView;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType;
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.view.ClearingHouseLoaderView;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.core.util.StringUtil;
import com.zalvadex.mobile.driver.core.model.ThreeDSData;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.mobsandgeeks.saripaar.ValidationError;

import java.util.List;

import javax.inject.Inject;

public class RegisterExternalPaymentPageFragment extends ValidationWizardStep {

    private static final String TAG = RegisterExternalPaymentPageFragment.class.getSimpleName();

    @BindView(R.id.clearing_house_loader_view) public ClearingHouseLoaderView clearingHouseLoaderView;
    @Inject public AndroidDriverApplicationServiceLocator applicationServiceLocator;
    @Inject public AndroidSystemServiceLocator systemServiceLocator;

    /*
     * Entry points used by the posted task and the billing card callback.
     */
    public static void invokeWizardCancel(RegisterExternalPaymentPageFragment fragment) {
        fragment.publishWizardCancel();
    }

    // clearing house has been completed, new billing card
    public static void invokeBillingCardReceived(RegisterExternalPaymentPageFragment fragment, BillingCardDto billingCardDto) {
        fragment.applyBillingCard(billingCardDto);
    }

    private void publishWizardCancel() {
        systemServiceLocator.eventBus.publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL));
    }

    /**
     * A null card is ignored. Otherwise the form's existing card object is updated in place, or a
     * new one is attached first, and only the six fields set below change on it.
     */
    private void applyBillingCard(BillingCardDto billingCardDto) {
        if (billingCardDto != null) {
            CustomerRegistrationFormDto registrationForm = ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).registrationForm;
            // Get billing card stored in the registration form
            BillingCardDto billingCardBillingPlan = registrationForm.getBillingCardDto();
            if (billingCardBillingPlan == null) {
                // no billing card yet, create a new one
                billingCardBillingPlan = new BillingCardDto();
                registrationForm.setBillingCardDto(billingCardBillingPlan);
            }
            // Populate changed properties
            billingCardBillingPlan.setNameOnCard(billingCardDto.getNameOnCard());
            // The form keeps only the number masked by StringUtil.maskCardNumber, while the token
            // is copied unchanged.
            billingCardBillingPlan.setCardNumber(StringUtil.maskCardNumber(billingCardDto.getCardNumber()));
            billingCardBillingPlan.setCardType(billingCardDto.getCardType());
            billingCardBillingPlan.setExpiryMonth(billingCardDto.getExpiryMonth());
            billingCardBillingPlan.setExpiryYear(billingCardDto.getExpiryYear());
            billingCardBillingPlan.setToken(billingCardDto.getToken());

            // we have a valid card, step is complete
            notifyCompleted();

            // push the wizard forward event to advance the wizard form
            systemServiceLocator.eventBus.publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD));

            // call isValid callback
            callIsValidCallbackOnce();

            // Logged only after a non-null card has been applied, the step completed and the
            // forward event published.
            AnalyticsUtil.instance.logEvent(DrAnalyticEvent.signup_payment_method_submitted);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the loader's try-again button after the base back handling has run.
        clearingHouseLoaderView.hideTryAgainButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ZalvadexApplication app = (ZalvadexApplication) getActivity().getApplication();
        ApplicationComponentHolder.getComponent().inject(this);
        // The subscription starts at creation rather than on resume, so the fragment is on the bus
        // even while paused.
        systemServiceLocator.eventBus.subscribe(this);

        // Marks the step always valid; moving on is driven by the forward event that
        // applyBillingCard publishes.
        setAlwaysValid(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_register_external_payment_page, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.signup_payment_method_page_show);
        // Asks the loader to reload on every resume; whether it actually reloads depends on its
        // own ready state.
        clearingHouseLoaderView.reloadIfReady();
    }

    @Override
    public void onStepEntered() {
        super.onStepEntered();
        CustomerRegistrationService service = applicationServiceLocator.customerRegistrationService;
        CustomerRegistrationFormDto registrationForm = ((AndroidCustomerRegistrationService) service).registrationForm;
        Currency currency = service.getCurrency();
        // Requires a registration form with a customer detail, because the email is read through
        // both without null checks. The same detail also builds the ThreeDSData.
        String email = registrationForm.getCustomerDetailDto().getEmail();

        // configure the clearing house view
        clearingHouseLoaderView.configure(currency, null, email, "CUSTOMER", new ThreeDSData(registrationForm.getCustomerDetailDto()));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling is stopped only once the loader reports a received token; without one, onStop
        // leaves polling alone.
        if (clearingHouseLoaderView.tokenReceived == true) {
            clearingHouseLoaderView.stopPolling();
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
        AndroidDriverApplicationServiceLocator locator = applicationServiceLocator;
        // With no locator, the billing-plan check is skipped and the callback is installed.
        if (locator != null) {
            AndroidCustomerRegistrationService registrationService = (AndroidCustomerRegistrationService) locator.customerRegistrationService;
            if (registrationService.billingPlan == null) {
                // no billing plan: cancel the wizard
                if (view != null) {
                    // Posted to the view's queue, so it runs after onViewCreated returns. The
                    // early return below means the billing card callback is never installed on
                    // this path.
                    view.post(new DeferredTaskRunnable(this, 6));
                }

                return;
            }
        }

        // update the callback for the loader view
        clearingHouseLoaderView.setOnBillingCardReceivedCallback(new DispatchingCallback(this, 3));
    }
}
