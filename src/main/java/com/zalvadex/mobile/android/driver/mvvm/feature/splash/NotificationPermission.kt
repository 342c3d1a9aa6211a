/*
 * Declares a class with no members, state or behaviour.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.splash

class NotificationPermission{
}
