/*
 * Two user intents the activation screen sends to its view model's onUserAction.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.activation

sealed class ActivationAction {
    data object Activate : ActivationAction()
    data object ResendCode : ActivationAction()
}
