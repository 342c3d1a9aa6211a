/*
 * Helpers that turn a mobile delivery mode into display text and flip SMS or push on a config,
 * treating Both as SMS plus push.
 */
@file:JvmName("NotificationConfigDataKt")

package com.zalvadex.mobile.libraries.model.app.notification

import android.content.Context

import com.zalvadex.mobile.android.cez.driver.R

fun NotificationMobileType.toDisplayString(context: Context): String {
    // Both and None are checked first because their labelResId is -1, not a string resource; Both
    // joins the SMS and push labels with a comma.
    return if (this is NotificationMobileType.Both) {
        context.getString(R.string.notifications_sms) +
                ", " +
                context.getString(R.string.notifications_push)
    } else if (this is NotificationMobileType.None) {
        ""
    } else {
        context.getString(this.labelResId)
    }
}

fun NotificationConfigData.toggleMobileType(type: NotificationMobileType) {
    val sms = NotificationMobileType.Sms
    val push = NotificationMobileType.Push
    val both = NotificationMobileType.Both
    val none = NotificationMobileType.None

    // Flips one channel and keeps the other: for example, mobile Push toggled with Sms gives Both,
    // and toggling Sms again gives Push. A Both or None argument leaves mobile unchanged.
    mobile = when {
        type == sms ->
            when (mobile) {
                NotificationMobileType.Sms -> none
                NotificationMobileType.Push -> both
                NotificationMobileType.Both -> push
                NotificationMobileType.None -> sms
            }
        type == push ->
            when (mobile) {
                NotificationMobileType.Sms -> both
                NotificationMobileType.Push -> none
                NotificationMobileType.Both -> sms
                NotificationMobileType.None -> push
            }
        else -> mobile
    }
}
