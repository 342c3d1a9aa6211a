/*
 * Fills in a screen once its data has loaded, with kind choosing the screen. Kind 0 rebuilds the
 * contract slider of an AccountPageActivity from its active billing contracts and uses
 * configuration flags to show or hide the subscribe, remove and swap buttons. Every other kind
 * sets up a DriverConsentUpdateActivity from its consentPresets and first billing contract, then
 * installs the validator, the checkbox listener and the save button. onError ignores kind and
 * always treats the activity as a CouponActivity. In each case the activity must be of the type
 * its branch casts to.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.res.Resources;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;

import androidx.core.text.HtmlCompat;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.utils.KotlinUtilsKt;
import com.zalvadex.mobile.android.driver.util.MultiLangUtil;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.CustomerContractSliderView;
import com.zalvadex.mobile.android.driver.view.DispatchClickListener;
import com.zalvadex.mobile.android.slider.layout.indicator.PagerIndicator;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.user.WalletDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.core.util.StringUtil;
import com.zalvadex.mobile.libraries.model.api.enums.BalanceType;
import com.zalvadex.mobile.libraries.model.api.enums.ContractStatus;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;
import com.mobsandgeeks.saripaar.Validator;

import app.ui.listeners.CheckedChangeHandler;

import java.util.ArrayList;
import java.util.List;

public final class ActivityDataCallback implements SimpleApiCallback.OnSuccess,
        SimpleApiCallback.OnError {

    public final int kind;
    public final InjectedActivity activity;

    public ActivityDataCallback(InjectedActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // Java matches case 0 wherever default is written, so only kind 0 reaches the account
        // branch and every other value lands here.
        switch (kind) {
            default:
                DriverConsentUpdateActivity activity = (DriverConsentUpdateActivity) this.activity;
                List<BillingCustomerContractDto> contractDtos = activity.billingAccountService.getContracts();
                // Only the first contract is used. With no contracts, billingContractDto keeps
                // whatever it held before rather than being cleared.
                if (contractDtos != null && !contractDtos.isEmpty()) {
                    activity.billingContractDto = contractDtos.get(0);
                }
                activity.profilingContainer.setVisibility
                        (activity.consentPresets.profilingNeedsConsent ? View.VISIBLE : View.GONE);
                activity.profiling.setChecked(activity.consentPresets.acceptedProfiling);

                //if required, add asterisk
                ValidationPostfixUtil.applyRequiredMarkers(false, activity.profilingText);
                if (activity.consentPresets.profilingRequired) {
                    ValidationPostfixUtil.applyRequiredMarkers(true, activity.profilingText);
                }

                activity.agreementContainer.setVisibility(activity.consentPresets.termsNeedConsent ? View.VISIBLE : View.GONE);
                // Without a contract, termsText is null and the fallback below builds it.
                String termsText = activity.billingContractDto != null ? StringUtil.linkifyTermsAndConditions(activity.billingContractDto.getTermsAgreementText(),
                        activity.billingContractDto.getExternalTermsAndConditionsURL(),
                        activity.billingContractDto.getExternalTermsOfServiceURL()) : null;

                // The fallback fills the terms-of-service resource template with two links: the
                // default terms link and the privacy policy link read from the APP_SERVER
                // configuration. MultiLangUtil narrows each link to one localized segment.
                if (!ObjUtil.isNotEmpty(termsText)) {
                    String termsOfServiceTemplate = activity.getString(R.string.dialog_otp_terms_of_service_and_privacy);
                    termsText = StringUtil.linkifyLegalText(
                            activity,
                            termsOfServiceTemplate,
                            MultiLangUtil.selectLocalizedSegmentFromLocator(activity.configurationManager.getDefaultTermsAndConditionsLink(),
                                    activity.systemServiceLocator, activity.driverServiceLocator),
                            MultiLangUtil.selectLocalizedSegmentFromLocator(
                                    activity.configurationManager.getString(ConfigurationParamType.APP_SERVER,
                                            "defaultPrivacyPolicyMobileLink"),
                                    activity.systemServiceLocator, activity.driverServiceLocator));
                }
                // The asterisk is added after the fallback, so a required consent is marked
                // whichever source produced the text.
                if (activity.consentPresets.termsRequired) {
                    termsText = ValidationPostfixUtil.toggleAsterisk(termsText, true);
                }
                activity.agreementText.setText(HtmlCompat.fromHtml(termsText, HtmlCompat.FROM_HTML_MODE_LEGACY));
                // LinkMovementMethod makes the links inside the HTML text respond to taps.
                activity.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
                // The agreement box always starts unchecked, while the profiling and marketing
                // boxes restore their preset values.
                activity.agreement.setChecked(false);

                // The marketing label changes only when the contract has non-empty opt-in text;
                // otherwise the layout's own text stays.
                if (activity.billingContractDto != null) {
                    String marketingOptInText = activity.billingContractDto.getMarketingOptInText();
                    if (ObjUtil.isNotEmpty(marketingOptInText)) {
                        activity.marketingText.setText(marketingOptInText);
                    }
                }

                activity.marketingContainer.setVisibility(activity.consentPresets.showMarketingPreference ? View.VISIBLE
                        : View.GONE);
                activity.marketing.setChecked(activity.consentPresets.subscribedToEmailUpdates);

                // A new Validator bound to this activity is created on each successful load, and
                // DriverConsentValidationListener receives its results.
                activity.validator = new Validator(activity);
                activity.validator.setValidationListener(new DriverConsentValidationListener(activity));

                // One handler is shared by the agreement and profiling boxes; the marketing box
                // gets no listener here.
                CheckedChangeHandler checkboxListener =
                        new CheckedChangeHandler(activity, 4);

                activity.agreement.setOnCheckedChangeListener(checkboxListener);
                activity.profiling.setOnCheckedChangeListener(checkboxListener);

                DriverConsentUpdateActivity.DriverConsentPresets consentPresets = activity.consentPresets;
                // The button starts enabled only when terms need no consent and profiling either
                // needs none or is already accepted. For example, termsNeedConsent false,
                // profilingNeedsConsent true and acceptedProfiling false gives false, and
                // acceptedProfiling true gives true. termsNeedConsent true always gives false,
                // since the agreement box was just unchecked.
                boolean enable = (!consentPresets.termsNeedConsent && !(consentPresets.profilingNeedsConsent && !consentPresets.acceptedProfiling));
                activity.agreeButton.setEnabled(enable);

                // Kind 1 of ActionClickListener sends the consent update.
                activity.agreeButton.setOnClickListener(new ActionClickListener(activity, 1));

                break;
            case 0:
                AccountPageActivity accountActivity = (AccountPageActivity) this.activity;

                // Without a serviceLocator, nothing on the account page is touched.
                if (accountActivity.serviceLocator != null) {
                    accountActivity.refreshAccountViews();

                    List<BillingCustomerContractDto> plans = accountActivity.serviceLocator.customerBillingAccountService.getContracts();

                    boolean showSimplePlansContract = accountActivity.serviceLocator.configurationManager.
                            getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showSimplePlanContract",false);

                    boolean showFullPricingDetails = accountActivity.serviceLocator.configurationManager.
                            getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showFullPriceDetailsButton", false);

                    boolean showOnlyPricingDetails = accountActivity.serviceLocator.configurationManager.
                            getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showOnlyPriceDetailsButton",false);

                    // allowWithoutPayment comes only from the first plan and stays false when
                    // there are no plans.
                    boolean allowWithoutPayment = false;
                    if (plans != null && !plans.isEmpty()) {
                        allowWithoutPayment = plans.get(0).getBillingPlanAllowSelectionWithoutPaymentMethod();
                    }

                    // The slider is built unless the simple-plan flag and allowWithoutPayment are
                    // both true, in which case only the slider container is hidden. For example,
                    // flag true with allowWithoutPayment false still builds the slider.
                    if (!showSimplePlansContract || !allowWithoutPayment) {
                        AuthenticationService authService = accountActivity.systemServiceLocator.authenticationService;
                        WalletDto walletDto = accountActivity.serviceLocator.customerBillingAccountService.getWallet();
                        boolean userContractCandidate = authService.isNonPayingCustomer();
                        // Old slides are removed first, so repeated loads do not stack duplicates.
                        accountActivity.sliderLayout.removeAllSliders();

                        Currency currency = accountActivity.serviceLocator.customerBillingAccountService.getCurrency();

                        int activeContracts = 0;
                        List<CustomerContractSliderView> sliderViewPlans = new ArrayList<>();
                        for (BillingCustomerContractDto plan : plans) {
                            // Only ACTIVE contracts become slides, and activeContracts counts them
                            // for the visibility rules below.
                            if (plan.getContractStatus() == ContractStatus.ACTIVE) {
                                CustomerContractSliderView view = new CustomerContractSliderView(accountActivity);
                                // These defaults are set before injection; setHideTermFields and
                                // setReadOnly below overwrite them.
                                view.setReadOnly(false);
                                view.setHideTermFields(false);
                                view.contract = plan;
                                view.currency = currency;
                                ZalvadexApplication.getApplicationComponent(accountActivity).inject(view);
                                // The pricing toggle appears when either pricing flag is on, and
                                // each slide's DispatchClickListener carries its own plan.
                                boolean showPricing = showFullPricingDetails || showOnlyPricingDetails;
                                DispatchClickListener priceDetailsListener = new DispatchClickListener(2, accountActivity, plan);
                                view.setShowPricingToggle(showPricing);
                                view.setPricingClickListener(priceDetailsListener);
                                // prepaid contracts may hide their fields
                                view.setHideTermFields(plan.getBillingPlanBalanceType() == BalanceType.PRE_PAID
                                        && accountActivity.serviceLocator.configurationManager.getBoolean(
                                        ConfigurationParamType.DRIVER_PORTAL, "hidePrepaidContractFields", false));
                                // Slides are read-only exactly when the simple-plan flag is on.
                                view.setReadOnly(showSimplePlansContract);
                                sliderViewPlans.add(view);
                                activeContracts++;
                            }
                        }
                        accountActivity.sliderLayout.addSliders(sliderViewPlans);
                        // The tag holds the active count as an Integer.
                        // TerminateContractClickListener reads it back to tell whether the plan
                        // being terminated is the only one.
                        accountActivity.sliderLayout.setTag(activeContracts);

                        Resources resources = accountActivity.getResources();
                        PagerIndicator pagerIndicator = accountActivity.sliderLayout.getPagerIndicator();
                        //set shape and size
                        pagerIndicator.setSelectedIndicatorSize(8, 8, PagerIndicator.Unit.DP);
                        pagerIndicator.setUnselectedIndicatorSize(8, 8, PagerIndicator.Unit.DP);
                        pagerIndicator.setIndicatorColors(
                                resources.getColor(R.color.pager_indicator_selected),
                                resources.getColor(R.color.pager_indicator_unselected));
                        pagerIndicator.setDefaultIndicatorShape(PagerIndicator.Shape.Oval);

                        pagerIndicator.setGravity(Gravity.CENTER);
                        pagerIndicator.setPadding(0, (int) KotlinUtilsKt.dpToPixels((8), accountActivity), 0, 0);
                        pagerIndicator.redraw();

                        // The no-plans text and the slider are never shown together: zero active
                        // contracts shows the text, and any other count shows the slider.
                        accountActivity.noPlansText.setVisibility(activeContracts == 0 ? View.VISIBLE : View.GONE);
                        accountActivity.sliderLayout.setVisibility(activeContracts == 0 ? View.GONE : View.VISIBLE);
                        accountActivity.sliderPagerIndicator.setIndicatorColors(
                                accountActivity.getResources().getColor(R.color.pager_indicator_selected),
                                accountActivity.getResources().getColor(R.color.pager_indicator_unselected));

                        // With one slide or none there is nothing to page to, so the indicator and
                        // swiping are both off.
                        pagerIndicator.setVisibility(activeContracts > 1 ? View.VISIBLE : View.GONE);
                        if (activeContracts > 1) {
                            accountActivity.sliderLayout.viewPager.setScrollingEnabled(true);
                        } else {
                            accountActivity.sliderLayout.viewPager.setScrollingEnabled(false);
                        }

                        boolean canAddPlan = accountActivity.serviceLocator.configurationManager
                                .getBoolean(ConfigurationParamType.INTERNAL_BILLING_SERVER, "allowDriverSelfServiceAddPlan", false);

                        int maxNumOfPlans = accountActivity.serviceLocator.configurationManager
                                .getIntValue(ConfigurationParamType.DRIVER_PORTAL, "maximumPlansPerDriver", 0);

                        // When showAdd is true, the subscribe button is hidden. That happens when
                        // the user is not a non-paying customer, when self-service adding is off,
                        // or when a positive maximum has been reached. For example, a maximum of 2
                        // with 2 active contracts hides it, while a maximum of 0 sets no limit.
                        boolean showAdd = !userContractCandidate || !canAddPlan || (maxNumOfPlans > 0 && activeContracts >= maxNumOfPlans);

                        accountActivity.subscribeButton.setVisibility
                                (showAdd ? View.GONE : View.VISIBLE);

                        boolean canRemovePlan = accountActivity.serviceLocator.configurationManager
                                .getBoolean(ConfigurationParamType.INTERNAL_BILLING_SERVER, "allowSelfServiceUnSubscribePlan", false);
                        // The remove button needs the configuration flag, a non-paying customer
                        // and at least one active contract.
                        if (canRemovePlan) {
                            accountActivity.removePlanButton.setVisibility(userContractCandidate && activeContracts > 0 ? View.VISIBLE : View.GONE);
                        } else {
                            accountActivity.removePlanButton.setVisibility(View.GONE);
                        }

                        if (accountActivity.saveMenuItem != null && accountActivity.saveMenuItem.isVisible() && walletDto != null &&
                                AccountPageActivity.isPrePaid(walletDto)) {
                            accountActivity.saveMenuItem.setVisible(true);
                        }

                        // The scroll runnable is posted with a 100 ms delay, and only when the
                        // slider is shown.
                        if (accountActivity.sliderLayout.getVisibility() == View.VISIBLE) {
                            accountActivity.rootScroll.postDelayed(new RootScrollLayoutRunnable(accountActivity), 100);
                        }
                    } else {
                        accountActivity.sliderContainer.setVisibility(View.GONE);
                    }

                    //swap plan - only if data contain billing info and the feature flag is on
                    boolean allowSwapPlan = accountActivity.sliderLayout.getSlideCount() > 0
                            && accountActivity.systemServiceLocator.authenticationService.isNonPayingCustomer()
                            && ObjUtil.isTrue(accountActivity.serviceLocator.configurationManager.getBoolean
                            (ConfigurationParamType.DRIVER_PORTAL, "allowDriverSwapPlan", false));
                    accountActivity.swapButton.setVisibility(allowSwapPlan ? View.VISIBLE : View.GONE);
                }

                break;
        }
    }

    @Override
    public void onError(ErrorType error, String message) {
        // Whatever the kind, errors are reported on a CouponActivity: the progress indicator is
        // dismissed and the coupon field shows the error type's localized name.
        final CouponActivity couponActivity = (CouponActivity) this.activity;
        ((AndroidApplicationDisplayFactory) couponActivity.systemServiceLocator.applicationDisplayFactory).dismissProgress();
        couponActivity.couponIn.setError(EnumUtil.getLocalizedName(couponActivity, error));
    }

}
