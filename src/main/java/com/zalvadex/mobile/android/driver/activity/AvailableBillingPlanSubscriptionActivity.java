/*
 * Shows the billing plans a driver can pick and subscribes the customer to the chosen one, or
 * moves an existing contract to it when the intent carries a contract id. onCreate subscribes to
 * the event bus and asks the plan service for plans. The success event fills a slider with the
 * active plans that are not hidden from drivers and creates the form validator. Save runs
 * validation, then an optional VIN check, then a confirmation dialog, and finally
 * submitSubscription. Listeners on the slider refresh the VIN and eligibility flags and rules for
 * the plan on screen, and the submit step reads those same flags.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.driver.service.AndroidCustomerBillingAccountService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.BillingPlanSliderView;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.widget.CouponCheckBox;
import com.zalvadex.mobile.android.slider.layout.SliderAdapter;
import com.zalvadex.mobile.android.slider.layout.SliderLayout;
import com.zalvadex.mobile.android.slider.layout.ex.ViewPagerEx;
import com.zalvadex.mobile.android.slider.layout.indicator.PagerIndicator;
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.model.api.billing.CustomerBillingAccountDataDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.enums.CouponType;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.BillingPlanServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.service.BillingPlanService;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDtoKt;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * Screen state is split between injected service locators, intent-derived swap data, and flags
 * that the slider listener rewrites whenever the shown plan changes; dialogs and submission read
 * that state later, so it must stay in step with the current slide.
 */
public class AvailableBillingPlanSubscriptionActivity extends ApiAwareActionBarActivity implements Validator.ValidationListener {

    /**
     * Empty starting value for the DateUtils format mask built in confirmSubscription.
     */
    public static final int NO_FLAGS = 0;

    /**
     * Filled by dependency injection in onCreate and cleared in onDestroy;
     * onBillingPlanServiceEvent checks this field for null before doing anything else.
     */
    public AndroidSystemServiceLocator systemServiceLocator2;
    public AndroidDriverApplicationServiceLocator driverServiceLocator2;

    /**
     * Stays null until the first successful plan fetch, so a save tap before then is ignored; it
     * is replaced each time the plans are fetched again.
     */
    public Validator validator;

    /**
     * Both flags are rewritten from the current plan each time the slider settles, and
     * submitSubscription sends VIN and eligibility only when its flag is true.
     */
    public boolean supportsEligibility = false;
    public boolean vinRequired = false;
    /**
     * -1 means a new subscription; any other value is the id of the contract being swapped, and it
     * is compared against contract ids in showSwapConfirmation.
     */
    public Long swapId = -1L;
    /**
     * Stays null unless the intent carries a "swapPlanDate" time in milliseconds; it is formatted
     * into the early termination fee dialog.
     */
    public Date swapPlanDate = null;

    /**
     * Set to null in onDestroy together with the indicator.
     */
    @BindView(R.id.available_billing_plan_slider)
    public SliderLayout sliderLayout;

    @BindView(R.id.available_billing_plan_custom_indicator)
    public PagerIndicator pagerIndicator;

    @BindView(R.id.available_billing_plan_vin_container)
    ViewGroup vinContainer;

    @BindView(R.id.available_billing_coupon)
    CouponCheckBox coupon;

    @BindView(R.id.available_billing_plan_rfid_container)
    ViewGroup rfidContainer;

    /**
     * Annotation rule for this field; the slider listener also removes and re-adds a not-empty
     * rule for it according to whether the shown plan requires a VIN.
     */
    @NotEmpty(messageResId = R.string.common_required)
    @BindView(R.id.available_billing_plan_vin)
    Material3InputEditText vinView;

    /**
     * The per-slide rule changes never touch this field, so it keeps only this annotation rule.
     */
    @NotEmpty(messageResId = R.string.common_required)
    @BindView(R.id.available_billing_plan_rfid)
    Material3InputEditText rfidView;

    @BindView(R.id.available_billing_plan_eligibility_value_container)
    ViewGroup eligibilityValueContainer;

    /**
     * The slider listener also removes and re-adds a not-empty rule for it according to whether
     * the shown plan supports eligibility.
     */
    @NotEmpty(messageResId = R.string.common_required)
    @BindView(R.id.available_billing_plan_eligibility_value)
    Material3InputEditText eligibilityValueView;

    /**
     * Tells the base activity that this screen needs an authenticated session.
     */
    @Override
    public final boolean requiresAuth() {
        return true;
    }

    /**
     * Fetches the plans again when the connection returns; the success event then rebuilds the
     * slider from scratch.
     */
    @Override
    public final void onConnectivityRestored() {
        driverServiceLocator2.billingPlanService.findAvailablePlans();
    }

    /**
     * Connectivity changes need no view update here; only the restore callback above acts on them.
     */
    @Override
    public final void updateConnectivity(boolean connected) {
    }

    /**
     * The order matters: injection fills the locators, binding fills the views, and the bus
     * subscription comes before the fetch so that the BEGIN and SUCCESS events reach
     * onBillingPlanServiceEvent.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When getAllowed() returns true, setup stops here, so no views, locators or listeners
        // exist for the rest of the lifecycle.
        if (getAllowed()) {
            return;
        }
        ApplicationComponentHolder.getComponent().inject(this);
        setContentView(R.layout.activity_available_billing_plan_subscription);
        ButterKnife.bind(this);
        ValidationPostfixUtil.applyRequiredMarkers(true, rfidView);

        // Intent extras use -1 to mean absent; for example, a missing "swapid" leaves swapId at
        // -1, which selects the new-subscription title and flow.
        swapId = getIntent().getLongExtra("swapid", -1L);
        long swapPlanTime = getIntent().getLongExtra("swapPlanDate", -1L);
        if (swapPlanTime != -1L) {
            swapPlanDate = new Date(swapPlanTime);
        }

        setTitle(swapId == -1L ? getString(R.string.available_billing_plan_title) : getString(R.string.activity_account_swap_plan));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Subscribed before the fetch is started so that no plan events are missed.
        systemServiceLocator2.eventBus.subscribe(this);
        driverServiceLocator2.billingPlanService.findAvailablePlans();

        // Listen for page changes to populate the selected plan and update the coupon
        ViewPagerEx.OnPageChangeListener pageSelectedListener = new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // We're not interested in the scroll status here
            }

            // Renders the newly selected plan and points the coupon at a new-contract coupon in
            // that plan's billing currency, so a coupon always matches the plan on screen.
            @Override
            public void onPageSelected(int position) {
                BillingPlanSliderView currentSlider = (BillingPlanSliderView) sliderLayout.getCurrentSlider();
                currentSlider.populate();

                coupon.setCouponType(CouponType.NEW_CONTRACT);
                coupon.setBillingSpCurrencyId(currentSlider.billingPlan.getBillingSpCurrencyId());
            }
        };
        // Added straight to the view pager's own listener list, next to the fields listener that
        // the success event adds.
        List<ViewPagerEx.OnPageChangeListener> pageChangeListeners = sliderLayout.viewPager.onPageChangeListeners;
        if (!pageChangeListeners.contains(pageSelectedListener)) {
            pageChangeListeners.add(pageSelectedListener);
        }

        // Coupons appear only when the driver-portal setting "offerCouponsToDrivers" is true; the
        // setting defaults to false, which hides the widget.
        coupon.setVisibility(driverServiceLocator2.configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "offerCouponsToDrivers", false) ? View.VISIBLE : View.GONE);
        // Paired with onActivityResult, which hands results back to this coupon widget.
        coupon.setActivity(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home acts as back. Save starts validation, and the outcome arrives in onValidationSucceeded
     * or onValidationFailed; the save case has no return, so its result comes from the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.save_menu_button:
                if (validator != null) {
                    validator.validate();
                }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logs the page-show analytics event on every resume, not only on the first display.
        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.billing_plans_page_show);
    }

    /**
     * AliveObjectFilter limits delivery to live subscribers, and the null check below stops work
     * after onDestroy has cleared the locators.
     */
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onBillingPlanServiceEvent(BillingPlanServiceEvent event) {

        if (systemServiceLocator2 == null) {
            return;
        }

        AndroidApplicationDisplayFactory displayFactory = (AndroidApplicationDisplayFactory) systemServiceLocator2.applicationDisplayFactory;

        switch (event.type) {

            // Clears any earlier dialog and shows a progress indicator until the END event
            // arrives.
            case FIND_AVAILABLE_PLANS_BEGIN:
                getString(R.string.common_loading);
                getString(R.string.available_billing_plan_fetching);
                displayFactory.dismissAndShowProgress(this);
                break;
            case FIND_AVAILABLE_PLANS_SUCCESS:
                // We have a list of BillingPlans populate the slider with a
                // view for each BillingPlan
                BillingPlanService billingPlanService = driverServiceLocator2.billingPlanService;
                // Keeps only plans that are active and not hidden from drivers; for example, of an
                // active plan, an active hidden plan and an inactive plan, only the first becomes
                // a slide.
                List<BillingPlanDto> availableBillingPlans = new ArrayList<>();
                for (BillingPlanDto plan : (List<BillingPlanDto>) billingPlanService.availablePlans) {
                    if (ObjUtil.isTrue(plan.getActive()) && !ObjUtil.isTrue(plan.getHiddenFromDriver())) {
                        availableBillingPlans.add(plan);
                    }
                }
                if (availableBillingPlans.size() > 0) {
                    // Clears the old slides first so that a refetch, such as after connectivity
                    // returns, does not add duplicate slides.
                    sliderLayout.removeAllSliders();
                    for (BillingPlanDto billingPlan : availableBillingPlans) {
                        BillingPlanSliderView textSliderView = new BillingPlanSliderView(this, billingPlan);
                        // Slides render on creation only when there are more than two plans, so
                        // with 3 plans this is true and with 2 it is false.
                        textSliderView.renderOnCreate = availableBillingPlans.size() > 2;

                        textSliderView.serviceLocator = systemServiceLocator2;
                        billingPlan.getName();
                        SliderAdapter sliderAdapter = sliderLayout.sliderAdapter;
                        // Each slide goes into the adapter's list, and the adapter is notified at
                        // once so the pager sees it.
                        sliderAdapter.sliders.add(textSliderView);
                        sliderAdapter.notifyDataSetChanged();
                    }

                    // Set the custom indicator
                    sliderLayout.setCustomIndicator(pagerIndicator);
                    // Starts on the first plan without animation and syncs the indicator to page
                    // 0.
                    sliderLayout.setCurrentPosition(0, false);
                    pagerIndicator.onPageSelected(0);
                    ViewPagerEx.OnPageChangeListener fieldsUpdateListener = new ViewPagerEx.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int state) {
                            // Works only once scrolling has settled, so the fields follow the plan
                            // that actually ends up on screen rather than one passed over
                            // mid-swipe.
                            if (state == ViewPagerEx.SCROLL_STATE_IDLE) {
                                // Once the slider settles, update the VIN, RFID and eligibility
                                // fields for the shown plan
                                if (sliderLayout.getSlideCount() > 0) {
                                    BillingPlanDto billingPlan = ((BillingPlanSliderView) sliderLayout.getCurrentSlider()).billingPlan;
                                    vinRequired = ObjUtil.isTrue(billingPlan.getRequiresVin());
                                    vinContainer.setVisibility(vinRequired ? View.VISIBLE : View.GONE);
                                    rfidContainer.setVisibility(ObjUtil.isTrue(billingPlan.getExistingCardInputIsRequired()) ? View.VISIBLE : View.GONE);

                                    // Marker and rule are removed before any are added again, so a
                                    // plan without a VIN requirement leaves no stale rule from the
                                    // previous slide.
                                    ValidationPostfixUtil.applyRequiredMarkers(false, vinView);
                                    validator.removeRules(vinView);
                                    if (vinRequired) {
                                        validator.put(vinView, new EditTextNotEmptyRule(R.string.common_required, null));
                                        ValidationPostfixUtil.applyRequiredMarkers(true, vinView);
                                    }

                                    BillingPlanDto data = ((BillingPlanSliderView) sliderLayout.getCurrentSlider()).billingPlan;

                                    // Read again from the current slide; this is the flag that
                                    // submitSubscription uses to decide whether to send the
                                    // eligibility value.
                                    supportsEligibility = data.getSupportsEligibility();
                                    eligibilityValueContainer.setVisibility(supportsEligibility ? View.VISIBLE : View.GONE);

                                    ValidationPostfixUtil.applyRequiredMarkers(false, eligibilityValueView);
                                    validator.removeRules(eligibilityValueView);
                                    // Hint and helper text come from the plan even when the field
                                    // is hidden.
                                    eligibilityValueView.setHintOnParent(data.getEligibilityFieldName());
                                    eligibilityValueView.setHelperText(data.getEligibilityFieldDescription());
                                    if (supportsEligibility) {
                                        validator.put(eligibilityValueView, new EditTextNotEmptyRule(R.string.common_required, null));
                                        ValidationPostfixUtil.applyRequiredMarkers(true, eligibilityValueView);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // We're not interested in the selection here
                        }
                    };
                    List<ViewPagerEx.OnPageChangeListener> pageChangeListeners = sliderLayout.viewPager.onPageChangeListeners;
                    if (!pageChangeListeners.contains(fieldsUpdateListener)) {
                        pageChangeListeners.add(fieldsUpdateListener);
                    }
                    // With a single plan the indicator is hidden and swiping is off; with two or
                    // more, both are available.
                    pagerIndicator.setVisibility(availableBillingPlans.size() == 1 ? View.GONE : View.VISIBLE);
                    if (availableBillingPlans.size() > 1) {
                        sliderLayout.viewPager.setScrollingEnabled(true);
                    } else {
                        sliderLayout.viewPager.setScrollingEnabled(false);
                    }
                    // Created after the slides and bound views exist; it reports to this activity
                    // through the ValidationListener callbacks.
                    validator = new Validator(this);
                    validator.setValidationListener(this);
                } else {
                    // With no plan left after filtering, the driver sees a toast and the screen
                    // closes.
                    String noPlansMessage = getString(R.string.available_billing_plan_no_available);
                    displayFactory.showLongToast(noPlansMessage);
                    onBackPressed();
                }
                break;
            case FIND_AVAILABLE_PLANS_ERROR:
                // Shows the generic network message unless the error says the driver must approve
                // consents; in that case the localized name of that error type is shown. The
                // screen closes either way.
                String errorMessage = getString(R.string.available_billing_plan_fetch_network_error);
                ErrorMessage error = event.error;
                if (error != null && error.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    errorMessage = EnumUtil.getLocalizedName(this, error.getErrorType());
                }
                displayFactory.showLongToast(errorMessage);
                onBackPressed();
                break;
            case FIND_AVAILABLE_PLANS_END:
                // Ends the progress indicator started by the BEGIN event, whether the fetch
                // succeeded or failed.
                displayFactory.dismissProgress();
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the locators is what makes onBillingPlanServiceEvent return early for events
        // that come in after destruction.
        sliderLayout = null;
        pagerIndicator = null;
        systemServiceLocator2 = null;
        driverServiceLocator2 = null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to the coupon widget, which handles the ones it started.
        if (coupon != null) {
            coupon.handleCouponResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles the VIN check started in onValidationSucceeded: a positive answer continues to
     * confirmSubscription, and a negative one shows the localized error type, or a generic message
     * when there is no response.
     */
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onCustomerRegistrationServiceEvent(CustomerRegistrationServiceEvent event) {

        AndroidApplicationDisplayFactory displayFactory = (AndroidApplicationDisplayFactory) systemServiceLocator2.applicationDisplayFactory;

        switch (event.type) {
            case VALIDATING_CUSTOMER:
                getString(R.string.fragment_register_customer_validating_title);
                getString(R.string.fragment_register_customer_validating_message);
                displayFactory.dismissAndShowProgress(this);
                break;
            case VALIDATION_COMPLETED:
                displayFactory.dismissProgress();
                break;
            case DRIVER_CAN_ADD_EXTERNAL_CUSTOMER:
                confirmSubscription();
                break;
            case DRIVER_CANNOT_ADD_EXTERNAL_CUSTOMER:
                ControllerResponse response = event.response;
                if (response == null) {
                    String unknownErrorMessage = getString(R.string.fragment_register_customer_unknown_error);
                    displayFactory.showLongToast(unknownErrorMessage);
                } else {
                    String errorMessage = EnumUtil.getLocalizedName(this, response.getErrorType());
                    displayFactory.showLongToast(errorMessage);
                }
                break;
        }
    }

    @Override
    public final void onValidationSucceeded() {
        // The VIN is checked with the registration service only for new subscriptions to a plan
        // that needs one; swaps and plans without a VIN go straight to confirmation.
        if (vinRequired && (swapId == -1L)) {
            String vinValue = vinView.getText().toString();
            ((AndroidCustomerRegistrationService) driverServiceLocator2.customerRegistrationService).checkCanAddExternalCustomer(vinValue);
        } else {
            confirmSubscription();
        }
    }

    /**
     * Shows the errors without scrolling the form.
     */
    @Override
    public final void onValidationFailed(List<ValidationError> errors) {
        ValidatorErrorUtil.showValidationErrorsWithoutScroll(this, systemServiceLocator2, errors);
    }

    /**
     * Reads the plan from the slide currently shown, so the slider must not move between
     * confirmation and submit. Nothing is sent when the service holds no plans. Fields that do not
     * apply are sent as null, and swapId goes out as -1 for a new subscription.
     */
    public final void submitSubscription(SimpleApiCallback listener) {
        BillingPlanService billingPlanService = driverServiceLocator2.billingPlanService;
        List availableBillingPlans = billingPlanService.availablePlans;

        if (availableBillingPlans != null && availableBillingPlans.size() > 0) {

            PersistentEntityDto plan = ((BillingPlanSliderView) sliderLayout.getCurrentSlider()).billingPlan;
            if (plan != null) {
                String vin = null;
                String accountNumber = null;
                String eligibility = null;

                // The RFID text is read only together with the VIN, so for a plan without a VIN it
                // is sent as null.
                if (vinRequired) {
                    vin = vinView.getText().toString();
                    accountNumber = rfidView.getText().toString();
                }

                if (supportsEligibility) {
                    eligibility = eligibilityValueView.getText().toString();
                }

                // The coupon value from the widget is passed along with the plan id; the outcome
                // is reported through the listener passed in.
                billingPlanService.applyPlanToCustomer(plan.getId(), swapId, vin, accountNumber, eligibility, coupon.getCoupon(), listener);
            }
        }
    }

    /**
     * Swap flow: fetches the early termination fee for the contract with progress shown, then may
     * show a fee dialog before showSwapConfirmation. New flow: shows one add dialog whose confirm
     * button submits with a callback that finishes the activity on success.
     */
    public final void confirmSubscription() {
        if (swapId != -1L) {
            CustomerBillingAccountService customerAccountService = driverServiceLocator2.customerBillingAccountService;
            Currency currency = customerAccountService.getCurrency();
            AndroidApplicationDisplayFactory displayFactory = (AndroidApplicationDisplayFactory) systemServiceLocator2.applicationDisplayFactory;
            getString(R.string.common_loading);
            displayFactory.dismissAndShowProgress(this);
            driverServiceLocator2.billingPlanService.fetchEarlyTerminationFee(swapId, new BillingPlanService.OnETFReceivedListener() {

                @Override
                public void onEarlyTerminationFeeReceived(BigDecimal etf) {
                    // A fee such as 12.50 produces the fee dialog, which names the swap date and
                    // the formatted price; a fee of zero skips straight to the swap confirmation.
                    if (ObjUtil.isPositive(etf) && etf.floatValue() > 0) {
                        String title = getString(R.string.activity_account_terminate_etf_title);
                        int flags = NO_FLAGS;
                        // Combines flags for a numeric date with the year shown.
                        flags |= DateUtils.FORMAT_SHOW_DATE;
                        flags |= DateUtils.FORMAT_SHOW_YEAR;
                        flags |= DateUtils.FORMAT_NUMERIC_DATE;
                        String date = DateUtils.formatDateTime(AvailableBillingPlanSubscriptionActivity.this, swapPlanDate.getTime(), flags);
                        String etfStr = CurrencyUtils.formatPrice(AvailableBillingPlanSubscriptionActivity.this, etf, currency, false);
                        String message = getString(R.string.activity_account_dialog_remove_with_etf, date, etfStr);
                        showConfirmDialog(title, message, R.string.activity_account_terminate_confirm_action, (dialog, which) -> showSwapConfirmation());
                    } else {
                        showSwapConfirmation();
                    }
                }

                @Override
                public void onError(ErrorType errorType) {
                    AndroidApplicationDisplayFactory displayFactory = (AndroidApplicationDisplayFactory) systemServiceLocator2.applicationDisplayFactory;
                    String message = EnumUtil.getLocalizedName(AvailableBillingPlanSubscriptionActivity.this, errorType);
                    displayFactory.showLongToast(message);
                }

                @Override
                public void onComplete() {
                    ((AndroidApplicationDisplayFactory) systemServiceLocator2.applicationDisplayFactory).dismissProgress();
                }
            });
        } else {
            String title = getString(R.string.available_billing_plan_add_title);
            String message = getString(R.string.available_billing_plan_add_body);
            BillingPlanDto plan = ((BillingPlanSliderView) sliderLayout.getCurrentSlider()).billingPlan;
            // The plan's own confirmation text replaces the standard body when the plan says extra
            // confirmation is needed.
            if (BillingPlanDtoKt.isExtraConfirmationRequired(plan)) {
                message = plan.getExtraConfirmationText();
            }
            AndroidApplicationDisplayFactory displayFactory = (AndroidApplicationDisplayFactory) systemServiceLocator2.applicationDisplayFactory;
            SimpleApiCallback<ControllerResponse> listener = new SimpleApiCallback<>(this);
            // The callback shows this wait message while the request runs; on success it dismisses
            // progress and closes the screen, and on error it shows the localized error type.
            listener.waitMessageId = R.string.available_billing_plan_subscribing;
            listener.onErrorListener = (errorType, errorText) ->
                    displayFactory.showLongToast(EnumUtil.getLocalizedName(this, errorType));
            listener.onSuccessListener = response -> {
                displayFactory.dismissProgress();
                finish();
            };
            showConfirmDialog(title, message, R.string.available_billing_plan_add_action, (dialog, which) -> submitSubscription(listener));
        }
    }

    /**
     * Finds the contract being swapped by matching swapId against the contracts in the loaded
     * account data and shows that contract's plan display code; confirming submits with a default
     * callback that has no success or error listeners set.
     */
    public final void showSwapConfirmation() {
        String title = getString(R.string.available_billing_plan_swap_title);
        BillingCustomerContractDto contractDto = null;
        CustomerBillingAccountService customerAccountService = driverServiceLocator2.customerBillingAccountService;
        CustomerBillingAccountDataDto accountData = ((AndroidCustomerBillingAccountService) customerAccountService).billingAccountData;
        if (accountData != null) {
            List<BillingCustomerContractDto> contracts = accountData.getBillingCustomerContracts();
            for (BillingCustomerContractDto contract : contracts) {
                // Compares boxed ids with equals rather than ==, so ids outside the small cached
                // Long range still match by value.
                if (contract.getId().equals(swapId)) {
                    contractDto = contract;
                    break;
                }
            }
        }
        String message = getString(R.string.available_billing_plan_swap_body, contractDto.getBillingPlanDisplayCode());
        showConfirmDialog(title, message, R.string.available_billing_plan_swap_action,
                (dialog, which) -> submitSubscription(new SimpleApiCallback<>(this)));
    }

    /**
     * Shared dialog builder: Cancel only dismisses, and the positive button runs the given
     * listener.
     */
    public final void showConfirmDialog(final String title, final String message, final int positiveButtonText, DialogInterface.OnClickListener clickListener) {
        new MaterialAlertDialogBuilder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(positiveButtonText, clickListener)
                .show();
    }
}
