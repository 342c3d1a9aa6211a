/*
 * Declares the wallet and billing operations that a concrete billing account service must supply:
 * reading the wallet, currency and contracts, refreshing or replacing the wallet, and topping up a
 * balance.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.user.WalletDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;

import java.math.BigDecimal;
import java.util.List;

public abstract class CustomerBillingAccountService {
   /**
    * Filled by CustomerBillingAccountService_MembersInjector rather than by a constructor, so it
    * stays null until injection has run.
    */
   public AuthenticationService authenticationService;

   public abstract void fetchWallet(ZalvadexCallback callback);

   public abstract Currency getCurrency();

   public abstract List getContracts();

   public abstract WalletDto getWallet();

   public abstract boolean isBillingEnabled();

   public abstract void refreshWallet(SimpleApiCallback<Boolean> callback);

   public abstract void topUp(BigDecimal balance);

   public abstract void updateWallet(WalletDto wallet);
}
