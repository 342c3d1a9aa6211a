package com.zalvadex.mobile.android.driver.mvvm.feature.pricing

/**
 * Declares no members, so getSocketPricingDetails is reached only through
 * PricingDetailsServiceImpl.
 */
interface PricingDetailsService {
}
