/*
 * Registration wizard step that lets the driver pick a billing plan from a swipeable slider,
 * optionally entering a VIN and an eligibility value, before the wizard moves on. On resume it
 * subscribes to the event bus and resolves a currency id, taken from the auto-selected country's
 * prices when that config flag is on. It then either renders plans already cached by the billing
 * plan service or asks the service to fetch them, and the fetch result arrives as a
 * BillingPlanServiceEvent that triggers rendering. Each page change recomputes which inputs and
 * validation rules the shown plan needs. When validation passes, the chosen plan is stored in the
 * registration service, and remote VIN or eligibility checks may run before proceed() completes
 * the step.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.KeyboardUtils;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType;
import com.zalvadex.mobile.android.driver.service.AndroidBillingSPGlobalProductPricesService;
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.BillingPlanSliderView;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.slider.layout.SliderLayout;
import com.zalvadex.mobile.android.slider.layout.ex.ViewPagerEx;
import com.zalvadex.mobile.android.slider.layout.indicator.PagerIndicator;
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.address.CountryDto;
import com.zalvadex.mobile.core.model.api.billing.BillingSPGlobalProductPricesDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.BillingPlanServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.model.BillingPlanServiceEventType;
import com.zalvadex.mobile.driver.core.service.BillingPlanService;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanType;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * As a ValidationWizardStep it relies on the inherited validator, setAlwaysValid, notifyCompleted
 * and notifyIncomplete to talk to the wizard; most methods dereference the injected locators, so
 * they assume onCreate has already run.
 */
public class RegisterPlansPageFragment extends ValidationWizardStep {

    /**
     * Supplies the event bus, the display factory used for toasts and progress, and the service
     * provider manager that holds the country list.
     */
    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;
    /**
     * Supplies the configuration manager, billing plan service and customer registration service;
     * several call sites cast the registration service to AndroidCustomerRegistrationService to
     * reach its fields directly.
     */
    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    /**
     * Holds one BillingPlanSliderView per rendered plan; whichever slider is current is treated as
     * the driver's chosen plan in validation and in the invalidate methods.
     */
    @BindView(R.id.fragment_register_plans_slider)
    public SliderLayout sliderLayout;

    @BindView(R.id.fragment_register_plans_pager_indicator)
    public PagerIndicator pagerIndicator;

    @BindView(R.id.fragment_register_no_plans_text)
    public TextView noPlansText;

    /**
     * Besides the annotation, invalidateVinMode removes and re-adds a not-empty rule for this
     * field each time the page changes.
     */
    @BindView(R.id.fragment_register_plans_vin)
    @NotEmpty(messageResId = R.string.common_required)
    Material3InputEditText vinView;

    /**
     * Shown and made mandatory only for plans that support eligibility, as decided in
     * invalidateEligibilityValue.
     */
    @BindView(R.id.fragment_register_plans_eligibility)
    @NotEmpty(messageResId = R.string.common_required)
    Material3InputEditText eligibilityValueView;

    /**
     * Mirrors the current plan's requiresVin flag; when true, the VIN field gets a not-empty rule
     * and the step stops being always valid.
     */
    boolean vinRequiredMode = false;
    /**
     * Mirrors the current plan's showVinInput flag; it controls visibility and gates whether a VIN
     * is sent for remote validation.
     */
    boolean showVinInput = false;
    /**
     * Mirrors the current plan's supportsEligibility flag; it controls the eligibility field, its
     * rule, and the remote eligibility check.
     */
    boolean eligibilityValueRequired = false;

    /**
     * Key passed to getRegistrationPlans to read the service's cached plans; it stays null until
     * initBillingPlans resolves it and keeps its value across resumes.
     */
    Long selectedBillingSpCurrencyId;

    /**
     * Injects the locators before any other callback here can use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZalvadexApplication application = (ZalvadexApplication) getActivity().getApplication();
        //init DI container:
        ApplicationComponentHolder.getComponent().inject(this);

        // Starts valid so the wizard is not blocked before a page is selected;
        // invalidateAlwaysValid later narrows this to plans that need no VIN or eligibility value.
        setAlwaysValid(true);
    }

    /**
     * Hooks a listener into the slider's view pager so that every page switch re-applies the
     * selected plan's requirements.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPagerEx.OnPageChangeListener pageChangeListener = new ViewPagerEx.OnPageChangeListener() {

            @Override public void onPageScrollStateChanged(int state) {

            }

            // Order matters here: populate refreshes the current slider so its billingPlan matches
            // the visible page before any of the plan's flags are read.
            @Override public void onPageSelected(int position) {

                ((BillingPlanSliderView)sliderLayout.getCurrentSlider()).populate(); //refresh data to know what type is selected page

                // Display-only plans hide the Next button; any other plan publishes the show event
                // again, so swiping away from a display-only plan restores the button.
                if (ObjUtil.isTrue(((BillingPlanSliderView)sliderLayout.getCurrentSlider()).billingPlan.getDisplayOnly())) {
                    //hide next button for display-only plans:
                    systemServiceLocator.eventBus.publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_HIDE_NEXT));
                } else {
                    systemServiceLocator.eventBus.publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_SHOW_NEXT));
                }

                invalidateVinMode();
                invalidateEligibilityValue();

                // Must run after the two invalidate calls, because it reads the flags they have
                // just set.
                invalidateAlwaysValid();

                // Closes any keyboard left open by the previous page's input.
                KeyboardUtils.hideKeyboard(getActivity(), sliderLayout);
            }
        };

        // register the listener only once
        ArrayList<ViewPagerEx.OnPageChangeListener> pageChangeListeners = sliderLayout.viewPager.onPageChangeListeners;
        if (!pageChangeListeners.contains(pageChangeListener)) {
            pageChangeListeners.add(pageChangeListener);
        }
    }

    /**
     * The view is inflated without being attached, because the container does that itself.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_plans_page, container, false);
    }

    /**
     * Subscribes before loading so that handlers receive the plan service events that the loading
     * may publish.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Logs the page-shown event on every resume, not only on the first display.
        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.signup_plan_page_show);

        if (systemServiceLocator != null) {
            systemServiceLocator.eventBus.subscribe(this);
        }

        initBillingPlans();
    }

    /**
     * Unsubscribes to pair with onResume, so the handlers stop receiving events while the fragment
     * is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (systemServiceLocator != null) {
            systemServiceLocator.eventBus.unsubscribe(this);
        }
    }

    /**
     * When the APP_SERVER flag countryAutoSelection is true, finds the service provider's own
     * country by ISO3 code and derives a currency from the registration service's price list. It
     * then falls back to another key when no currency was found and starts loading plans.
     */
    private void initBillingPlans() {

        boolean countryAutoSelection = applicationServiceLocator.configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "countryAutoSelection", false);
        if (countryAutoSelection) {

            CountryDto selectedCountry = null;

            // Linear search with the first match winning; when nothing matches, selectedCountry
            // stays null and the currency field keeps whatever it held before.
            for (CountryDto country : systemServiceLocator.serviceProviderManager.serviceProvider.getCountryDtos()) {
                if (Objects.equals(country.getIso3Code(), systemServiceLocator.serviceProviderManager.serviceProvider.getCountryIso3Code())) {
                    selectedCountry = country;
                    break;
                }
            }

            if (selectedCountry != null) {

                ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).pendingGuid = selectedCountry.getIso3Code();
                ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).pendingEmail = selectedCountry.getIso2Code();

                // The country id goes into selectedPlanId, which startWithCurrency and
                // setUserVisibleHint later read back as the country id for fetching plans.
                if (selectedCountry.getId() != null) {
                    ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).selectedPlanId = selectedCountry.getId();

                    // find the currency of the selected country
                    Long countryId = selectedCountry.getId();
                    Long countryCurrencyId = null;
                    BillingSPGlobalProductPricesService pricesService = ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).billingProductPricesService;
                    // Takes the first price entry that has a currency and whose currency country
                    // id equals the country id. For example, for country 5 and prices [{currency
                    // null, country 5}, {currency set, country 5, currencyId 12}], the first entry
                    // is skipped and 12 is chosen.
                    if (pricesService != null) {
                        for (BillingSPGlobalProductPricesDto prices : ((AndroidBillingSPGlobalProductPricesService) pricesService).prices) {
                            if (prices.getCurrency() != null && Objects.equals(prices.getBillingSpCurrencyCountryId(), countryId)) {
                                countryCurrencyId = prices.getBillingSpCurrencyId();
                                break;
                            }
                        }
                    }
                    // This can assign null when no price matched, in which case the fallback below
                    // applies.
                    selectedBillingSpCurrencyId = countryCurrencyId;
                }
            }

            ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).selectedCurrencyId = selectedBillingSpCurrencyId;

        }

        // A null key is replaced by the value of getCustomerId, the same key setUserVisibleHint
        // uses. If that value is also null, startWithCurrency fetches without a currency.
        if(selectedBillingSpCurrencyId == null) {
            selectedBillingSpCurrencyId = applicationServiceLocator.customerRegistrationService.getCustomerId();
        }

        startWithCurrency(selectedBillingSpCurrencyId);
    }

    /**
     * The step is always valid only when the plan needs neither a VIN nor an eligibility value;
     * otherwise the validator rules added by the invalidate methods decide.
     */
    private void invalidateAlwaysValid() {
        setAlwaysValid(!vinRequiredMode && !eligibilityValueRequired);
    }

    /**
     * Runs after the service reports a successful fetch; it reads the cache under
     * selectedBillingSpCurrencyId and touches views, so callers post it to the UI thread.
     */
    private void reloadBillingPlansInternal() {

        List<BillingPlanDto> billingPlanDtos = applicationServiceLocator.billingPlanService.getRegistrationPlans(selectedBillingSpCurrencyId);

        renderBillingPlans(billingPlanDtos);
    }

    /**
     * With no plans to choose from, it shows the error and leaves the step by pressing back on the
     * activity.
     */
    private void showFetchingErrorInternal(ApplicationDisplayFactory displayFactory) {

        String error = getString(R.string.fragment_register_plans_fetching_error);
        ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(error);

        getActivity().onBackPressed();
    }

    /**
     * Prefers the localized name of the error type. When the lookup returns null or just the bare
     * enum name, the generic not-eligible string is used instead. For example, an error type with
     * no translation yields its own name, so the generic text is shown.
     */
    public void showEligibilityErrorInternal(ApplicationDisplayFactory displayFactory, ErrorType errorType, String message) {

        String errorMessage;

        String localizedErrorMsg = EnumUtil.getLocalizedName(getContext(), errorType);
        if (localizedErrorMsg == null || localizedErrorMsg.equals(errorType.name())) {
            errorMessage = getContext().getString(R.string.error_type_IDENTIFIER_NOT_ELIGIBLE_FOR_PLAN);
        } else {
            errorMessage = localizedErrorMsg;
        }

        ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(errorMessage);
    }

    /**
     * Assumes a non-empty list; its only caller checks that the list holds exactly one plan before
     * calling.
     */
    private void preselectBillingPlan(List<BillingPlanDto> billingPlans) {

        BillingPlanDto autoSelectedBillingPlanDto = billingPlans.get(0);
        applicationServiceLocator.customerRegistrationService.selectBillingPlan(autoSelectedBillingPlanDto);
    }

    /**
     * Returns early when the fragment is detached, since it needs the activity both for the slider
     * views and for the skip path.
     */
    private void renderBillingPlans(List<BillingPlanDto> allBillingPlans) {

        if (getActivity() == null) {
            return;
        }

        ArrayList<BillingPlanDto> billingPlanDtos = null;

        // A null list or null context leaves billingPlanDtos null. That is not a skip case, so the
        // method returns at the null check below without touching the slider.
        if (allBillingPlans != null && getContext() != null) {

            // In right-to-left layouts the first plan stays first and the rest are reversed. For
            // example, [A, B, C, D] becomes [A, D, C, B]; the loop runs i from size-1 down to 1,
            // so index 0 is never added twice.
            boolean hotfixReverseOrder = ActivityUtil.isRtl(getContext());
            if (hotfixReverseOrder) {
                billingPlanDtos = new ArrayList<>();
                if (allBillingPlans.size() > 0) {
                    billingPlanDtos.add(allBillingPlans.get(0));
                }
                if (allBillingPlans.size() > 1) {
                    for (int i = allBillingPlans.size() - 1;i > 0; i--) {
                        billingPlanDtos.add(allBillingPlans.get(i));
                    }
                }
            } else {
                billingPlanDtos = new ArrayList<>(allBillingPlans);
            }
        }

        // Publishing the forward event asynchronously with a 500 ms delay lets the current step
        // settle before the wizard moves on; the plan has already been preselected inside
        // shouldSkipRegisterPlansPage.
        if (shouldSkipRegisterPlansPage(billingPlanDtos)) { //skip this wizard step if only 1 billing plan of in-charge type
            setAlwaysValid(true);
            ((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).dismissProgress();

            //notify wizard fragment to proceed to the next step:
            systemServiceLocator.eventBus.publishAsync(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD), 500L, TimeUnit.MILLISECONDS);
            return;
        }

        if (billingPlanDtos == null) {
            return;
        }

        // Clearing first matters because rendering repeats on resume, on becoming visible, and on
        // fetch success; without it, pages would accumulate.
        sliderLayout.removeAllSliders();
        ArrayList pagerViews = new ArrayList<>();

        for (BillingPlanDto billingPlanDto: billingPlanDtos) {
            BillingPlanSliderView billingPlanSliderView = new BillingPlanSliderView(getActivity(), billingPlanDto);
            // For example, 3 plans give true and 2 plans give false.
            billingPlanSliderView.renderOnCreate = billingPlanDtos.size() > 2; //render on create when there are more than 2 plans
            // Each slider gets the system locator so it can reach shared services.
            billingPlanSliderView.serviceLocator = systemServiceLocator;

            billingPlanDto.getName();

            pagerViews.add(billingPlanSliderView);
        }

        sliderLayout.addSliders(pagerViews);

        sliderLayout.setCustomIndicator(pagerIndicator);

        // Jumps to page 0 without animation and keeps the indicator in sync, so the driver always
        // starts on the first plan after a re-render.
        if (billingPlanDtos.size() > 0 ) {
            //force select first page
            sliderLayout.setCurrentPosition(0, false);
            pagerIndicator.selectPage(0);
        }

        // The indicator is hidden only for exactly one plan. With zero plans it stays visible
        // while the no-plans text appears.
        pagerIndicator.setVisibility(billingPlanDtos.size() == 1 ? View.GONE : View.VISIBLE);
        noPlansText.setVisibility(billingPlanDtos.isEmpty() ? View.VISIBLE : View.GONE);

        sliderLayout.refresh();

        // make slider not scrollable on single page
        if (billingPlanDtos.size() > 1) {
            sliderLayout.viewPager.setScrollingEnabled(true);
        } else {
            sliderLayout.viewPager.setScrollingEnabled(false);
        }
    }

    /**
     * Returns true only for a non-null list holding a single IN_CHARGE plan, and in that case it
     * also preselects the plan as a side effect. Null, empty, multi-plan lists, or a single plan
     * of another type give false with no side effect.
     */
    private boolean shouldSkipRegisterPlansPage(List<BillingPlanDto> availableBillingPlans) {
        if ((availableBillingPlans != null) && !availableBillingPlans.isEmpty() ) {
            if ((availableBillingPlans.size() == 1)
                    && (availableBillingPlans.get(0).getBillingPlanType() == BillingPlanType.IN_CHARGE) )
            {

                preselectBillingPlan(availableBillingPlans);

                return true;
            }
        }

        return false;
    }

    /**
     * Sends the typed eligibility value to the registration service for the given plan and waits
     * for the asynchronous callback. A true result stores the value on the registration form and
     * completes the step, a false result shows the not-eligible toast, and an API error goes
     * through showEligibilityErrorInternal.
     */
    private void validateEligibilityValue(Long billingPlanId) {

        CustomerRegistrationService customerRegistrationService = applicationServiceLocator.customerRegistrationService;
        ApplicationDisplayFactory displayFactory = systemServiceLocator.applicationDisplayFactory;
        // The text is captured now, so the value stored on success is exactly the value that was
        // checked, even if the field changes meanwhile.
        String eligibilityValue = eligibilityValueView.getText().toString();

        SimpleApiCallback<Boolean> callback = new SimpleApiCallback<>(getContext());
        callback.onSuccessListener = eligible -> {
            if ((Boolean) eligible) {
                ((AndroidCustomerRegistrationService) customerRegistrationService).registrationForm.setCustomerEligibilityValue(eligibilityValue);
                proceed();
            } else {
                ((AndroidApplicationDisplayFactory) displayFactory).showLongToastResId(R.string.error_type_IDENTIFIER_NOT_ELIGIBLE_FOR_PLAN);
            }
        };
        callback.onErrorListener = (errorType, message) -> showEligibilityErrorInternal(displayFactory, errorType, message);

        // The raw SimpleApiCallback cast adapts the typed callback to the service method's
        // parameter.
        customerRegistrationService.validatePlanEligibility(billingPlanId, eligibilityValue, (SimpleApiCallback) callback);
    }

    public void showLoader() {

        ApplicationDisplayFactory displayFactory = systemServiceLocator.applicationDisplayFactory;
        ((AndroidApplicationDisplayFactory) displayFactory).showProgress(getContext());
    }

    /**
     * Reacts to the VIN validation lifecycle triggered by validateVinNumber in
     * onValidationSucceeded, driving the progress display and completing or failing the step.
     */
    @Handler(filters = { @Filter(AliveObjectFilter.class)} )
    public void onCustomerRegistrationServiceEvent(CustomerRegistrationServiceEvent customerRegistrationServiceEvent) {

        ApplicationDisplayFactory displayFactory = systemServiceLocator.applicationDisplayFactory;

        switch (customerRegistrationServiceEvent.type) {
            case VEHICLE_VALIDATION_BEGIN: {
                Context context = getContext();
                ((AndroidApplicationDisplayFactory) displayFactory).showProgress(context);
                break;
            }
            case VEHICLE_VALIDATION_END: {
                ((AndroidApplicationDisplayFactory) displayFactory).dismissProgress();
                break;
            }
            // Stores the VIN text as it is when the event arrives, then posts proceed to the UI
            // thread, as the handler may run off it.
            case VEHICLE_VALIDATION_SUCCESS: {

                ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).registrationForm
                        .setVinNumber(vinView.getText().toString());

                getActivity().runOnUiThread(() -> proceed());
                break;
            }
            // Marks the step incomplete before showing the message, so the wizard does not advance
            // on a rejected VIN.
            case VEHICLE_VALIDATION_ERROR: {

                notifyIncomplete();

                ControllerResponse controllerResponse = customerRegistrationServiceEvent.response;

                // A missing response falls back to a generic unknown-error message.
                if (controllerResponse == null) {
                    String error = getString(R.string.fragment_register_customer_unknown_error);
                    ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(error);
                    break;
                }

                String message = EnumUtil.getLocalizedName(getActivity(), controllerResponse.getErrorType());

                ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(message);

                break;
            }
            default:
                break;
        }
    }

    /**
     * Recomputes VIN handling for the plan on the current slider. Markers and rules are cleared
     * before being re-applied, so switching between plans never stacks duplicate rules or leaves a
     * requirement from the previous plan.
     */
    public void invalidateVinMode() {

        BillingPlanSliderView billingPlanSliderView = ((BillingPlanSliderView)sliderLayout.getCurrentSlider());

        BillingPlanDto billingPlanDto = billingPlanSliderView.billingPlan;

        vinRequiredMode = ObjUtil.isTrue(billingPlanDto.getRequiresVin());
        showVinInput = ObjUtil.isTrue(billingPlanDto.getShowVinInputToDriver());

        vinView.setVisibility(showVinInput ? View.VISIBLE : View.GONE);

        ValidationPostfixUtil.applyRequiredMarkers(false, vinView);

        validator.removeRules(vinView);

        if (vinRequiredMode) {
            validator.put(vinView, new EditTextNotEmptyRule(R.string.common_required, null));

            ValidationPostfixUtil.applyRequiredMarkers(true, vinView);
        }

    }

    /**
     * Same reset-then-apply pattern as invalidateVinMode. The hint and helper text come from the
     * plan and are set even when the field is hidden.
     */
    public void invalidateEligibilityValue() {

        BillingPlanSliderView billingPlanSliderView = ((BillingPlanSliderView)sliderLayout.getCurrentSlider());

        BillingPlanDto billingPlanDto = billingPlanSliderView.billingPlan;

        eligibilityValueRequired = billingPlanDto.getSupportsEligibility();

        eligibilityValueView.setVisibility(eligibilityValueRequired ? View.VISIBLE : View.GONE);

        ValidationPostfixUtil.applyRequiredMarkers(false, eligibilityValueView);

        validator.removeRules(eligibilityValueView);

        eligibilityValueView.setHint(billingPlanDto.getEligibilityFieldName());
        eligibilityValueView.setHelperText(billingPlanDto.getEligibilityFieldDescription());

        if (eligibilityValueRequired) {
            validator.put(eligibilityValueView, new EditTextNotEmptyRule(R.string.common_required, null));

            ValidationPostfixUtil.applyRequiredMarkers(true, eligibilityValueView);
        }
    }

    /**
     * Runs once the validator accepts the inputs. It re-reads the cached plan list, and if that
     * list is null or empty it shows a not-found message instead of completing.
     */
    @Override
    public void onValidationSucceeded() {

        ApplicationDisplayFactory displayFactory = systemServiceLocator.applicationDisplayFactory;

        List<BillingPlanDto> billingPlanDtos = applicationServiceLocator.billingPlanService.getRegistrationPlans(selectedBillingSpCurrencyId);

        //check is non-empty
        if ((billingPlanDtos != null) && (billingPlanDtos.size() > 0)) {

            // The selection is whatever slider is current, not the first plan in the list.
            BillingPlanDto selectedBillingPlanDto = ((BillingPlanSliderView)sliderLayout.getCurrentSlider()).billingPlan;

            applicationServiceLocator.customerRegistrationService.selectBillingPlan(selectedBillingPlanDto);

            if (selectedBillingPlanDto != null) {

                if (!eligibilityValueRequired) {
                    ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).registrationForm.setCustomerEligibilityValue(null); //clear identifier value if no longer required
                }

                String vinNumber = vinView.getText().toString();

                // The VIN goes to remote validation when the field is shown and either required or
                // filled in; an optional field left empty skips the check. When this path is
                // taken, the step completes from the VEHICLE_VALIDATION_SUCCESS handler rather
                // than here.
                if (showVinInput && (vinRequiredMode || !vinNumber.isEmpty())) {
                    applicationServiceLocator.customerRegistrationService.validateVinNumber(vinNumber);
                } else {
                    // Otherwise completion waits for the eligibility callback, or happens
                    // immediately when no extra value is needed.
                    if (eligibilityValueRequired) {
                        validateEligibilityValue(selectedBillingPlanDto.getId());
                    } else {
                        proceed();
                    }
                }

            } else {
                String error = getString(R.string.fragment_register_plans_must_be_picked);
                ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(error);
            }

        } else {
            String error = getString(R.string.fragment_register_plans_not_found);
            ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(error);
        }

    }

    /**
     * Shows the errors without scrolling the page.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        ValidatorErrorUtil.showValidationErrorsWithoutScroll(getContext(), systemServiceLocator, errors);

        //relay any validation failures to the wizard
        notifyIncomplete();
    }

    /**
     * Shared completion path used by direct validation, the VIN success event and the eligibility
     * callback; it logs the selection, then notifies the wizard.
     */
    public void proceed() {

        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.signup_plan_selected);

        notifyCompleted();
        callIsValidCallbackOnce();
    }

    /**
     * The null check guards against calls that arrive before onCreate has injected the locators.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && (applicationServiceLocator != null)) {

            //re-render existing billing plans if any:

            BillingPlanService billingPlanService = applicationServiceLocator.billingPlanService;

            // This path uses getCustomerId as the cache key rather than
            // selectedBillingSpCurrencyId.
            Long billingSpCurrencyId = applicationServiceLocator.customerRegistrationService.getCustomerId();

            List<BillingPlanDto> billingPlanDtos = billingPlanService.getRegistrationPlans(billingSpCurrencyId);
            if (billingPlanDtos == null) {
                //not loaded yet: fetch them and wait for the service event (onBillingPlanServiceEvent)
                billingPlanService.findRegistrationPlansForCustomer(billingSpCurrencyId, ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).selectedPlanId);
            } else {
                // The slider is null until the view has been bound, so rendering is deferred to
                // the fetch event or a later call.
                if (sliderLayout != null) {
                    renderBillingPlans(billingPlanDtos);
                }
            }
        }
    }

    /**
     * Renders cached plans when present. Otherwise it requests them, filtered by currency and the
     * country id stored in selectedPlanId, or unfiltered when the currency is null, and the
     * rendering then happens when the SUCCESS event arrives.
     */
    public void startWithCurrency(Long currency) {
        BillingPlanService billingPlanService = applicationServiceLocator.billingPlanService;

        List<BillingPlanDto> billingPlanDtos = billingPlanService.getRegistrationPlans(currency);

        if (billingPlanDtos == null) {

            Long countryId = ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).selectedPlanId;

            if (currency != null) {
                billingPlanService.findRegistrationPlansForCustomer(currency, countryId);
            } else {
                billingPlanService.findRegistrationPlans();
            }

        } else {
            if (sliderLayout != null) {
                renderBillingPlans(billingPlanDtos);
            }
        }
    }

    /**
     * Maps the fetch lifecycle to UI actions and posts each one to the UI thread; it returns early
     * when the fragment has no activity.
     */
    @Handler(filters = { @Filter(AliveObjectFilter.class)} )
    public void onBillingPlanServiceEvent(BillingPlanServiceEvent billingPlanServiceEvent) {

        ApplicationDisplayFactory displayFactory = systemServiceLocator.applicationDisplayFactory;
        BillingPlanServiceEventType eventType = billingPlanServiceEvent.type;

        if (getActivity() == null) {
            return;
        }

        switch (eventType) {

            case FIND_REGISTRATION_PLANS_SUCCESS: {
                // With auto selection on too: initBillingPlans fetched them for the page on screen.
                getActivity().runOnUiThread(() -> reloadBillingPlansInternal());
                break;
            }
            case FIND_REGISTRATION_PLANS_END: {

                if (getActivity() != null) {
                    Activity activity = getActivity();
                    activity.runOnUiThread(((AndroidApplicationDisplayFactory) displayFactory)::dismissProgress);
                }

                break;
            }
            case FIND_REGISTRATION_PLANS_BEGIN: {

                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> showLoader());
                }

                break;
            }
            // A failed fetch shows the error and navigates back off this step.
            case FIND_REGISTRATION_PLANS_ERROR: {

                getActivity().runOnUiThread(() -> showFetchingErrorInternal(displayFactory));

                break;
            }
            default:
                break;
        }

    }

}
