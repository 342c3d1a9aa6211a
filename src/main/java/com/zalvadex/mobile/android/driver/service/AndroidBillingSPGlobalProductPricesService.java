/*
 * Answers price questions from a list of per-currency billing price sets held in the prices field.
 * A lookup scans for the first set whose currency equals the requested one. The default currency
 * is taken from the first set, and the threshold charge falls back to the first set when no set
 * matches.
 */
package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.core.model.api.billing.BillingSPGlobalProductPricesDto;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Logger;

public class AndroidBillingSPGlobalProductPricesService implements BillingSPGlobalProductPricesService {

  private static final Logger LOGGER = Logger.getLogger(AndroidBillingSPGlobalProductPricesService.class.getSimpleName());
  public List<BillingSPGlobalProductPricesDto> prices;

  public BillingSPGlobalProductPricesDto getPricesForCurrency(Currency currency) {
    for (BillingSPGlobalProductPricesDto price : prices) {
      if (price.getCurrency() != null && price.getCurrency().equals(currency)) {
        return price;
      }
    }
    return null;
  }

  public Currency getDefaultCurrency() {
    if (prices != null && !prices.isEmpty()) {
      if (prices.get(0).getCurrency() != null) {
        // Converts by constant name, so the first set's currency must have a Currency constant of
        // the same name. An empty or null list, or a null currency, yields USD.
        return Currency.valueOf(prices.get(0).getCurrency().name());
      }
    }

    return Currency.USD;
  }

  public BigDecimal getThresholdCharge(Currency currency) {
    BigDecimal thresholdCharge = null;

    if (prices != null && !prices.isEmpty()) {
      BillingSPGlobalProductPricesDto priceSet = getPricesForCurrency(currency);

      if (priceSet == null) {
        // Example: with a list whose first entry is a USD set, asking for a currency not in the
        // list returns the USD set's threshold charge. A null or empty list returns null.
        priceSet = prices.get(0);
      }

      thresholdCharge = priceSet.getPotentialAllocatedThresholdCharge();
    }


    return thresholdCharge;
  }
}
