/*
 * Mobile delivery modes, each with a string resource label; Both and None use -1 because they have
 * no single label.
 */
package com.zalvadex.mobile.libraries.model.app.notification

import androidx.annotation.StringRes

import com.zalvadex.mobile.android.cez.driver.R

sealed class NotificationMobileType(@StringRes val labelResId: Int) {
    data object Sms : NotificationMobileType(R.string.notifications_sms)
    data object Push : NotificationMobileType(R.string.notifications_push)
    data object Both : NotificationMobileType(-1)
    data object None : NotificationMobileType(-1)
}
