/*
 * Handles the two outcomes of the one-time-payment coupon error dialog. Retry restarts
 * one-time-payment charging with the activity's pending billing card. Dismissal opens the coupon
 * screen for a charging coupon.
 */
package com.zalvadex.mobile.android.driver.activity

import com.zalvadex.mobile.android.driver.widget.otp.OTPCouponErrorDialog
import com.zalvadex.mobile.core.model.api.enums.CouponType

internal class StationSocketPageActivityCouponCallback
/**
 * Instantiates a new Station socket page activity coupon callback.
 *
 * @param activity the activity
 */
(private val activity: StationSocketPageActivity) : OTPCouponErrorDialog.Callback {

    override fun onRetry() {
        // The !! throws if socketChargingState is null when retry is pressed.
        activity.socketChargingState!!.oneTimePaymentStartCharge(
                activity.pendingBillingCard,
                null
        )
    }

    override fun onDismiss() {
        val socketPrices = activity.stationSocketDto!!.socketPrices
        // If the price list is null or empty, dismissal does nothing. Otherwise only the first
        // price's currency is passed on.
        if (socketPrices != null && socketPrices.size > 0) {
            val currencyDTO = socketPrices[0]
            // The coupon screen's result returns to the activity's onActivityResult with request
            // code 9.
            activity.startActivityForResult(
                    CouponActivity.createIntent(
                            activity,
                            CouponType.CHARGING,
                            currencyDTO.billingSpCurrencyId
                    ),
                    9
            )
        }
    }
}
