/*
 * Hosts ClearingHouseLoaderView for an external payment-method flow and reacts to payment-method
 * events. onCreate reads the currency, card token, email, entity type, a register flag and 3-D
 * Secure data from the intent or saved state. It configures the loader view with these values and
 * subscribes to the event bus. Events then drive the UI: a progress indicator on begin and end, a
 * toast and finish on success, and an error toast on failure. Polling in the loader view is
 * stopped on up navigation, in onStop once a token has arrived, and in onDestroy.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidBillingSPGlobalProductPricesService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.view.ClearingHouseLoaderView;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent;
import com.zalvadex.mobile.driver.core.model.ThreeDSData;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

import app.map.DispatchingCallback;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class ExternalPaymentMethodPageActivity extends ApiAwareActionBarActivity {

    public static final int defaultCode = 0;

    public AndroidDriverApplicationServiceLocator androidDriverServiceLocator;
    public AndroidSystemServiceLocator androidSystemServiceLocator;
    public ThreeDSData threeDSData;
    public String billingCardToken;
    public String customerDetailEmail;
    public String entityType;
    public Currency currency;

    @BindView(R.id.clearing_house_loader_view)
    public ClearingHouseLoaderView clearingHouseLoaderView;

    /**
     * Read only from the launch intent, which the system keeps across recreation, so it is not
     * saved.
     */
    public boolean isRegister = false;

    @Override
    public final boolean requiresAuth() {
        return false;
    }

    @Override
    public final void onConnectivityRestored() {
    }

    @Override
    public final void updateConnectivity(boolean isConnected) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getAllowed() returns true, setup stops here: nothing is injected, bound or
        // subscribed, and clearingHouseLoaderView stays null.
        if (getAllowed()) {
            return;
        }

        ApplicationComponentHolder.getComponent().inject(this);

        setContentView(R.layout.activity_external_payment_method_page);
        ButterKnife.bind(this);

        // The caller can override the title resource id through the headerid extra; without it the
        // loader title is used.
        setTitle(getString(getIntent().getIntExtra(
                "com.zalvadex.mobile.android.driver.headerid",
                R.string.activity_clearing_house_loader_title)
        ));

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        currency = (Currency) ActivityUtil.getSerializableExtra(
                getIntent(),
                savedInstanceState,
                "com.zalvadex.mobile.android.driver.currency");
        // Fallback when neither the intent nor the saved state has a currency: the default
        // currency from the global price service, cast to its Android implementation.
        if (null == currency)
            currency = ((AndroidBillingSPGlobalProductPricesService) androidDriverServiceLocator.billingSPGlobalProductPricesService).getDefaultCurrency();
        billingCardToken = ActivityUtil.getStringExtra(
                getIntent(),
                savedInstanceState,
                "com.zalvadex.mobile.android.driver.billingCardToken");

        customerDetailEmail = ActivityUtil.getStringExtra(
                getIntent(),
                savedInstanceState,
                "com.zalvadex.mobile.android.driver.customerDetailEmail");

        entityType = ActivityUtil.getStringExtra(
                getIntent(),
                savedInstanceState,
                "com.zalvadex.mobile.android.driver.entitytype");

        // The register flag and the 3-D Secure data come from the intent only, so
        // onSaveInstanceState does not write them.
        isRegister = getIntent().getBooleanExtra("com.zalvadex.mobile.android.driver.isregister", false);

        threeDSData = getIntent().getParcelableExtra("com.zalvadex.mobile.android.driver.threeds");
        // Card results from the loader view go to this DispatchingCallback, which is bound to the
        // activity.
        clearingHouseLoaderView.setOnBillingCardReceivedCallback(
                new DispatchingCallback(this, 12));
        clearingHouseLoaderView.configure(
                currency,
                billingCardToken,
                customerDetailEmail,
                entityType,
                threeDSData);

        // Subscribing last means events reach the handler only after the loader view is
        // configured.
        androidSystemServiceLocator.eventBus.subscribe(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The null check covers the early return in onCreate, where the view was never bound.
        // Nulling the field drops the view reference.
        if (null != clearingHouseLoaderView) {
            clearingHouseLoaderView.stopPolling();
            clearingHouseLoaderView = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Polling stops before leaving, so no request keeps running after up navigation.
                if (null != clearingHouseLoaderView)
                    clearingHouseLoaderView.stopPolling();
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * An MBassador handler; the AliveObjectFilter decides whether each event is delivered to this
     * listener.
     */
    @Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onPaymentMethodServiceEvent(PaymentMethodServiceEvent event) {
        // Starts empty and takes whichever text is chosen below.
        String message = "";
        ApplicationDisplayFactory displayFactory = androidSystemServiceLocator.applicationDisplayFactory;

        switch (event.type) {
            case UPDATE_SUCCESS:
                String successMessage = getString(R.string.activity_payment_method_update_success);
                ((AndroidApplicationDisplayFactory) displayFactory).showShortToast(successMessage);

                // The screen closes after a successful update.
                finish();

                break;

            case UPDATE_ERROR:
                // Order of preference: first the text after "Message:" in the message key when the
                // type is INVALID_REQUEST_DATA, then the localized name of the error type, then
                // the raw message key.
                if (null != event.error) {
                    if (null != event.error.getErrorType() && event.error.getErrorType() == ErrorType.INVALID_REQUEST_DATA &&
                            null != event.error.getMessageKey()) {
                        // Example: "Invalid card Message: Expired" splits into "Invalid card " and
                        // " Expired", so " Expired" is shown with its leading space. Only the
                        // piece right after the first marker is used.
                        String[] arr = event.error.getMessageKey().split("Message:");

                        if (arr.length > 1) {
                            message = arr[1];
                            // A key that ends with the marker yields a single piece, because split
                            // drops trailing empty strings. In that case, as with an empty piece,
                            // the code falls through to the type-name toast.
                            if (message.isEmpty() == false) {
                                ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(message);
                                // Uses return instead of break so the fallback toasts below are
                                // skipped.
                                return;
                            }
                        }
                    }

                    if (null != event.error.getErrorType()) {
                        message = EnumUtil.getLocalizedName(this, event.error.getErrorType());
                        ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(message);
                    } else
                        ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(event.error.getMessageKey());
                } else {
                    // With no error object, the event's own errorType is localized; if that is
                    // also missing, a generic update-error message is shown.
                    if (null != event.errorType) {
                        message = EnumUtil.getLocalizedName(this, event.errorType);
                        ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(message);
                    } else
                        ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(getString(R.string.activity_payment_method_update_error));
                }

                break;

            case UPDATE_BEGIN:
                getString(R.string.common_loading);
                ((AndroidApplicationDisplayFactory) displayFactory).dismissAndShowProgress(this);

                break;

            case UPDATE_END:
                ((AndroidApplicationDisplayFactory) displayFactory).dismissProgress();
                break;
        }


    }

    @Override
    public final void onResume() {
        super.onResume();

        // Asks the loader view to reload on every resume, including the first one after onCreate.
        clearingHouseLoaderView.reloadIfReady();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These four keys match the ones read in onCreate; the register flag and the 3-D Secure
        // data are not saved.
        outState.putSerializable("com.zalvadex.mobile.android.driver.currency", currency);
        outState.putString("com.zalvadex.mobile.android.driver.billingCardToken", billingCardToken);
        outState.putString("com.zalvadex.mobile.android.driver.customerDetailEmail", customerDetailEmail);
        outState.putString("com.zalvadex.mobile.android.driver.entitytype", entityType);
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Polling is stopped here only once a token has arrived. Before that it continues while
        // the screen is hidden, until onDestroy stops it.
        if (clearingHouseLoaderView.tokenReceived)
            clearingHouseLoaderView.stopPolling();
        // Unsubscribes so events are not handled while the activity is stopped.
        androidSystemServiceLocator.eventBus.unsubscribe(this);
    }
}
