/*
 * Caches a customer's wallet and billing account data in public fields, answers queries from that
 * cache, and changes it through asynchronous WalletsApi calls. getWallet prefers the wallet held
 * inside billingAccountData over the standalone wallet field. refreshWallet replaces
 * billingAccountData as a whole, while fetchWallet and updateWallet write a returned wallet into
 * it only when it already exists. topUp and updateWallet report progress on the MBassador bus as a
 * BEGIN event, then ERROR or SUCCESS, then END, and a successful top-up goes on to fetchWallet,
 * which checks again until the balance moves.
 */
package com.zalvadex.mobile.android.driver.service;

import android.os.Handler;
import android.os.Looper;

import com.zalvadex.mobile.core.client.WalletsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.model.api.billing.CustomerBillingAccountDataDto;
import com.zalvadex.mobile.core.model.api.user.WalletDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.event.service.CustomerBillingAccountServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerBillingAccountEventType;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.enums.BalanceType;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;
import retrofit2.Response;

public class AndroidCustomerBillingAccountService extends CustomerBillingAccountService {
    /**
     * Fallback wallet, read by getWallet and isBillingEnabled only when billingAccountData gives
     * none; no method in this class assigns it.
     */
    public WalletDto wallet;
    public CustomerBillingAccountDataDto billingAccountData;
    public WalletsApi walletsApi;
    public MBassador eventBus;
    /**
     * Set to true when refreshWallet sends its request and back to false in both of that request's
     * callbacks; no other method touches it.
     */
    public boolean loading;

    static {
        Logger.getLogger("AndroidCustomerBillingAccountService");
    }

    @Override
    public final Currency getCurrency() {
        // USD is returned when neither the wallet nor the customer detail names a currency.
        Currency currency = Currency.USD;

        WalletDto wallet = getWallet();
        // Each source's currency is converted by enum name, so Currency.valueOf throws
        // IllegalArgumentException if that name has no constant of the same name in this Currency.
        if (wallet != null && wallet.getCurrency() != null)
            currency = Currency.valueOf(wallet.getCurrency().name());
        else if (authenticationService.getUserAccount().getCustomerDetail() != null && authenticationService.getUserAccount().getCustomerDetail().getCurrency() != null)
            currency = Currency.valueOf(authenticationService.getUserAccount().getCustomerDetail().getCurrency().name());

        return currency;
    }

    @Override
    public final List<BillingCustomerContractDto> getContracts() {
        // Returns null, not an empty list, until refreshWallet has stored billing data.
        return billingAccountData == null
                ? null
                : billingAccountData.getBillingCustomerContracts();
    }

    @Override
    public final WalletDto getWallet() {
        // Once billingAccountData is set, its customer wallet wins even when that wallet is null;
        // the wallet field is then ignored, unlike in isBillingEnabled.
        return billingAccountData == null
                ? wallet
                : billingAccountData.getCustomerWallet();
    }

    @Override
    public final boolean isBillingEnabled() {
        WalletDto wallet = null;
        // Falls back to the wallet field both when no billing data is loaded and when the loaded
        // data has no customer wallet.
        if (billingAccountData != null && billingAccountData.getCustomerWallet() != null) {
            wallet = billingAccountData.getCustomerWallet();
        } else {
            wallet = this.wallet;
        }

        if (wallet == null) {
            return false;
        }

        // Only these two balance types count as enabled; any other type, including a null one,
        // gives false.
        BalanceType balanceType = wallet.getLastCalculatedBalanceType();
        return balanceType == BalanceType.PAYMENT_IMMEDIATELY
                || balanceType == BalanceType.POST_PAID_IMMEDIATELY;
    }

    @Override
    public final void refreshWallet(final SimpleApiCallback callback) {
        // Set before the request is queued, so callers can see that a refresh is already in
        // flight.
        this.loading = true;

        ZalvadexCallback<ControllerResponse<CustomerBillingAccountDataDto>> apiCallback =
                new ZalvadexCallback<ControllerResponse<CustomerBillingAccountDataDto>>() {
                    public void onFailure(Throwable error, Response response) {
                        AndroidCustomerBillingAccountService.this.loading = false;
                        // A null error is reported with an empty message rather than a null one.
                        callback.notifyError(
                                ErrorType.UNEXPECTED_ERROR,
                                error == null ? "" : error.getMessage()
                        );
                    }

                    public void success(ControllerResponse<CustomerBillingAccountDataDto> controllerResponse, Response response) {
                        AndroidCustomerBillingAccountService.this.loading = false;

                        // dataResponseSuccess is inherited; when it rejects the response, the
                        // callback receives the response itself and the cached billing data stays
                        // as it was.
                        if (!dataResponseSuccess(controllerResponse)) {
                            callback.handleResponse(controllerResponse);
                            callback.notifyComplete();
                            return;
                        }

                        // Replaces the whole cached object, so getWallet and getContracts now read
                        // from the new data.
                        AndroidCustomerBillingAccountService.this
                                .billingAccountData = controllerResponse.getData();

                        callback.notifySuccess(null);
                        callback.notifyComplete();
                    }
                };

        walletsApi.enqueue(walletsApi.service.findBillingAccountData(), apiCallback);
    }

    @Override
    public final void fetchWallet(final ZalvadexCallback callback) {
        // Without a cached wallet there is no balance to compare against, so the caller fails at
        // once with a bare Throwable and a null response and no request is sent.
        if (getWallet() != null){
            // Captured once per fetchWallet call; the comparison below is always made against the
            // balance seen when fetchWallet was called.
            final BigDecimal balanceBefore = getWallet().getAccountBalance();

            ZalvadexCallback<ControllerResponse<WalletDto>> apiCallback =
                    new ZalvadexCallback<ControllerResponse<WalletDto>>() {
                        public void success(ControllerResponse<WalletDto> controllerResponse, Response response) {
                            if (!controllerResponse.isSuccess()
                                    || controllerResponse.getData() == null
                                    ) {
                                callback.onFailure(null, response);
                            } else {
                                WalletDto walletDto = controllerResponse.getData();
                                if (walletDto == null) {
                                    callback.onFailure(null, response);
                                } else {
                                    BalanceType balanceType = walletDto.getLastCalculatedBalanceType();
                                    boolean isBillingEnabled =
                                            balanceType == BalanceType.PAYMENT_IMMEDIATELY
                                                    || balanceType == BalanceType.POST_PAID_IMMEDIATELY;
                                    BigDecimal walletDtoBalance = walletDto.getAccountBalance();
                                    // A change of balance, or a wallet whose billing is enabled,
                                    // counts as a result. Example: with 10.00 before, a reply of
                                    // 15.00 succeeds with 15.00, while a reply of 10.00 with a
                                    // non-immediate balance type waits. BigDecimal.equals also
                                    // compares scale, so 10.0 against 10.00 counts as changed.
                                    if ((walletDtoBalance == null || walletDtoBalance.equals(balanceBefore)) && !isBillingEnabled){
                                        // A null balance reaches this branch only on the failure
                                        // side, because null never equals the earlier balance.
                                        if (walletDto.getAccountBalance() != null && walletDto.getAccountBalance().equals(balanceBefore)){
                                            // Balance unchanged yet: check again after a short delay
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            // The runnable is posted to the main thread's looper
                                            // 2500 ms later and gets this service and this same
                                            // API callback.
                                            handler.postDelayed(new CallbackRunnable(AndroidCustomerBillingAccountService.this, this), 2500);
                                        } else {
                                            callback.onFailure(null,response);
                                        }
                                    } else {
                                        // The returned wallet goes into the cache only when
                                        // billing data is already loaded; the standalone wallet
                                        // field is never updated here.
                                        if (billingAccountData != null)
                                            billingAccountData.setCustomerWallet(walletDto);
                                        // The caller gets the new balance as a BigDecimal, not the
                                        // WalletDto.
                                        callback.success(walletDto.getAccountBalance(), response);
                                    }
                                }
                            }
                        }

                        public void onFailure(Throwable throwable, Response response) {
                        }
                    };

            walletsApi.enqueue(walletsApi.service.findWallet(), apiCallback);
        } else {
            callback.onFailure(new Throwable(),null);

        }
    }

    @Override
    public final void topUp(BigDecimal amount) {
        CustomerBillingAccountServiceEvent event =
                new CustomerBillingAccountServiceEvent(
                        CustomerBillingAccountEventType.TOP_UP_BEGIN
                );
        // BEGIN is published before the request is queued, so listeners always see it before any
        // reply event.
        this.eventBus.publish(event);

        ZalvadexCallback<ControllerResponse<BigDecimal>> apiCallback =
                new ZalvadexCallback<ControllerResponse<BigDecimal>>() {
                    // A transport failure publishes ERROR and then END, with no error detail on
                    // the event.
                    public void onFailure(Throwable error, Response response) {
                        eventBus.publish(
                                new CustomerBillingAccountServiceEvent(
                                        CustomerBillingAccountEventType.TOP_UP_ERROR
                                )
                        );

                        eventBus.publish(
                                new CustomerBillingAccountServiceEvent(
                                        CustomerBillingAccountEventType.TOP_UP_END
                                )
                        );
                    }

                    public void success(ControllerResponse<BigDecimal> controllerResponse, Response response) {
                        // A null response is treated the same as an unsuccessful one.
                        if (controllerResponse == null || !controllerResponse.isSuccess()) {
                            CustomerBillingAccountServiceEvent event =
                                    new CustomerBillingAccountServiceEvent(
                                            CustomerBillingAccountEventType.TOP_UP_ERROR
                                    );
                            if (controllerResponse != null) {
                                if (controllerResponse.getErrors() != null
                                        && controllerResponse.getErrors().size() > 0) {
                                    // Only the first server error is attached to the event; the
                                    // others are dropped.
                                    event.error = controllerResponse.getErrors().get(0);
                                }
                            }
                            eventBus.publish(event);
                        } else {
                            // A successful top-up does not carry the new wallet, so fetchWallet
                            // fetches it and waits until the balance differs from the cached one
                            // or billing shows as enabled.
                            fetchWallet(new ZalvadexCallback<BigDecimal>() {
                                public void onFailure(Throwable error, Response response) {
                                }

                                public void success(
                                        BigDecimal balance,
                                        Response response) {

                                    // TOP_UP_SUCCESS is published only when fetchWallet succeeds;
                                    // when it fails, no success or error event follows the top-up.
                                    CustomerBillingAccountServiceEvent event =
                                            new CustomerBillingAccountServiceEvent(
                                                    CustomerBillingAccountEventType.TOP_UP_SUCCESS
                                            );

                                    eventBus.publish(event);
                                }
                            });
                        }

                        // Published on both paths of this callback. On success, fetchWallet has
                        // only queued its request at this point, so TOP_UP_END reaches listeners
                        // before TOP_UP_SUCCESS.
                        eventBus.publish(
                                new CustomerBillingAccountServiceEvent(
                                        CustomerBillingAccountEventType.TOP_UP_END
                                )
                        );
                    }
                };

        walletsApi.enqueue(walletsApi.service.topUpWallet(amount), apiCallback);
    }

    @Override
    public final void updateWallet(WalletDto wallet) {
        CustomerBillingAccountServiceEvent event =
                new CustomerBillingAccountServiceEvent(
                        CustomerBillingAccountEventType.UPDATE_WALLET_BEGIN
                );

        // BEGIN is published before the request is queued, so it always comes first.
        this.eventBus.publish(event);

        ZalvadexCallback<ControllerResponse<WalletDto>> apiCallback =
                new ZalvadexCallback<ControllerResponse<WalletDto>>() {
                    // A transport failure publishes ERROR and then END, with no error detail on
                    // the event.
                    public void onFailure(Throwable error, Response response) {
                        eventBus.publish(
                                new CustomerBillingAccountServiceEvent(
                                        CustomerBillingAccountEventType.UPDATE_WALLET_ERROR
                                )
                        );

                        eventBus.publish(
                                new CustomerBillingAccountServiceEvent(
                                        CustomerBillingAccountEventType.UPDATE_WALLET_END
                                )
                        );
                    }

                    public void success(ControllerResponse<WalletDto> controllerResponse, Response response) {
                        // A null response is handled as an error; only the first server error is
                        // attached to the event.
                        if (controllerResponse == null || !controllerResponse.isSuccess()) {
                            CustomerBillingAccountServiceEvent event =
                                    new CustomerBillingAccountServiceEvent(
                                            CustomerBillingAccountEventType.UPDATE_WALLET_ERROR
                                    );
                            if (controllerResponse != null) {
                                if (controllerResponse.getErrors() != null
                                        && controllerResponse.getErrors().size() > 0) {
                                    event.error = controllerResponse.getErrors().get(0);
                                }
                            }
                            eventBus.publish(event);
                        } else {
                            WalletDto wallet = controllerResponse.getData();
                            // A successful response with no wallet publishes neither SUCCESS nor
                            // ERROR, only the END below.
                            if(wallet != null) {
                                CustomerBillingAccountServiceEvent event =
                                        new CustomerBillingAccountServiceEvent(
                                                CustomerBillingAccountEventType.UPDATE_WALLET_SUCCESS
                                        );

                                // The cache is updated only when billing data is loaded, and this
                                // happens before SUCCESS is published, so listeners that call
                                // getWallet then read the new wallet.
                                if (billingAccountData != null) {
                                    billingAccountData.setCustomerWallet(wallet);
                                }

                                eventBus.publish(event);
                            }
                        }
                        // END is published on every path of this callback, after any ERROR or
                        // SUCCESS.
                        eventBus.publish(
                                new CustomerBillingAccountServiceEvent(
                                        CustomerBillingAccountEventType.UPDATE_WALLET_END
                                )
                        );
                    }

                };

        // Sends the wallet passed in; the cache changes only when the server returns a wallet.
        walletsApi.enqueue(walletsApi.service.updateWallet(wallet), apiCallback);
    }
}
