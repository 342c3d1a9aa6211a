/*
 * Mutable holder for a usage cost, fee, integer duration and currency, alongside a context; it
 * defines no behaviour.
 */
package com.zalvadex.mobile.android.driver.factory;

import android.content.Context;

import com.zalvadex.mobile.libraries.model.api.enums.Currency;

import java.math.BigDecimal;

public class UsageSummaryFactory {

	public Context context;
	public BigDecimal usageCost;
	public BigDecimal usageFee;
	public int usageDuration;
	public Currency currency;

}
