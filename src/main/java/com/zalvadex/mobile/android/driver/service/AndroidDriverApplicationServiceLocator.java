/*
 * Holds the driver app's service objects as public fields and, on each successful login or logout,
 * resets the state shared between sessions. The constructor only passes the system locator to the
 * base class, and the fields declared here are not assigned in this class. onLogin first cancels
 * outstanding requests on each API client it names. It then empties the cached collections of
 * several inherited services, drops the configuration, price and billing data, resets the driver
 * preferences and restarts the registration flow. Several steps cast a field to its Android
 * implementation, so each of those fields must hold that subclass.
 */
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

@Singleton
public class AndroidDriverApplicationServiceLocator extends AbstractDriverApplicationServiceLocator {

    /**
     * These public fields are not assigned in this class; onLogin dereferences
     * paymentMethodService, driverPreferencesService, billingSPGlobalProductPricesService,
     * customerBillingAccountService and customerRegistrationService, so each must be set before
     * the first login or logout event arrives.
     */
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


    /**
     * The base class keeps the system locator, which is where onLogin reaches apiService through
     * androidSystemServiceLocator.
     */
    public AndroidDriverApplicationServiceLocator(AndroidSystemServiceLocator systemServiceLocator) {
        super(systemServiceLocator);
    }

    /**
     * Receives LoginEvent from the MBassador bus. Only LOGIN_SUCCESS and LOGOUT_SUCCESS trigger
     * the wipe; any other status leaves all caches as they are. It runs before the other login
     * handlers, so the calls it cancels are never the ones they start.
     */
    @Handler(priority = 1)
    public void onLogin(LoginEvent loginEvent) {
        if (loginEvent.status == LoginStatus.LOGOUT_SUCCESS || loginEvent.status == LoginStatus.LOGIN_SUCCESS) {
            // Every listed client is cancelled before any cache is emptied, so requests started
            // for the previous session are not left pending while their target caches are cleared.
            ApiService apiService = androidSystemServiceLocator.apiService;
            apiService.customerDetailsApi.cancelAllCalls();
            apiService.customerCarsApi.cancelAllCalls();
            apiService.carModelManufacturersApi.cancelAllCalls();
            apiService.stationsApi.cancelAllCalls();
            apiService.sitesApi.cancelAllCalls();
            apiService.billingPlansApi.cancelAllCalls();
            apiService.walletsApi.cancelAllCalls();
            apiService.paymentMethodsApi.cancelAllCalls();
            apiService.clearingHouseApi.cancelAllCalls();
            apiService.reservationApi.cancelAllCalls();
            apiService.couponApi.cancelAllCalls();
            apiService.issuesApi.cancelAllCalls();
            apiService.statesApi.cancelAllCalls();
            apiService.customerRegistrationApi.cancelAllCalls();
            // These cache maps and lists may be unset, hence the null checks. Clearing keeps the
            // same instance rather than replacing it.
            if (customerCarService.carList != null) {
                customerCarService.carList.clear();
            }
            if (customerDetailService.customers != null) {
                customerDetailService.customers.clear();
            }
            if (billingPlanService.plansByKey != null) {
                billingPlanService.plansByKey.clear();
            }
            if (billingPlanService.customerContracts != null) {
                billingPlanService.customerContracts.clear();
            }
            if (billingPlanService.availablePlans != null) {
                billingPlanService.availablePlans.clear();
            }
            // Both configuration references are set to null rather than emptied, so readers see no
            // configuration until one is loaded again.
            configurationManager.defaultConfiguration = null;
            configurationManager.overrideConfiguration = null;
            reservationService.reservations.clear();
            ((AndroidPaymentMethodService) paymentMethodService).cards.clear();
            // Resets persisted filter and display preferences to their defaults instead of
            // deleting them; OTP data and some cached flags are left as they are.
            driverPreferencesService.clear();
            ((AndroidBillingSPGlobalProductPricesService) billingSPGlobalProductPricesService).prices = null;
            ((AndroidCustomerBillingAccountService) customerBillingAccountService).billingAccountData = null;
            // resetRegistration runs while registrationForm still holds the previous request;
            // the form is dropped only afterwards.
            AndroidCustomerRegistrationService registrationService = (AndroidCustomerRegistrationService) customerRegistrationService;
            registrationService.resetRegistration();
            registrationService.registrationForm = null;
        }
    }

}
