/*
 * Tells the driver that consents must be approved, either by opening the consent update screen or
 * by showing a long toast, unless a different language is pending on a visible language selector.
 */
package com.zalvadex.mobile.core.service

import android.content.Context
import android.content.Intent
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.driver.activity.DriverConsentUpdateActivity
import com.zalvadex.mobile.android.driver.mvvm.base.ErrorUtil
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import javax.inject.Singleton

@Singleton
class MustApproveConsentsHelper(
    private val context: Context,
    private val configurationManager: ConfigurationManager,
    private val applicationDisplayFactory: ApplicationDisplayFactory,
    @JvmField val userAccount: UserAccount
) {

    /**
     * forceRedirect picks the path: true opens the consent screen, false only shows the toast with
     * the resolved DRIVER_MUST_APPROVE_CONSENTS message. The toast path needs
     * applicationDisplayFactory to be an AndroidApplicationDisplayFactory, or the cast throws.
     */
    fun notifyMustApproveConsents(language: String?, forceRedirect: Boolean) {
        // Both conditions must hold to skip the notice. With the selector hidden, the notice goes
        // out whatever the language.
        if (!configurationManager.isLanguageSelectorHidden && LanguageUtil.isDifferentLanguage(
                language
            )
        ) {
            return
        }

        if (forceRedirect) {
            val defaultCode = DriverConsentUpdateActivity.defaultCode
            val thankYouScreenIntent =
                Intent(context.applicationContext, DriverConsentUpdateActivity::class.java)
            // The activity starts from the application context, not an Activity, so Android
            // requires NEW_TASK. CLEAR_TOP with SINGLE_TOP reuses an existing consent screen in
            // the task and drops the screens above it, rather than stacking a second copy.
            thankYouScreenIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(thankYouScreenIntent)
        } else {
            (applicationDisplayFactory as AndroidApplicationDisplayFactory)
                .showLongToast(
                    ErrorUtil.resolveErrorMessage(
                        context, ErrorType.DRIVER_MUST_APPROVE_CONSENTS, null
                    )
                )
        }
    }
}
