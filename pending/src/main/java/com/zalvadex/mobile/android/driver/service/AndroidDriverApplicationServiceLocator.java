package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.android.paymentMethods.braintree.BrainTreeGatewayService;
import com.zalvadex.mobile.android.paymentMethods.stripe.StripeGatewayService;
import com.zalvadex.mobile.core.event.LoginEvent;
import com.zalvadex.mobile.core.model.LoginStatus;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.service.AbstractDriverApplicationServiceLocator;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceOld;
import com.zalvadex.mobile.driver.core.service.CouponService;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;
import com.zalvadex.mobile.driver.core.service.StateService;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;
import com.squareup.picasso.Picasso;

import java.util.Map;

import javax.inject.Singleton;

import net.engio.mbassy.listener.Handler;

/**
 * Single app-wide holder of the Android driver services. It also drops every per-user cache when a
 * login or logout succeeds, so data loaded for the previous account is not served to the next one.
 */
@Singleton
public class AndroidDriverApplicationServiceLocator extends AbstractDriverApplicationServiceLocator {

    public NavigatorService navigatorService;

    public PaymentGatewayService paymentGatewayService;

    public PaymentMethodService paymentMethodService;

    public BrainTreeGatewayService brainTreeGatewayService;

    public StripeGatewayService stripeGatewayService;

    public DriverPreferencesService driverPreferencesService;

    public StateService stateService;

    public BillingSPGlobalProductPricesService billingSPGlobalProductPricesService;

    public CarModelManufacturerServiceOld carModelManufacturerServiceOld;

    public CustomerBillingAccountService customerBillingAccountService;

    public CustomerRegistrationService customerRegistrationService;

    public CouponService couponService;

    public Picasso picasso;


    public AndroidDriverApplicationServiceLocator(AndroidSystemServiceLocator systemServiceLocator) {
        super(systemServiceLocator);
    }

    /**
     * Receives LoginEvent from the MBassador bus. Only LOGIN_SUCCESS and LOGOUT_SUCCESS trigger
     * the wipe; any other status leaves all caches as they are.
     */
    @Handler
    public void onLogin(LoginEvent loginEvent) {
        if (loginEvent.status == LoginStatus.LOGOUT_SUCCESS || loginEvent.status == LoginStatus.LOGIN_SUCCESS) {
            ApiService apiService = systemServiceLocator.apiService;
            apiService.customerApi.clear();
            apiService.customerCarApi.clear();
            apiService.carModelApi.clear();
            apiService.chargerApi.clear();
            apiService.siteApi.clear();
            apiService.sessionApi.clear();
            apiService.billingPlanApi.clear();
            apiService.billingAccountApi.clear();
            apiService.paymentMethodApi.clear();
            apiService.paymentApi.clear();
            apiService.reservationApi.clear();
            apiService.couponApi.clear();
            apiService.issueApi.clear();
            apiService.configurationApi.clear();
            apiService.stateApi.clear();
            apiService.pricesApi.clear();
            apiService.registrationApi.clear();
            apiService.installationApi.clear();
            apiService.notificationApi.clear();
            // These cache maps may be unset, hence the null checks. Clearing keeps the same map
            // instance rather than replacing it.
            Map brandsSites = brandsSitesCache.entries;
            if (brandsSites != null) {
                brandsSites.clear();
            }
            Map appDriverEntries = appDriverCache.entries;
            if (appDriverEntries != null) {
                appDriverEntries.clear();
            }
            ObjUtil.clearSafely(customerCarService.cache);
            ObjUtil.clearSafely(customerInstallationService.cache);
            ObjUtil.clearSafely(customerPaymentService.cache);
            Map planCache = billingPlanService.planCache;
            if (planCache != null) {
                planCache.clear();
            }
            ObjUtil.clearSafely(billingPlanService.customerPlans);
            ObjUtil.clearSafely(billingPlanService.availablePlans);
            ObjUtil.clearSafely(billingPlanService.planPrices);
            ObjUtil.clearSafely(issuesService.cache);
            // Nulling both configuration objects means the next reader sees no configuration
            // rather than the previous account's.
            configurationManager.configuration = null;
            configurationManager.siteConfiguration = null;
            reservationService.cache.clear();
            // These casts require the injected services to be the Android implementations. Any
            // other implementation throws ClassCastException here, after the caches above are
            // already cleared.
            ObjUtil.clearSafely(((AndroidPaymentMethodService) paymentMethodService).paymentMethods);
            // Writes the default map and station-filter preferences back on every successful login
            // or logout.
            driverPreferencesService.clear();
            ((AndroidBillingSPGlobalProductPricesService) billingSPGlobalProductPricesService).productPrices = null;
            ((AndroidCustomerBillingAccountService) customerBillingAccountService).billingAccount = null;
            // resetRegistration runs while registrationRequest still holds the previous request;
            // the request is dropped only afterwards.
            AndroidCustomerRegistrationService registrationService = (AndroidCustomerRegistrationService) customerRegistrationService;
            registrationService.resetRegistration();
            registrationService.registrationRequest = null;
        }
    }

}
