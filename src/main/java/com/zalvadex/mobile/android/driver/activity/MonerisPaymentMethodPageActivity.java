/*
 * Hosts a Moneris payment gateway view that collects a payment card, and reacts to payment-method
 * update events. onCreate reads the currency, country code, station owner id and entity type from
 * the launching intent or the saved state. It copies them into MonerisPaymentGatewayView, asks the
 * view for a checkout ticket and then subscribes the activity to the event bus. The gateway's
 * card, error and cancel callbacks go to MonerisGatewayCallbacks objects built around this
 * activity. Update events then drive the progress display, toasts and closing of the page, and
 * onResume asks for a fresh ticket once the view has loaded.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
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
import com.zalvadex.mobile.android.driver.view.MonerisPaymentGatewayView;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

import app.zalvadex.ui.MonerisGatewayCallbacks;
import app.ui.dispatch.DeferredTaskRunnable;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class MonerisPaymentMethodPageActivity extends ApiAwareActionBarActivity {

    public static final int DEFAULT_VALUE = 0;
    @Inject
    public AndroidSystemServiceLocator androidSystemServiceLocator;
    @Inject
    public AndroidDriverApplicationServiceLocator driverServiceLocator;
    @BindView(R.id.payment_view)
    public MonerisPaymentGatewayView monerisPaymentGatewayView;
    public Currency currency;
    public String entityType;
    public String countryIso2Code;
    public Long stationOwnerId;
    /**
     * Taken from the "isregister" intent extra and false when that extra is absent.
     */
    public boolean isRegister = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When getAllowed() returns true, onCreate ends right after super.onCreate, so no
        // injection, layout, view binding or event subscription happens for this instance.
        if (getAllowed()) {
            return;
        }

        // Injection must come before every step below that reads driverServiceLocator or
        // androidSystemServiceLocator, such as the default-currency lookup and the event-bus
        // subscription.
        ApplicationComponentHolder
                .getComponent()
                .inject(this);

        setContentView(R.layout.activity_moneris_payment);
        ButterKnife.bind(this); // this is ButterKnife injecting views

        Intent intent = getIntent();
        // Without a "headerid" extra the title falls back to activity_clearing_house_loader_title;
        // the extra must be a string resource id because it goes straight to getString.
        int headerId = intent.getIntExtra("headerid", R.string.activity_clearing_house_loader_title);
        String title = getString(headerId);
        setTitle(title);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();

        currency = (Currency) ActivityUtil.getSerializableExtra(getIntent(), savedInstanceState,
                "currency");
        // A currency found in neither the intent nor the saved state falls back to the billing
        // price service's default currency; the cast requires the locator to hold the Android
        // implementation.
        if (currency == null) {
            currency = ((AndroidBillingSPGlobalProductPricesService) driverServiceLocator.billingSPGlobalProductPricesService).getDefaultCurrency();
        }
        countryIso2Code = ActivityUtil.getStringExtra(getIntent(), savedInstanceState,
                "countryiso2code");
        stationOwnerId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, "stationownerid");
        entityType = ActivityUtil.getStringExtra(getIntent(), savedInstanceState, "entitytype");
        // Read from the intent only, so it is not part of the saved instance state.
        isRegister = getIntent().getBooleanExtra("isregister", false);

        // one handler class serves the card, error and cancel callbacks
        monerisPaymentGatewayView.setOnBillingCardReceivedCallback(new MonerisGatewayCallbacks(this));

        monerisPaymentGatewayView.setOnErrorReceivedCallback(new MonerisGatewayCallbacks(this));

        monerisPaymentGatewayView.setOnCancelCallback(new MonerisGatewayCallbacks(this));

        // These values are copied into the view before requestCheckoutTicket(), so the first load already sees
        // them.
        monerisPaymentGatewayView.currency = currency;
        monerisPaymentGatewayView.entityType = entityType;
        monerisPaymentGatewayView.countryIso2Code = countryIso2Code;
        monerisPaymentGatewayView.stationOwnerId = stationOwnerId;
        monerisPaymentGatewayView.requestCheckoutTicket();
        // Subscribing last means events can only arrive after every field and the gateway view are
        // set up; onStop removes the subscription.
        androidSystemServiceLocator.eventBus.subscribe(MonerisPaymentMethodPageActivity.this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (monerisPaymentGatewayView != null) {
            monerisPaymentGatewayView = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow in the action bar behaves like the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs only while AliveObjectFilter accepts this activity.
     */
    @Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onPaymentMethodServiceEvent(final PaymentMethodServiceEvent paymentMethodServiceEvent) {
        // Every case casts this factory to AndroidApplicationDisplayFactory, so the locator must
        // hold that implementation.
        ApplicationDisplayFactory displayFactory = androidSystemServiceLocator.applicationDisplayFactory;

        switch (paymentMethodServiceEvent.type) {
            case UPDATE_BEGIN: {
                ((AndroidApplicationDisplayFactory) displayFactory).dismissAndShowProgress(this);
                break;
            }
            case UPDATE_END:
                ((AndroidApplicationDisplayFactory) displayFactory).dismissProgress();
                break;
            case UPDATE_SUCCESS: {
                String toastMessage = getString(R.string.activity_payment_method_update_success);
                ((AndroidApplicationDisplayFactory) displayFactory).showShortToast(toastMessage);
                // After a successful update the toast is shown and the page closes, returning to
                // the previous screen.
                finish();
                break;
            }
            case UPDATE_ERROR: {
                if (paymentMethodServiceEvent.error != null) {
                    // For invalid request data the text after "Message:" is shown. Example: a
                    // message key "Code 400 Message: Card declined" splits into "Code 400 " and "
                    // Card declined", so " Card declined", leading space included, is toasted. If
                    // "Message:" is missing or nothing follows it, control falls through to the
                    // localized error-type name below.
                    if (paymentMethodServiceEvent.error.getErrorType() != null
                            && paymentMethodServiceEvent.error.getErrorType() == ErrorType.INVALID_REQUEST_DATA && paymentMethodServiceEvent.error.getMessageKey() != null) {
                        String[] listMessage = paymentMethodServiceEvent.error.getMessageKey().split("Message:");
                        if (listMessage.length > 1 && !listMessage[1].isEmpty()) {
                            ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(listMessage[1]);
                            // This break leaves the whole switch, so the deferred task posted at
                            // the end of this case is not queued on this path.
                            break;
                        }
                    }
                    // sets localized name
                    if (paymentMethodServiceEvent.error.getErrorType() != null) {
                        String errorMessagesErrorType = EnumUtil.getLocalizedName(this, paymentMethodServiceEvent.error.getErrorType());
                        ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(errorMessagesErrorType);
                    } else {
                        String error = paymentMethodServiceEvent.error.getMessageKey();
                        ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(error);
                    }
                } else {
                    // An event without an error object may still carry a bare errorType; if
                    // neither is set, the generic update-error string is shown.
                    if (paymentMethodServiceEvent.errorType != null) {
                        String errorMessagesErrorType = EnumUtil.getLocalizedName(this, paymentMethodServiceEvent.errorType);
                        ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(errorMessagesErrorType);
                    } else {
                        String toastMessage = getString(R.string.activity_payment_method_update_error);
                        ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(toastMessage);
                    }

                }
                // Posting queues the DeferredTaskRunnable on the main thread's message queue
                // instead of running it inside this handler.
                new android.os.Handler(Looper.getMainLooper())
                        .post(new DeferredTaskRunnable(this, 11));
                break;
            }
        }
    }

    @Override
    public final void updateConnectivity(boolean hasInternetConnectivity) {
    }

    @Override
    public final void onConnectivityRestored() {
    }

    @Override
    public final boolean requiresAuth() {
        // Reports false to the base class's requiresAuth check, unlike the statements page.
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On the first resume the ticket requested in onCreate may still be loading, so a new
        // request is made only once the view reports that it has loaded, for example on returning
        // to this page from another screen.
        if (monerisPaymentGatewayView.isLoaded()) {
            monerisPaymentGatewayView.requestCheckoutTicket();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys match the ones onCreate reads back through ActivityUtil, so a recreated
        // activity restores the same checkout parameters.
        savedInstanceState.putSerializable("currency", currency);
        savedInstanceState.putString("entitytype", entityType);
        savedInstanceState.putString("countryiso2code", countryIso2Code);
        savedInstanceState.putLong("stationownerid", stationOwnerId);
    }

    @Override
    public final void onStop() {
        super.onStop();
        androidSystemServiceLocator.eventBus.unsubscribe(this); // disconnects it from getting any further notifications
    }
}
