/*
 * Bundles, for each displayable status, a string, a text color, a background color and a
 * background drawable, so a status label needs only one value to style it. The five entries are a
 * subset of the SocketStatus names.
 */
package com.zalvadex.mobile.libraries.model.api.socket

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.zalvadex.mobile.android.cez.driver.R

/**
 * textBackgroundRes is a color resource and textBackground is a drawable resource; both describe
 * the background, but applyToTextView uses only textBackground, together with stringRes and
 * textTint.
 */
enum class StatusTextRes(
        @StringRes val stringRes: Int,
        @ColorRes val textTint: Int,
        @ColorRes val textBackgroundRes: Int,
        @DrawableRes val textBackground: Int
) {
    AVAILABLE(
            stringRes = R.string.station_status_AVAILABLE,
            textTint = R.color.socket_status_text_available,
            textBackgroundRes = R.color.socket_status_background_available,
            textBackground = R.drawable.background_rounded_available
    ),

    CHARGING(
            stringRes = R.string.socketPageView_SocketStatus_CHARGING,
            textTint = R.color.socket_status_text_charging,
            textBackgroundRes = R.color.socket_status_background_charging,
            textBackground = R.drawable.background_rounded_charging
    ),

    RESERVED(
            stringRes = R.string.socketPageView_SocketStatus_RESERVED,
            textTint = R.color.socket_status_text_reserved,
            textBackgroundRes = R.color.socket_status_background_reserved,
            textBackground = R.drawable.background_rounded_reserved
    ),

    UNAVAILABLE(
            stringRes = R.string.station_status_UNAVAILABLE,
            textTint = R.color.socket_status_text_unavailable,
            textBackgroundRes = R.color.socket_status_background_unavailable,
            textBackground = R.drawable.background_rounded_unavailable
    ),

    /**
     * Supplies the label styling used when the state cannot be shown as one of the other four
     * entries.
     */
    UNKNOWN(
            stringRes = R.string.station_status_UNKNOWN,
            textTint = R.color.socket_status_text_unknown,
            textBackgroundRes = R.color.socket_status_background_unknown,
            textBackground = R.drawable.background_rounded_unknown
    )

}
