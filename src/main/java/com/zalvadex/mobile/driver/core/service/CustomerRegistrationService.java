/*
 * Deprecated base for the customer registration flow. It declares steps for collecting customer
 * details, choosing and checking a billing plan, loading currencies, checking a VIN, and
 * submitting or resetting the registration, and subclasses supply the behaviour. Its public
 * service fields are filled by CustomerRegistrationService_MembersInjector rather than a
 * constructor, so subclasses can rely on them only after injection.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.service.TokenService;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

@Deprecated
public abstract class CustomerRegistrationService {
   public AuthenticationService authenticationService;
   public BillingSPGlobalProductPricesService billingProductPricesService;
   public ConfigurationManager configurationManager;
   public DriverPreferencesService driverPreferencesService;
   public PaymentGatewayService paymentGatewayService;
   public PaymentMethodService paymentMethodService;
   public TokenService tokenService;

   public abstract void submitRegistration();

   public abstract void preRegisterCustomerDetail();

   public abstract Long getCustomerId();

   public abstract Currency getCurrency();

   public abstract void loadBillingPlans();

   /**
    * Returns nothing; any result is delivered through the Long-typed callback.
    */
   public abstract void validatePlanEligibility(Long id, String value, SimpleApiCallback<Long> callback);

   public abstract void resetRegistration();

   public abstract void saveCustomerDetails(CustomerDetailDto customerDetail, String value);

   public abstract void selectBillingPlan(BillingPlanDto billingPlan);

   public abstract void prepareActivation();

   public abstract void loadCurrencies(SimpleApiCallback<CustomerRegistrationService.SyncRegisterResult> callback);

   public abstract void validateVinNumber(String vinNumber);

   /**
    * This is an inner class, not a static one, so each SyncRegisterResult needs an enclosing
    * CustomerRegistrationService instance to be created. The no-argument constructor leaves
    * errorType and message null.
    */
   public class SyncRegisterResult {
      public ErrorType errorType;
      public String message;

      public SyncRegisterResult(ErrorType errorType) {
         this.errorType = errorType;
      }

      public SyncRegisterResult() {
      }
   }
}
