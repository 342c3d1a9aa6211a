/*
 * Drives the prepaid top-up step of the registration wizard. When the step is entered it reads the
 * billing plan held by the customer registration service and looks up the global prices for the
 * plan's currency. It pre-fills the PayAsYouGoView with the initial amount, the auto top-up sum
 * and the threshold, and sets a min/max amount range from configuration. On successful validation
 * it copies the view's values into the registration form and publishes REGISTRATION_PREPAID_SET on
 * the event bus. If no billing plan exists when the view is created or the step is entered, a
 * wizard-cancel event is posted instead.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType;
import com.zalvadex.mobile.android.driver.service.AndroidBillingSPGlobalProductPricesService;
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.view.PayAsYouGoView;
import com.zalvadex.mobile.core.model.api.billing.BillingSPGlobalProductPricesDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationMap;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.config.ConfigurationPropertiesDto;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.core.model.api.user.WalletDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.mobsandgeeks.saripaar.ValidationError;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

public class RegisterPrepaidPageFragment extends ValidationWizardStep {

    /**
     * Supplies the event bus for the prepaid-set and cancel events, and is passed to
     * ValidatorErrorUtil when errors are shown.
     */
    @Inject
    AndroidSystemServiceLocator systemServiceLocator;

    /**
     * Holds the customer registration service, the price service and the configuration manager; it
     * is cast to the concrete Android service types wherever billingPlan, registrationForm or
     * prices are read.
     */
    @Inject
    AndroidDriverApplicationServiceLocator applicationServiceLocator;

    /**
     * Bound by ButterKnife in onViewCreated, and only once the billing plan check there has
     * passed; onStepEntered uses it only after its own billing plan check.
     */
    @BindView(R.id.fragment_prepaid_pay_as_you_go) public PayAsYouGoView payAsYouGo;

    public RegisterPrepaidPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onCreateView and onViewCreated, so both locator fields are
        // set by the time the view callbacks read them.
        ZalvadexApplication.getApplicationComponent(getContext()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_register_prepaid, container, false);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the page logs the show event again.
        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.signup_prepaid_page_show);
    }

    @Override
    public void onStepEntered() {
        super.onStepEntered();

        if (applicationServiceLocator == null) {
            return;
        }


        BillingPlanDto billingPlan = ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).billingPlan;
        if (billingPlan == null) {
            // View.post defers the cancel until after the current callback returns; with no view
            // yet, no cancel is sent from here and the step simply returns.
            if (this.getView() != null) {
                this.getView().post(this::cancelAfterStepEntered);
            }
            return;
        }

        Currency currency = billingPlan.getCurrency();
        payAsYouGo.setCurrency(currency);

        BillingSPGlobalProductPricesDto bsp = ((AndroidBillingSPGlobalProductPricesService) applicationServiceLocator.billingSPGlobalProductPricesService).getPricesForCurrency(currency);

        BigDecimal fixedAmountDueInitially = ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).billingPlan.getFixedInitialPaymentAmount();

        if (bsp != null) {
            payAsYouGo.setAutoChargeEnabled(bsp.getAutomaticTopUpRecommended());

            // A non-zero fixed initial payment takes the place of the price list's initial sum.
            // Otherwise the default is used only while the field is null or zero, so a value typed
            // earlier survives re-entering the step: with no fixed amount and 50 already entered,
            // 50 is kept, while an empty field gets getInitialPrePaidSum().
            if (ObjUtil.isNonZero(fixedAmountDueInitially)) {
                //not null amount - user can't change!
                payAsYouGo.setFixedInitalamount(fixedAmountDueInitially);
            } else {
                if (payAsYouGo.getAmount() == null || payAsYouGo.getAmount().equals(BigDecimal.ZERO)) {
                    payAsYouGo.setAmount(bsp.getInitialPrePaidSum());
                }
            }

            // The same fill-only-when-empty rule applies to the auto top-up sum and the threshold.
            if (payAsYouGo.getAutoAmount() == null || payAsYouGo.getAutoAmount().equals(BigDecimal.ZERO)) {
                payAsYouGo.setAutoAmount(bsp.getAutomaticTopUpSum());
            }
            if (payAsYouGo.getAutoWhenAmount() == null || payAsYouGo.getAutoWhenAmount().equals(BigDecimal.ZERO)) {
                payAsYouGo.setAutoWhenAmount(bsp.getAutomaticTopUpThreshold());
            }

            payAsYouGo.focusAmount();

        }

        // Both top-up limits come from the INTERNAL_BILLING_SERVER map of the configuration, and
        // each is read only if the configuration and that map exist.
        ConfigurationManager configurationManager = applicationServiceLocator.configurationManager;
        ConfigurationParamType billingServerType = ConfigurationParamType.INTERNAL_BILLING_SERVER;
        Double major = null;
        ConfigurationPropertiesDto configuration = configurationManager.getConfiguration();
        if (configuration != null) {
            ConfigurationMap appMap = (ConfigurationMap) configurationManager.getConfiguration().getProperties().get(billingServerType);
            if (appMap != null) {
                major = appMap.getDouble("billingMaxTopAmount");
            }
        }

        Double minor = null;
        if (configurationManager.getConfiguration() != null) {
            ConfigurationMap appMap = (ConfigurationMap) configurationManager.getConfiguration().getProperties().get(billingServerType);
            if (appMap != null) {
                minor = appMap.getDouble("billingMinTopAmount");
            }
        }

        // The range is applied only when both limits were found: with billingMinTopAmount 10 and
        // billingMaxTopAmount 500 the view gets setAmountRange(10, 500, currency), and if either
        // is missing setAmountRange is not called.
        if ((major != null) && (minor != null)) {
            payAsYouGo.setAmountRange(minor, major, currency);
        }

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Marks the step incomplete first, then shows the errors through ValidatorErrorUtil.
        notifyIncomplete();
        ValidatorErrorUtil.showValidationErrorsWithoutScroll(getContext(), systemServiceLocator, errors);
    }

    @Override
    public void onValidationSucceeded() {
        // The form validator can pass while the pay-as-you-go inputs are still invalid; that case
        // also leaves the step incomplete and writes nothing to the form.
        if (!payAsYouGo.isInputValid()) {
            notifyIncomplete();
            return;
        }

        // These writes go into the form object held by the registration service.
        CustomerRegistrationFormDto registrationForm = ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).registrationForm;
        registrationForm.setTopUpAmount(payAsYouGo.getAmount());
        WalletDto walletDto = registrationForm.getWalletDto();
        walletDto.setAutoCharge(payAsYouGo.isAutoChargeOn());
        // The auto-charge value and threshold are written only when auto-charge is on; when it is
        // off, whatever the wallet already held for them stays as it was.
        if (walletDto.getAutoCharge()) {
            walletDto.setAutoChargeValue(payAsYouGo.getAutoAmount());
            walletDto.setAutoChargeThreshold(payAsYouGo.getAutoWhenAmount());
        }

        // The form is filled before the event goes out, so a listener reading registrationForm
        // sees the new top-up values; completion is signalled only afterwards.
        systemServiceLocator.eventBus.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_PREPAID_SET));

        notifyCompleted();
        this.callIsValidCallbackOnce();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the locator is injected but no billing plan exists, binding is skipped and a wizard
        // cancel is posted to run after this callback. If the locator is null, the check is
        // skipped and the view is bound.
        if (applicationServiceLocator != null && ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).billingPlan == null) {
            if (view != null) {
                view.post(this::cancelAfterViewCreated);
            }
            return;
        }
        ButterKnife.bind(this, view);

        setAlwaysValid(true);
    }

    /**
     * Both cancel helpers publish the same EVENT_WIZARD_CANCEL event; each serves as the method
     * reference for one of the two post calls.
     */
    private void cancelAfterViewCreated() {
        systemServiceLocator.eventBus.publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL));
    }

    private void cancelAfterStepEntered() {
        systemServiceLocator.eventBus.publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL));
    }


}
