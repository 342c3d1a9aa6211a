/*
 * Picks where the app goes after the splash screen, starts it, then finishes the splash activity.
 * It chooses between a caller-supplied overriding intent and MainActivity, may store the
 * customer's language, and routes through the consent update screen when consents need
 * re-approval.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.splash

import android.content.Intent
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.driver.activity.DriverConsentUpdateActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.EspressoIdlingResource
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.util.EnumUtil

/**
 * Declaring navigateOnward as a member extension makes it callable only inside an implementer,
 * such as SplashVM, on a SplashActivity receiver.
 */
interface UIBridge {
    fun SplashActivity.navigateOnward() {
        // navigated is set first, so re-entrant or later calls do nothing; with no service locator
        // the flag stays false and a later call can try again.
        if (navigated == false && systemServiceLocator != null) {
            navigated = true

            var intentUp: Intent? = null

            if (intent.hasExtra("overriding_intent") &&
                intent.hasExtra("overriding_intent_requires_auth")
            ) {
                val overridingIntentRequiresAuth =
                    intent.getBooleanExtra("overriding_intent_requires_auth", false)
                val userLoggedIn = systemServiceLocator?.authenticationService?.userAccount?.isLoggedIn

                // Only an explicit false redirects: with no account userLoggedIn is null and the
                // overriding intent is still used.
                intentUp = if (overridingIntentRequiresAuth && userLoggedIn == false) {
                    Intent(this.applicationContext, MainActivity::class.java)
                } else {
                    // The overriding intent is kept only if it resolves to an activity in this
                    // app's own package; otherwise MainActivity is used.
                    intent?.getParcelableExtra<Intent>("overriding_intent")
                        ?.takeIf { it.resolveActivity(packageManager)?.packageName == packageName }
                        ?: Intent(this.applicationContext, MainActivity::class.java)
                }
            } else {
                intentUp = Intent(this.applicationContext, MainActivity::class.java)
            }

            // I18N
            val customer = systemServiceLocator?.authenticationService?.userAccount?.customerDetail
            // A null configuration manager does not compare equal to false, so the locale is not
            // saved.
            if (customer != null && driverServiceLocator?.configurationManager?.isLanguageSelectorHidden() == false) {
                LanguageUtil.instance.saveLanguage(customer.userLocale)
            }

            if (customer != null && ObjUtil.isTrue(customer.needToReApproveConsentTypes)) {
                // Non-paying customers go to the consent screen with the chosen intent attached as
                // orig_intent, while others get a toast and continue to the chosen intent.
                if (systemServiceLocator?.authenticationService?.isNonPayingCustomer() == true) {
                    val userAccount = systemServiceLocator?.authenticationService?.userAccount?.customerDetail

                    AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.consent_page_show)

                    val addConsentFlow = Intent(applicationContext, DriverConsentUpdateActivity::class.java);

                    if (intentUp != null) {
                        addConsentFlow.putExtra("orig_intent", intentUp)
                    }

                    addConsentFlow.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

                    this.startActivity(addConsentFlow);
                } else {
                    val factory: ApplicationDisplayFactory? = systemServiceLocator?.applicationDisplayFactory
                    val msg = EnumUtil.getLocalizedName(this, ErrorType.DRIVER_MUST_APPROVE_CONSENTS)
                    (factory as AndroidApplicationDisplayFactory?)?.showLongToast(
                        msg
                    )
                    this.startActivity(intentUp)
                }
            } else {
                this.startActivity(intentUp)
            }

            if (ZalvadexApplication.isRunningEspressoTest()) {
                if (EspressoIdlingResource.idlingResource.counter.decrementAndGet() < 0) {
                    throw IllegalArgumentException("Counter has been corrupted!")
                }
            }

            // Unsubscribing and finishing stop this splash from receiving further events and
            // remove it from the back stack.
            systemServiceLocator?.eventBus?.unsubscribe(this)

            finish()
        }
    }
}
