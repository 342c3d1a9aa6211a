/*
 * Shows the signed-in customer's saved payment cards, decides whether the page may stay open, and
 * starts adding or editing a payment method. Data moves in a chain: onResume or a restored
 * connection calls fetchCards, a FIND_SUCCESS payment event calls findCustomerContracts, and the
 * FIND_CUSTOMER_CONTRACTS_SUCCESS billing event either leaves the page or fills cardAdapter.
 * Gateway screens return through onActivityResult, which only stores the result in
 * pendingDropInResult; the next onResume consumes it and then clears it. An UPDATE_SUCCESS event
 * either refetches the cards or, when the page was opened with AUTOCREATE_EXTRA, closes the page.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braintreepayments.api.DropInResult;
import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.view.RecyclerItemClickListener;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidPaymentMethodService;
import com.zalvadex.mobile.android.driver.widget.adapter.BillingCardItemCellAdapter;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService;
import com.zalvadex.mobile.android.paymentMethods.braintree.BrainTreeGatewayService;
import com.zalvadex.mobile.android.paymentMethods.nets.NetsGatewayService;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.page.PaymentMethodPageEvent;
import com.zalvadex.mobile.driver.core.event.service.BillingPlanServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent;
import com.zalvadex.mobile.driver.core.service.BillingPlanService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;
import com.zalvadex.mobile.libraries.model.api.enums.BalanceType;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

import app.callbacks.CommonUtils;
import app.ui.callbacks.ClickHandler;
import nets.NetsActivityResultCallback;
import app.zalvadex.ui.PaymentMethodErrorRunnable;
import app.zalvadex.ui.PaymentMethodsCallbacks;
import app.zalvadex.ui.PaymentMethodsStatusRunnable;
import app.ui.dispatch.DeferredTaskRunnable;

import eu.nets.pia.card.CardProcessActivityResultContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class PaymentMethodsPageActivity extends ApiAwareActionBarActivity {

  /**
   * Boolean intent extra. When true, onCreate starts adding a new method at once, and
   * UPDATE_SUCCESS finishes the activity instead of refetching the cards.
   */
  public static final String AUTOCREATE_EXTRA = CommonUtils.concat(
    "PaymentMethodsPageActivity", "autocreate");

  /**
   * Hidden when the menu is built, then shown or hidden by updateConnectivity to follow network
   * availability.
   */
  public MenuItem addMenuItem;
  /**
   * Holds a String for the Adyen result or a DropInResult for the Braintree result. It is written
   * only in onActivityResult and is read and reset to null in onResume.
   */
  public Object pendingDropInResult;

  public PaymentMethodService paymentMethodService;
  public BillingCardItemCellAdapter cardAdapter;

  @BindView(R.id.activity_payment_methods_list)
  public RecyclerView listView;
  @BindView(R.id.activity_payment_methods_list_empty)
  public LinearLayout listEmptyTextContainer;

  @Inject
  public AndroidDriverApplicationServiceLocator driverServiceLocator;
  @Inject
  public NetsGatewayService netsGatewayService;

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Request code 10 is handled as the Adyen result and 4387 as the Braintree drop-in result.
    // Results with other codes leave pendingDropInResult unchanged.
    if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
      pendingDropInResult = data.getStringExtra("adyen_result");
    } else if (requestCode == 4387) {
      if (resultCode == RESULT_OK) {
        pendingDropInResult = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
      } else if (resultCode != RESULT_CANCELED) {
        // Any result other than OK or cancelled counts as a failure. A toast appears only when the
        // error extra is present; a cancel shows nothing.
        final Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");

        if (error != null) {
          ApplicationDisplayFactory display = systemServiceLocator.applicationDisplayFactory;
          ((AndroidApplicationDisplayFactory) display).showLongToast(error.getLocalizedMessage());
        }
      }
    }
  }

  /**
   * Receives billing plan events from the MBassador bus. Progress is dismissed on END and shown on
   * BEGIN.
   */
  @Handler(filters = { @Filter(AliveObjectFilter.class) })
  public void onBillingPlanServiceEvent(BillingPlanServiceEvent event) {
    ApplicationDisplayFactory display = this.systemServiceLocator.applicationDisplayFactory;
    switch (event.type) {
      case FIND_CUSTOMER_CONTRACTS_END:
        ((AndroidApplicationDisplayFactory) display).dismissProgress();
        break;
      case FIND_CUSTOMER_CONTRACTS_BEGIN:
        getString(R.string.common_loading);
        ((AndroidApplicationDisplayFactory) display).dismissAndShowProgress(this);
        break;
      case FIND_CUSTOMER_CONTRACTS_ERROR:
        String errorMessage;
        // Only a consent error gets its own localized text. A null error, or any other error type,
        // falls back to the generic fetch message. In both cases the page is closed.
        if (event.error != null && event.error.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
          errorMessage = EnumUtil.getLocalizedName(this, event.error.getErrorType());
        } else {
          errorMessage = getString(R.string.activity_account_fetch_error);
        }
        ((AndroidApplicationDisplayFactory) display).showLongToast(errorMessage);

        onBackPressed();
        break;
      case FIND_CUSTOMER_CONTRACTS_SUCCESS:
        BillingPlanService planService = this.driverServiceLocator.billingPlanService;
        ArrayList cards = ((AndroidPaymentMethodService) paymentMethodService).cards;
        List<BillingCustomerContractDto> customerContracts = planService.customerContracts;
        // The page closes with the no-contract toast only when there are no cards and there is no
        // paying contract. A contract counts as paying only when its balance type is non-null and
        // not NON_PAYING. Example: contracts [NON_PAYING, null] with zero cards leave paying
        // false, so the page closes. The same contracts with one card fall through and show the
        // list.
        if (customerContracts == null || customerContracts.size() <= 0) {
          if (cards == null || cards.size() <= 0) {
            String noContractMessage = getString(R.string.activity_payment_methods_no_contract);

            ((AndroidApplicationDisplayFactory) display).showLongToast(noContractMessage);
            onBackPressed();
            break;
          }
        } else {
          boolean paying = false;
          for (BillingCustomerContractDto customerContract : customerContracts) {
            BalanceType balanceType = customerContract.getBillingPlanBalanceType();
            if (balanceType != null && balanceType != BalanceType.NON_PAYING) {
              paying = true;

              break;
            }
          }
          if (!paying && (cards == null || cards.size() <= 0)) {
            String noContractMessage = getString(R.string.activity_payment_methods_no_contract);

            ((AndroidApplicationDisplayFactory) display).showLongToast(noContractMessage);
            onBackPressed();
            break;
          }
        }

        // Clearing and refilling the adapter's own list keeps the instance it was built with, and
        // notifyDataSetChanged then redraws it. The null checks on the views skip only the
        // visibility swap, not the data update.
        if (cards != null && cards.size() > 0) {
          if (listView != null && listEmptyTextContainer != null) {
            listView.setVisibility(View.VISIBLE);
            listEmptyTextContainer.setVisibility(View.GONE);
          }

          ArrayList adapterCards = cardAdapter.cards;
          adapterCards.clear();
          adapterCards.addAll(cards);
          cardAdapter.notifyDataSetChanged();
        } else {
          if (listView != null && listEmptyTextContainer != null) {
            listView.setVisibility(View.GONE);
            listEmptyTextContainer.setVisibility(View.VISIBLE);
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // When getAllowed() returns true, setup stops here, before injection, layout and view binding.
    if (getAllowed()) {
      return;
    }

    // let Dagger know we need to be injected
    ApplicationComponentHolder.getComponent().inject(this);

    setContentView(R.layout.activity_payment_methods_page);

    // Fills listView and listEmptyTextContainer from the layout, so it must run after
    // setContentView and before either view is used below.
    ButterKnife.bind(this);

    setTitle(R.string.menu_item_payment_methods);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);

    // Needed by the auto-create call below and by the isNets check, so it must be set first.
    paymentMethodService = driverServiceLocator.paymentMethodService;

    cardAdapter = new BillingCardItemCellAdapter();
    // This list instance is the one onBillingPlanServiceEvent clears and refills.
    cardAdapter.cards = new ArrayList<>();

    listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
    listView.setAdapter(cardAdapter);
    listView.addOnItemTouchListener(
      new RecyclerItemClickListener(this, new PaymentMethodsCallbacks(this)));

    listEmptyTextContainer.setOnClickListener(new ClickHandler(this, 6));

    // Opening with the autocreate extra shows the no-payment-method toast and starts a new method
    // (null id) straight away.
    if (getIntent().getBooleanExtra(AUTOCREATE_EXTRA, false)) {
      ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showLongToastResId(R.string.home_eroor_no_payment_method);
      startAddPayment(null);
    }

    // Only for the Nets gateway, the card-process launcher is registered here and stored on
    // netsGatewayService. AndroidX requires registerForActivityResult to be called before the
    // activity is started, which is why it runs in onCreate.
    if (paymentMethodService.isNets()) {
      netsGatewayService.cardPaymentActivityLauncher = registerForActivityResult(new CardProcessActivityResultContract(),
        new NetsActivityResultCallback(netsGatewayService, 1));
    }
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    menu.clear();

    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.add_menu, menu);
    addMenuItem = menu.findItem(R.id.add_menu_button);
    addMenuItem.setVisible(false);

    // Sets the add item's first visibility from the current network state. This is skipped when
    // the locator is absent.
    if (systemServiceLocator != null) {
      updateConnectivity(systemServiceLocator.apiService.isNetworkAvailable());
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The add button always starts a new method, because the card id is null.
      case R.id.add_menu_button:
        startAddPayment(null);
        return true;
      case android.R.id.home:
        onBackPressed();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Handler(filters = { @Filter(AliveObjectFilter.class) })
  public void onPaymentMethodServiceEvent(PaymentMethodServiceEvent event) {
    ApplicationDisplayFactory display = systemServiceLocator.applicationDisplayFactory;
    // Display changes are posted with runOnUiThread. FIND_SUCCESS shows nothing itself; it chains
    // into findCustomerContracts, whose outcome arrives in onBillingPlanServiceEvent.
    switch (event.type) {
      case FIND_ERROR:
        runOnUiThread(new PaymentMethodErrorRunnable(this, event, display, 0));
        break;
      case FIND_BEGIN:
        runOnUiThread(new PaymentMethodsStatusRunnable(this, display, 0));
        break;
      case UPDATE_SUCCESS:
        runOnUiThread(new PaymentMethodsStatusRunnable(this, display, 2));
        // In autocreate mode a successful save resets cachedFlag to FALSE and closes the page.
        // Otherwise the cards are refetched so the list includes the saved method.
        if (getIntent().getBooleanExtra(AUTOCREATE_EXTRA, false)) {
          ((AndroidPaymentMethodService) paymentMethodService).cachedFlag = Boolean.FALSE;

          finish();
        } else {
          driverServiceLocator.paymentMethodService.fetchCards();
        }
        break;
      case UPDATE_BEGIN:
        runOnUiThread(new PaymentMethodsStatusRunnable(this, display, 1));
        break;
      case FIND_SUCCESS:
        driverServiceLocator.billingPlanService.findCustomerContracts();
        break;
      case UPDATE_ERROR:
        runOnUiThread(new PaymentMethodErrorRunnable(this, event, display, 1));
        break;
      case FIND_END:
      case UPDATE_END:
        runOnUiThread(new DeferredTaskRunnable(display, 13));
        break;
      default:
        break;
    }
  }

  @Override
  public final void onResume() {
    super.onResume();

    // A pending gateway result suppresses the card fetch on this resume. The fetch then comes
    // later, from the UPDATE_SUCCESS event that the save produces in non-autocreate mode.
    if (pendingDropInResult == null) {
      driverServiceLocator.paymentMethodService.fetchCards();
    }

    if (pendingDropInResult != null) {
      // The gateway checks pick how the stored result is used. If the gateway is neither Adyen nor
      // Braintree, the result is dropped when the field is cleared below.
      if (paymentMethodService.isAdyen()) {
        new android.os.Handler(getMainLooper()).post(new DeferredTaskRunnable(this, 12));
      } else if (paymentMethodService.isBrainTree()) {
        // The cast relies on the Braintree branch of onActivityResult having stored a
        // DropInResult.
        final DropInResult result = (DropInResult) pendingDropInResult;

        new android.os.Handler(getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            driverServiceLocator.paymentMethodService.saveCard(BrainTreeGatewayService.toBillingCardDto(result));
          }
        });
      }
    }

    // Clearing the field makes each stored result be handled once and lets the next resume fetch
    // the cards again.
    pendingDropInResult = null;
  }

  @Override
  public final boolean requiresAuth() {
    return true;
  }

  /**
   * Reloads the cards after the network returns, which restarts the same fetch, contracts and list
   * chain.
   */
  @Override
  public final void onConnectivityRestored() {
    driverServiceLocator.paymentMethodService.fetchCards();
  }

  @Override
  public final void updateConnectivity(boolean connected) {
    // Both fields can be null before the menu is created or injection has run. In that case
    // connectivity changes are ignored.
    if (addMenuItem != null && systemServiceLocator != null) {
      addMenuItem.setVisible(connected);
    }
  }

  /**
   * A null cardId means a new method. An existing card, or a gateway without drop-in, publishes a
   * page event instead of opening a gateway.
   */
  public final void startAddPayment(Long cardId) {
    final Currency currency;
    String countryIso2Code;
    final Long ownerId;

    // The flow falls to the page event unless this is a new method (null cardId) on a drop-in
    // gateway.
    if (!(cardId == null && paymentMethodService.usesDropIn())) {
      MBassador eventBus = this.systemServiceLocator.eventBus;
      PaymentMethodPageEvent event = new PaymentMethodPageEvent();
      event.isDefault = false;
      // The id -1 marks a new method. isDefault ends up true only for a new method when the
      // default flag is set, because the assignment below overrides the false set above. Example:
      // cardId 42 gives id 42 and isDefault false. A null cardId with the flag set gives id -1 and
      // isDefault true.
      event.paymentMethodId = (cardId == null ? -1L : cardId);
      event.isDefault = paymentMethodService.getDefaultFlag() && cardId == null;
      eventBus.publish(event);
      return;
    }

    currency = this.driverServiceLocator.customerBillingAccountService.getCurrency();
    countryIso2Code = this.systemServiceLocator.authenticationService.getUserAccount().getCustomerDetail()
      .getBillingAddressCountryIso2Code();

    // When the customer's billing address has no country code, the service provider's country code
    // is used instead.
    if (!ObjUtil.isNotEmpty(countryIso2Code)) {
      countryIso2Code = this.systemServiceLocator.serviceProviderManager.serviceProvider.getCountryIso2Code();
    }

    ownerId = this.systemServiceLocator.authenticationService.getUserAccount().getCustomerDetail().getStationOwnerId();

    // Gateways are tried in the order Adyen, Nets, Braintree. If none matches, nothing is started.
    if (paymentMethodService.isAdyen()) {
      AdyenPaymentPageActivity.start(this, AdyenGatewayService.Action.METHOD,
        "CUSTOMER", currency, countryIso2Code,
        ownerId);
    } else if (paymentMethodService.isNets()) {
      // The progress and success listeners are two separate PaymentMethodsCallbacks instances over
      // this activity.
      SimpleApiCallback callback = new SimpleApiCallback(this);
      callback.onProgressListener = new PaymentMethodsCallbacks(this);
      callback.onSuccessListener = new PaymentMethodsCallbacks(this);

      this.netsGatewayService.obtainComponent("OTP", currency, countryIso2Code, ownerId, callback);
    } else if (paymentMethodService.isBrainTree()) {
      this.driverServiceLocator.brainTreeGatewayService
        .submitPayment(this, "CUSTOMER", currency, countryIso2Code, null, ownerId,
          new SimpleApiCallback(this));
    }
  }

}
