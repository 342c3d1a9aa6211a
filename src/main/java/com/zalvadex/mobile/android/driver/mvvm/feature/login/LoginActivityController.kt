package com.zalvadex.mobile.android.driver.mvvm.feature.login

/**
 * The host of the login page: it closes the page with its result, or leaves it for the activation
 * page.
 */
interface LoginActivityController {
    fun finishWithResult()
    fun showActivationPage()
}
