/*
 * Shows the driver's billing wallet and lets them edit auto-charge and monthly usage limit
 * settings. onCreate injects services, binds views, and sets up the wallet currency, the top-up
 * range hint, the minimum-threshold validator and default values from product prices. onResume
 * then calls fetchBillingAccount, which asks the billing account service to reload the wallet.
 * Results arrive as bus events in onWalletServiceEvent and onBillingPlanServiceEvent, which toggle
 * progress, show toasts and call refreshAccountViews to redraw everything from the service's
 * wallet. The save menu item is created in onCreateOptionsMenu and shown or hidden by
 * refreshAccountViews; it copies the edited values into a cloned wallet and passes it to
 * updateWallet only after validation.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.driver.service.AndroidBillingSPGlobalProductPricesService;
import com.zalvadex.mobile.android.driver.service.AndroidCustomerBillingAccountService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.view.DispatchClickListener;
import com.zalvadex.mobile.android.driver.view.material.LottieProgressView;
import com.zalvadex.mobile.android.driver.view.material.Material3CurrencyInputEditText;
import com.zalvadex.mobile.android.slider.layout.SliderLayout;
import com.zalvadex.mobile.android.slider.layout.indicator.PagerIndicator;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.billing.BillingSPGlobalProductPricesDto;
import com.zalvadex.mobile.core.model.api.billing.CustomerBillingAccountDataDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationMap;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.user.WalletDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.BillingPlanServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerBillingAccountServiceEvent;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.zalvadex.mobile.libraries.model.api.enums.BalanceType;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.rengwuxian.materialedittext.validation.METValidator;

import app.ui.listeners.CheckedChangeHandler;
import app.zalvadex.ui.AccountPlanClickListener;

import java.math.BigDecimal;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class AccountPageActivity extends ApiAwareActionBarActivity {

    /**
     * TerminateContractEtfListener compares the early termination fee against this value, so a fee
     * must be above zero to be presented as a fee.
     */
    public static final int DEFAULT_INT = 0;
    /**
     * Supplies every service this screen uses. It is filled by the inject call in onCreate and set
     * to null in onDestroy.
     */
    @Inject
    public AndroidDriverApplicationServiceLocator serviceLocator;

    /**
     * refreshAccountViews calls forceLayout on this after changing section visibilities, and
     * RootScrollLayoutRunnable compares its first child's height with the slider container's
     * bottom.
     */
    @BindView(R.id.activity_account_root_scroll)
    ScrollView rootScroll;

    /**
     * refreshAccountViews sets this visible on every run, and no code in this class hides it.
     */
    @BindView(R.id.activity_account_details_container)
    View accountDetailsContainer;



    @BindView(R.id.activity_account_balance)
    public TextView accountBalanceText;
    @BindView(R.id.activity_account_balance_type)
    public View balanceTypeLabel;
    @BindView(R.id.activity_account_top_up)
    public MaterialButton topUpButton;
    @BindView(R.id.activity_account_top_up_group)
    public LinearLayout accountBalanceContainer;

    @BindView(R.id.account_anniversary_day_container)
    public ViewGroup anniversaryDayContainer;
    @BindView(R.id.account_anniversary_day)
    public TextView anniversaryDayText;
    @BindView(R.id.account_new_anniversary_day)
    public TextView newAnniversaryDayText;

    @BindView(R.id.account_credit_container)
    public ViewGroup accountCreditContainer;
    @BindView(R.id.activity_account_credit)
    public TextView accountCreditText;

    @BindView(R.id.activity_account_number_container)
    public ViewGroup accountNumberContainer;
    @BindView(R.id.activity_account_number)
    public TextView accountNumberText;



    @BindView(R.id.activity_account_limits_settings)
    public LinearLayout limitsSettingsContainer;

    @BindView(R.id.account_credit_limit_container)
    public View monthlyCreditUsedLayout;
    @BindView(R.id.activity_account_usage_limit)
    public TextView monthlyCreditUsedText;

    @BindView(R.id.account_usage_limit_container)
    public ViewGroup monthlyUsageLimitLayout;
    /**
     * On save, its raw value becomes the wallet's monthly credit limit. It is editable only for
     * non-paying customers.
     */
    @BindView(R.id.activity_account_monthly_usage_limit_text)
    public Material3CurrencyInputEditText monthlyUsageLimitText;



    @BindView(R.id.zone_payment_auto_charge_container)
    public LinearLayout autoChargeContainer;
    @BindView(R.id.activity_configure_auto_charge_value)
    public LinearLayout autoChargeValueContainer;
    @BindView(R.id.account_auto_charge_switch)
    public MaterialSwitch autoChargeSwitch;
    /**
     * On save, its raw value becomes the wallet's auto-charge threshold. It carries the pay-as-go
     * minimum validator and a helper text showing the configured top-up range.
     */
    @BindView(R.id.account_auto_charge_value)
    public Material3CurrencyInputEditText autoChargeThreshold;
    /**
     * On save, its raw value becomes the wallet's auto-charge value, but only if it lies within
     * the configured minimum and maximum top-up amounts.
     */
    @BindView(R.id.activity_configure_auto_charge_range_value)
    public Material3CurrencyInputEditText autoChargeValue;






    @BindView(R.id.activity_account_subscribe)
    public MaterialButton subscribeButton;
    @BindView(R.id.activity_account_swap)
    public MaterialButton swapButton;
    @BindView(R.id.activity_account_remove_plan)
    public MaterialButton removePlanButton;
    @BindView(R.id.activity_account_plans_progress)
    public LottieProgressView plansProgressBar;
    @BindView(R.id.zone_payment_pager)
    public SliderLayout sliderLayout;
    @BindView(R.id.zone_payment_pager_indicator)
    public PagerIndicator sliderPagerIndicator;
    @BindView(R.id.zone_payment_plans_container)
    public ViewGroup sliderContainer;
    /**
     * Stays null until onCreateOptionsMenu inflates the menu, which is why refreshAccountViews
     * checks it for null. It starts hidden.
     */
    public MenuItem saveMenuItem;
    /**
     * Pay-as-go threshold charge for the wallet currency, read once in onCreate. The validator
     * reads this field each time it runs, and a null value means no validator is added.
     */
    public BigDecimal payAsGoMinimum;
    @BindView(R.id.zone_payment_no_plans_text)
    public TextView noPlansText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getAllowed() returns true, setup ends right after the superclass call, so no
        // injection, layout inflation or view binding takes place and those fields stay null.
        if (getAllowed()) {
            return;
        }
        // Injection has to come before the first use of serviceLocator a few lines below.
        ApplicationComponentHolder.getComponent().inject(this);
        setContentView(R.layout.activity_account_page);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        setTitle(R.string.menu_item_account);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        final Currency walletCurrency = serviceLocator.customerBillingAccountService.getCurrency();
        // Zero amounts in the wallet currency act as placeholders until refreshAccountViews writes
        // the real values once the wallet has loaded.
        accountBalanceText.setText(CurrencyUtils.formatPrice(this, BigDecimal.ZERO, walletCurrency, false));
        accountCreditText.setText(CurrencyUtils.formatPrice(this, BigDecimal.ZERO, walletCurrency, false));
        // All three editable amount fields get the wallet currency before any text is placed in
        // them.
        monthlyUsageLimitText.setLocale(walletCurrency);
        autoChargeThreshold.setLocale(walletCurrency);
        autoChargeValue.setLocale(walletCurrency);
        final Double billingMaxTopAmount;
        final Double billingMinTopAmount;

        // Both top-up limits come from the INTERNAL_BILLING_SERVER map in the configuration. Each
        // limit is null when the configuration or that map is absent.
        final ConfigurationMap billingServerConfgurationMap = serviceLocator.configurationManager.getConfiguration() != null
                ? (ConfigurationMap) serviceLocator.configurationManager.getConfiguration().getProperties().get(ConfigurationParamType.INTERNAL_BILLING_SERVER)
                : null;
        if (billingServerConfgurationMap != null) {
            billingMaxTopAmount = billingServerConfgurationMap.getDouble("billingMaxTopAmount");
        } else {
            billingMaxTopAmount = null;
        }
        if (serviceLocator.configurationManager.getConfiguration() != null) {
            final ConfigurationMap minConfigurationMap = (ConfigurationMap) serviceLocator.configurationManager.getConfiguration().getProperties().get(ConfigurationParamType.INTERNAL_BILLING_SERVER);
            billingMinTopAmount = minConfigurationMap != null ? minConfigurationMap.getDouble("billingMinTopAmount") : null;
        } else {
            billingMinTopAmount = null;
        }
        // A missing limit shows as zero in the hint. For example, with only a maximum of 500
        // configured, the hint shows a range from 0 to 500 in the wallet currency.
        autoChargeThreshold.setHelperText(getString(R.string.activity_account_dialog_top_up_content_range,
                CurrencyUtils.formatWholePrice(new BigDecimal(billingMinTopAmount == null ? 0.0 : billingMinTopAmount), walletCurrency),
                CurrencyUtils.formatWholePrice(new BigDecimal(billingMaxTopAmount == null ? 0.0 : billingMaxTopAmount), walletCurrency)));

        //Adding validator for pay as go contract
        payAsGoMinimum = ((AndroidBillingSPGlobalProductPricesService) serviceLocator.billingSPGlobalProductPricesService).getThresholdCharge(walletCurrency);
        // If no minimum is configured for this currency, the threshold field gets no minimum
        // validator.
        if (payAsGoMinimum != null) {
            String billingTresholdValidationMessage = getResources().getString(R.string.view_pay_as_go_min_validation_error, CurrencyUtils.formatPrice(this, payAsGoMinimum, walletCurrency, false));
            METValidator minThresholdValidator = new METValidator(billingTresholdValidationMessage) {
                @Override
                public boolean isValid(CharSequence editable, boolean isEmpty) {
                    // if empty it's someone else responsibility...
                    if (isEmpty) {
                        return true;
                    }
                    try {
                        final String editableString = editable.toString();
                        // Every non-digit character, including currency symbols, spaces and
                        // separators, is removed before parsing. For example, "25 €" becomes "25",
                        // which passes against a minimum of 20 and fails against 30.
                        final String digitsOnly = editableString.replaceAll("[^0-9]", "");
                        // If nothing is left after stripping, as with text made only of symbols,
                        // the empty string throws NumberFormatException and the value is rejected.
                        BigDecimal enteredBigDecimal = new BigDecimal(digitsOnly);
                        if (enteredBigDecimal.compareTo(payAsGoMinimum) >= 0) {
                            return true;
                        }
                    } catch (NumberFormatException ex) {
                       return false;
                    }
                    return false;
                }
            };
            autoChargeThreshold.validators.add(minThresholdValidator);
        }

        autoChargeSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this, 2));

        // Product-price defaults prefill the auto-charge fields. refreshAccountViews later
        // replaces them, but only with wallet values whose integer part is above zero.
        final BillingSPGlobalProductPricesDto productPrices = ((AndroidBillingSPGlobalProductPricesService) serviceLocator.billingSPGlobalProductPricesService).getPricesForCurrency(walletCurrency);
        if (productPrices != null) {
            if (productPrices.getAutomaticTopUpThreshold() != null) {
                autoChargeThreshold.setText(CurrencyUtils.formatWholePrice(productPrices.getAutomaticTopUpThreshold(), walletCurrency));
            }
            if (productPrices.getAutomaticTopUpSum() != null) {
                autoChargeValue.setText(CurrencyUtils.formatWholePrice(productPrices.getAutomaticTopUpSum(), walletCurrency));
            }
        }

        // Each button hands this activity to a separate listener object. The subscribe and swap
        // buttons share AccountPlanClickListener and differ only in the integer passed to it.
        topUpButton.setOnClickListener(new DispatchClickListener(1, this, walletCurrency));
        subscribeButton.setOnClickListener(new AccountPlanClickListener(this, 0));
        swapButton.setOnClickListener(new AccountPlanClickListener(this, 1));
        removePlanButton.setOnClickListener(new AccountEndContractClickListener(this, walletCurrency));
        // Links the pager indicator to the plan slider so it follows the slider's pages.
        sliderLayout.setCustomIndicator(sliderPagerIndicator);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The wallet reloads on every resume, so changes made on other screens show when the user
        // comes back. onConnectivityRestored triggers the same reload after the connection
        // returns.
        fetchBillingAccount();
    }

    @Override
    public final boolean requiresAuth() {
        return true;
    }

    /**
     * Runs for billing plan events on the mbassy bus, with AliveObjectFilter applied to each
     * delivery. Only contract lookup progress and plan deletion are handled, and all other types
     * are ignored.
     */
    @Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onBillingPlanServiceEvent(final BillingPlanServiceEvent event) {
        final ApplicationDisplayFactory displayFactory = systemServiceLocator.applicationDisplayFactory;

        switch (event.type) {
            case FIND_CUSTOMER_CONTRACTS_BEGIN:
                plansProgressBar.setVisibility(View.VISIBLE);
                break;
            case FIND_CUSTOMER_CONTRACTS_END:
                plansProgressBar.setVisibility(View.GONE);
                break;
            case DELETE_CUSTOMER_PLAN_SUCCESS:
                // After a plan is deleted, the wallet is fetched again so that balances and
                // section visibilities reflect the change.
                fetchBillingAccount();
                String msg = getString(R.string.activity_account_terminate_success);
                // A positive amount on the event adds the early-termination-fee text to the
                // success message; otherwise the plain message is shown.
                if (ObjUtil.isPositive(event.amount)) {
                    msg = new StringBuilder(msg)
                            .append(getString(R.string.activity_account_terminate_success_etf))
                            .toString();
                }

                ((AndroidApplicationDisplayFactory) displayFactory).showShortToast(msg);
                break;
            default:
                break;
        }

    }

    @Override
    public final void onDestroy() {
        // After the superclass teardown, only the listed fields are cleared; the other bound views
        // keep their references. onCreateOptionsMenu guards several of the cleared fields with
        // null checks.
        super.onDestroy();
        accountBalanceText = null;
        autoChargeContainer = null;
        autoChargeValueContainer = null;
        autoChargeSwitch = null;
        autoChargeValue = null;
        autoChargeThreshold = null;
        topUpButton = null;
        sliderLayout = null;
        plansProgressBar = null;
        serviceLocator = null;
        saveMenuItem=null;
        noPlansText=null;
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // Only non-paying customers may edit the usage limit and auto-charge fields; for everyone
        // else, the fields below are disabled.
        final boolean isNonPayingCustomer = systemServiceLocator.authenticationService.isNonPayingCustomer();
        // Clearing first means that repeated calls to this method replace the save item instead of
        // adding a second one.
        menu.clear();
        getMenuInflater().inflate(R.menu.save_menu, menu);
        saveMenuItem = menu.findItem(R.id.save_menu_button);
        // The item stays hidden until refreshAccountViews decides, from the wallet and the
        // customer type, whether saving applies.
        saveMenuItem.setVisible(false);
        // Passes the API service's current online flag to the inherited connectivity handling.
        if(systemServiceLocator!=null)
            handleConnectivity(systemServiceLocator.apiService.online);
        if (monthlyUsageLimitText != null) {
            monthlyUsageLimitText.setEnabled(isNonPayingCustomer);
        }
        if (autoChargeSwitch != null) {
            autoChargeSwitch.setEnabled(isNonPayingCustomer);
        }
        if (autoChargeValue != null) {
            autoChargeValue.setEnabled(isNonPayingCustomer);
        }
        if (autoChargeThreshold != null) {
            autoChargeThreshold.setEnabled(isNonPayingCustomer);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow in the action bar acts like the Back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.save_menu_button:
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.account_save_button_click);
                // Edits go onto the wallet clone and reach the service only through updateWallet
                // after validation passes. An early return leaves the service wallet untouched.
                final boolean isAutoChargeOn = autoChargeSwitch.isChecked();
                final CustomerBillingAccountService billingAccountService = serviceLocator.customerBillingAccountService;
                final WalletDto wallet = billingAccountService.getWallet().clone();
                if (isAutoChargeOn) {
                    boolean isSettingsValid = true;
                    //edit your auto charge values here
                    wallet.setAutoCharge(true);
                    // The threshold is written to the clone before validation. If validation
                    // fails, the clone is discarded, so this write has no effect.
                    wallet.setAutoChargeThreshold(BigDecimal.valueOf(autoChargeThreshold.getRawValue()));
                    BigDecimal autoChargeValueBigDecimalRawValue = BigDecimal.valueOf(autoChargeValue.getRawValue());

                    // This repeats the lookup from onCreate, so the save uses the configuration
                    // that is current when the button is clicked.
                    final Double billingMaxTopAmount;
                    final Double billingMinTopAmount;
                    final ConfigurationMap billingServerConfgurationMap = serviceLocator.configurationManager.getConfiguration() != null
                            ? (ConfigurationMap) serviceLocator.configurationManager.getConfiguration().getProperties().get(ConfigurationParamType.INTERNAL_BILLING_SERVER)
                            : null;
                    if (billingServerConfgurationMap != null) {
                        billingMaxTopAmount = billingServerConfgurationMap.getDouble("billingMaxTopAmount");
                    } else {
                        billingMaxTopAmount = null;
                    }
                    if (serviceLocator.configurationManager.getConfiguration() != null) {
                        final ConfigurationMap minConfigurationMap = (ConfigurationMap) serviceLocator.configurationManager.getConfiguration().getProperties().get(ConfigurationParamType.INTERNAL_BILLING_SERVER);
                        billingMinTopAmount = minConfigurationMap != null ? minConfigurationMap.getDouble("billingMinTopAmount") : null;
                    } else {
                        billingMinTopAmount = null;
                    }

                    // The range check runs only when both limits are configured. For example, with
                    // limits of 10 and 500, a value of 600 or 5 puts an error on the field, while
                    // 250 passes.
                    if (autoChargeValueBigDecimalRawValue != null &&
                            (billingMaxTopAmount != null && billingMinTopAmount != null)
                            && (autoChargeValueBigDecimalRawValue.doubleValue() < billingMinTopAmount || autoChargeValueBigDecimalRawValue.doubleValue() > billingMaxTopAmount)) {
                        autoChargeValue.setError(getString(R.string.activity_account_top_up_invalid_range));
                        isSettingsValid = false;
                    }

                    // The wallet's currency is mapped into Currency by enum name, and the result
                    // is null when the wallet has no currency.
                    Currency currency = billingAccountService.getWallet().getCurrency() != null ? Currency.valueOf(billingAccountService.getWallet().getCurrency().name()) : null;
                    // This local variable recomputes the minimum for the wallet's own currency and
                    // hides the field of the same name.
                    BigDecimal payAsGoMinimum = ((AndroidBillingSPGlobalProductPricesService) serviceLocator.billingSPGlobalProductPricesService).getThresholdCharge(currency);

                    // No minimum configured for this currency means nothing to validate against
                    if (payAsGoMinimum != null && BigDecimal.valueOf(autoChargeThreshold.getRawValue()).compareTo(payAsGoMinimum) < 0) {
                        String billingTresholdValidationMessage = getResources().getString(R.string.view_pay_as_go_min_validation_error, CurrencyUtils.formatPrice(this, payAsGoMinimum, currency, false));
                        autoChargeThreshold.setError(billingTresholdValidationMessage);
                        isSettingsValid = false;
                    }

                    // Both checks run before this return, so errors on the value and on the
                    // threshold can appear together. Returning true consumes the click without
                    // sending anything to the service.
                    if (!isSettingsValid) {
                        return true;
                    }

                    // The auto-charge value is copied only after both checks have passed.
                    wallet.setAutoChargeValue(autoChargeValueBigDecimalRawValue);
                } else {
                    // Turning auto charge off changes only the flag; the threshold and value keep
                    // whatever the cloned wallet already held.
                    wallet.setAutoCharge(false);
                }
                // The monthly limit is written in both branches, whatever the state of the switch.
                wallet.setMonthlyCreditLimit(BigDecimal.valueOf(monthlyUsageLimitText.getRawValue()));
                // Update the wallet to approve the changed data
                billingAccountService.updateWallet(wallet);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs for wallet service events on the bus, with AliveObjectFilter applied. Each BEGIN type
     * shows the progress indicator and each END type hides it, for lookup, update and top-up
     * alike.
     */
    @Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onWalletServiceEvent(final CustomerBillingAccountServiceEvent event) {
        final ApplicationDisplayFactory displayFactory = systemServiceLocator.applicationDisplayFactory;
        final ErrorMessage error = event.error;
        switch (event.type) {
            case FIND_WALLET_BEGIN:
                ((AndroidApplicationDisplayFactory) displayFactory).dismissAndShowProgress(this);
                break;
            // On a successful lookup, this handler only hides progress and does not redraw the
            // views itself.
            case FIND_WALLET_SUCCESS:
                ((AndroidApplicationDisplayFactory) displayFactory).dismissProgress();
                break;
            case FIND_WALLET_ERROR:
                final String findMsgError;
                // A consent error gets its localized enum text. Every other failure, including a
                // null error, gets the generic find message, and the screen then closes.
                if (error != null && error.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    findMsgError = EnumUtil.getLocalizedName(this, error.getErrorType());
                } else {
                    findMsgError = getString(R.string.activity_account_find_error);
                }
                ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(findMsgError);
                // No wallet no page!
                onBackPressed();
                break;
            case UPDATE_WALLET_BEGIN:
                ((AndroidApplicationDisplayFactory) displayFactory).dismissAndShowProgress(this);
                break;
            case UPDATE_WALLET_END:
                ((AndroidApplicationDisplayFactory) displayFactory).dismissProgress();
                break;
            // After a save succeeds, the views are redrawn from the service wallet before the
            // confirmation toast is shown.
            case UPDATE_WALLET_SUCCESS:
                refreshAccountViews();
                final String updatedMsg = getString(R.string.activity_account_update_success);
                ((AndroidApplicationDisplayFactory) displayFactory).showShortToast(updatedMsg);
                break;
            case UPDATE_WALLET_ERROR:
                final String errorMsg;
                if (error != null && error.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    errorMsg = EnumUtil.getLocalizedName(this, error.getErrorType());
                } else {
                    errorMsg = getString(R.string.activity_account_update_error);
                }
                ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(errorMsg);
                break;
            case TOP_UP_BEGIN:
                ((AndroidApplicationDisplayFactory) displayFactory).dismissAndShowProgress(this);
                break;
            case TOP_UP_END:
                ((AndroidApplicationDisplayFactory) displayFactory).dismissProgress();
                break;
            case TOP_UP_SUCCESS:
                // After a successful top-up, the views are redrawn so that the new balance shows.
                refreshAccountViews();
                final String topUpMsg = getString(R.string.activity_account_top_up_success);
                ((AndroidApplicationDisplayFactory) displayFactory).showShortToast(topUpMsg);
                break;
            case TOP_UP_ERROR:
                final String topUpErrorMsg;
                // Consents awaiting approval, an invalid card and an unexpected error each get
                // their own message. Any other type, a null type or a null error shows the network
                // error text.
                if(event.error != null && event.error.getErrorType() != null){
                    if(event.error.getErrorType()== ErrorType.DRIVER_MUST_APPROVE_CONSENTS){
                        topUpErrorMsg = EnumUtil.getLocalizedName(this, error.getErrorType());
                        ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(topUpErrorMsg);
                    } else if(event.error.getErrorType() == ErrorType.CREDIT_CARD_IS_NOT_VALID){
                        topUpErrorMsg = getString(R.string.activity_account_card_invalid);
                        ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(topUpErrorMsg);
                    }else if(event.error.getErrorType() == ErrorType.UNEXPECTED_ERROR){
                        topUpErrorMsg = getString(R.string.activity_account_unexpected_error);
                        ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(topUpErrorMsg);
                    } else {
                        topUpErrorMsg = getString(R.string.activity_account_network_error);
                        ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(topUpErrorMsg);
                    }
                } else {
                    topUpErrorMsg = getString(R.string.activity_account_network_error);
                    ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(topUpErrorMsg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the whole screen from the service wallet, the customer type and the DRIVER_PORTAL
     * configuration flags, each of which defaults to false when absent. It expects the views bound
     * in onCreate and is called after top-up and update successes.
     */
    public final void refreshAccountViews() {
        final CustomerBillingAccountService billingAccountService = serviceLocator.customerBillingAccountService;
        final AuthenticationService authService = systemServiceLocator.authenticationService;

        accountDetailsContainer.setVisibility(View.VISIBLE);
        final WalletDto wallet = billingAccountService.getWallet();
        final boolean isNonPayingCustomer = authService.isNonPayingCustomer();
        final Currency walletCurrency = serviceLocator.customerBillingAccountService.getCurrency();

        // Saving is offered to non-paying customers whose wallet is not pre-paid. A later check
        // also offers it for pre-paid wallets with a valid payment method.
        if(saveMenuItem!=null)
            saveMenuItem.setVisible(isNonPayingCustomer && !isPrePaid(wallet));

        accountNumberContainer.setVisibility(View.VISIBLE);
        final ConfigurationManager configurationManager = serviceLocator.configurationManager;
        final boolean hideBillingCapabilities = configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "hideBillingCapabilitiesFromDriver",false);
        final boolean hideMonthlyCreditLimit = serviceLocator.configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "hideMonthlyCreditLimit",false);
        final WalletDto serviceWallet = billingAccountService.getWallet();
        final CustomerBillingAccountDataDto billingAccountData = ((AndroidCustomerBillingAccountService) billingAccountService).billingAccountData;
        // This is true only when billing account data has loaded and reports a valid payment
        // method.
        final boolean billingAccountExistsAndHasValidCard = billingAccountData != null && ObjUtil.isTrue(billingAccountData.getHasValidPaymentMethod());

        // Limits and settings appear only for non-paying customers whose wallet is not pre-paid,
        // and only when neither hideBillingCapabilitiesFromDriver nor hideLimitsAndSettings is
        // set.
        limitsSettingsContainer.setVisibility(!hideBillingCapabilities && authService.isNonPayingCustomer()&&!isPrePaid(serviceWallet)&&!configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "hideLimitsAndSettings",false) ? View.VISIBLE : View.GONE);
        // The used-credit row hides for POST_PAID wallets or when hideMonthlyCreditLimit is set. A
        // null balance type keeps it visible.
        monthlyCreditUsedLayout.setVisibility(serviceWallet.getLastCalculatedBalanceType() == BalanceType.POST_PAID ||hideMonthlyCreditLimit ? View.GONE: View.VISIBLE);
        monthlyUsageLimitLayout.setVisibility(hideMonthlyCreditLimit?View.GONE:View.VISIBLE);
        // The balance shows only to non-paying customers when billing is not enabled on the
        // service, unless billing capabilities are hidden.
        accountBalanceContainer.setVisibility(!hideBillingCapabilities && !billingAccountService.isBillingEnabled() && authService.isNonPayingCustomer() ? View.VISIBLE : View.GONE);
        balanceTypeLabel.setVisibility(isPrePaid(serviceWallet) ? View.VISIBLE : View.GONE);
        // Top-up and auto charge both need a pre-paid wallet and a valid payment method. For
        // example, a pre-paid wallet with no valid card hides both sections.
        topUpButton.setVisibility(billingAccountExistsAndHasValidCard && isPrePaid(serviceWallet) && !hideBillingCapabilities ? View.VISIBLE : View.GONE);
        autoChargeContainer.setVisibility(billingAccountExistsAndHasValidCard && isPrePaid(serviceWallet) && !hideBillingCapabilities ? View.VISIBLE : View.GONE);

        // A null contract flag counts as no active monthly usage contract.
        if (wallet.getHaveActiveMonthlyUsageContract() != null && wallet.getHaveActiveMonthlyUsageContract()) {
            accountCreditContainer.setVisibility(View.VISIBLE);
        } else {
            accountCreditContainer.setVisibility(View.GONE);
        }

        // The anniversary day uses the same customer-type, pre-paid and hideLimitsAndSettings
        // conditions as the limits section, but ignores hideBillingCapabilitiesFromDriver.
        if (systemServiceLocator.authenticationService.isNonPayingCustomer() && !isPrePaid(serviceWallet) && !configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL,"hideLimitsAndSettings",false)) {

            anniversaryDayContainer.setVisibility(View.VISIBLE);
        } else {
            anniversaryDayContainer.setVisibility(View.GONE);
        }

        // This is the second path to showing the save item: a pre-paid wallet with a valid payment
        // method, whatever the customer type.
        if(saveMenuItem!=null&&!saveMenuItem.isVisible()&&billingAccountExistsAndHasValidCard&&isPrePaid(serviceWallet)) {
            saveMenuItem.setVisible(true);
        }
        // Without an account number, the field keeps its earlier text.
        if (wallet.getAccountNumber() != null) {
            accountNumberText.setText(wallet.getAccountNumber().toString());
        }
        accountBalanceText.setText(CurrencyUtils.formatPrice(this, wallet.getAccountBalance(), walletCurrency, false));

        if (wallet.getHaveActiveMonthlyUsageContract() != null && wallet.getHaveActiveMonthlyUsageContract()) {
            accountCreditText.setText(CurrencyUtils.formatPrice(this, wallet.getCurrentCreditOnAllAccount(), walletCurrency, false));
        }

        // A missing used-credit amount is shown as zero.
        final BigDecimal usedCredit = wallet.getUsedMonthlyCreditLimit() != null ? wallet.getUsedMonthlyCreditLimit() : BigDecimal.ZERO;
        monthlyCreditUsedText.setText(CurrencyUtils.formatPrice(this, usedCredit, walletCurrency, false));


        if (systemServiceLocator.authenticationService.isNonPayingCustomer()) {
            anniversaryDayText.setText(wallet.getAnniversaryDay().toString());
            if (wallet.getNewAnniversaryDay() != null) {
                newAnniversaryDayText.setText(getString(R.string.activity_account_new_anniversary, wallet.getNewAnniversaryDay().toString()));
            }
        }

        // The switch is enabled only while its checked state is set from the wallet. It is
        // disabled again afterwards if it was disabled before, so the state chosen in
        // onCreateOptionsMenu survives the refresh. A null auto-charge flag shows as off.
        final boolean autoChargeSwitchEnabled = autoChargeSwitch.isEnabled();
        if(!autoChargeSwitchEnabled)
            autoChargeSwitch.setEnabled(true);
        if (wallet.getAutoCharge() == null) {
            autoChargeSwitch.setChecked(false);
        } else {
            autoChargeSwitch.setChecked(wallet.getAutoCharge());
        }

        if(!autoChargeSwitchEnabled)
            autoChargeSwitch.setEnabled(false);

        // Only amounts whose integer part is above zero replace the text. For example, 0.75 has an
        // intValue of 0, so the product-price default or the previous entry stays.
        if (wallet.getAutoChargeValue() != null && wallet.getAutoChargeValue().intValue() > BigDecimal.ZERO.intValue()) {
            autoChargeValue.setText(CurrencyUtils.formatWholePrice(wallet.getAutoChargeValue(), walletCurrency));
        }

        if (wallet.getAutoChargeThreshold() != null && wallet.getAutoChargeThreshold().intValue() > BigDecimal.ZERO.intValue()) {
            autoChargeThreshold.setText(CurrencyUtils.formatWholePrice(wallet.getAutoChargeThreshold(), walletCurrency));
        }

        // A missing monthly limit is shown as zero instead of leaving the field's old text.
        if (wallet.getMonthlyCreditLimit() != null) {
            monthlyUsageLimitText.setText(CurrencyUtils.formatWholePrice(wallet.getMonthlyCreditLimit(), walletCurrency));
        } else {
            monthlyUsageLimitText.setText(CurrencyUtils.formatWholePrice(BigDecimal.ZERO, walletCurrency));
        }
        // Marks the scroll view for a fresh layout now that section visibilities may have changed.
        rootScroll.forceLayout();
    }

    @Override
    public final void onConnectivityRestored() {
        // After the connection comes back, the wallet is reloaded so the screen catches up with
        // the server.
        fetchBillingAccount();
    }

    @Override
    public final void updateConnectivity(boolean connected) {

    }

    /**
     * Starts a wallet reload through the billing account service, using a callback that shows
     * progress and has an ActivityDataCallback as its success listener. It is called from
     * onResume, onConnectivityRestored and after a plan deletion.
     */
    public final void fetchBillingAccount() {
        final CustomerBillingAccountService billingAccountService = serviceLocator.customerBillingAccountService;
        final SimpleApiCallback<Boolean> apiCallback = new SimpleApiCallback<>(this);
        apiCallback.showProgress();
        apiCallback.onSuccessListener = new ActivityDataCallback(this, 0);
        billingAccountService.refreshWallet(apiCallback);
    }

    /**
     * Only PRE_PAID counts; both POST_PAID and a null balance type give false.
     */
    public static boolean isPrePaid(final WalletDto wallet) {
        return wallet.getLastCalculatedBalanceType() == BalanceType.PRE_PAID;
    }
}
