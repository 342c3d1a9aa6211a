/*
 * Boolean callback bound to MainActivity that branches on kind. For kind 0, true sets flagShown,
 * while false clears the stored "base" preference and cancels notifications. For kind 1, a true
 * result may run the login-language check and then always resets flagShown. Any other kind opens
 * the QR scanner on true. Kinds 0 and 1 share flagShown, so the language step in kind 1 runs only
 * after kind 0 has set it.
 */
package app.main

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.driver.activity.QRCodeScanPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent

class MainActivityBooleanCallback(private val activity: MainActivity, private val kind: Int) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        when (kind) {
            0 -> {
                if (value) {
                    activity.flagShown = true
                } else {
                    // Preferences come from the context held by LanguageUtil rather than from
                    // activity, and the cast throws if get() returns null.
                    val context = LanguageUtil.instance.contextRef.get() as Context
                    // The name packageName + "_preferences" with mode 0 is the app's default
                    // private preferences file. commit writes synchronously before notifications
                    // are cancelled.
                    context.getSharedPreferences(context.packageName + "_preferences", 0).edit()
                        .putString("base", null).commit()
                    val manager =
                        activity.getSystemService<NotificationManager>(NotificationManager::class.java)
                    manager?.cancelAll()
                }
            }

            1 -> {
                if (value) {
                    if (activity.flagShown) {
                        // All three conditions must hold: flagShown already true, user logged in,
                        // and selector not hidden. The !! operators throw if either service
                        // locator is null.
                        if (activity.systemServiceLocator!!.authenticationService.userAccount.isLoggedIn) {
                            if (!activity.driverServiceLocator!!.configurationManager.isLanguageSelectorHidden()) {
                                activity.flagShown = true
                                var userLocale: String? = null
                                val customerDetail =
                                    activity.systemServiceLocator!!.authenticationService.userAccount.customerDetail
                                if (customerDetail != null) {
                                    userLocale = customerDetail.userLocale
                                }
                                // A differing locale is logged and shown in a restart dialog.
                                // Otherwise the locale is saved and payment methods may start. A
                                // null userLocale still reaches this check.
                                if (LanguageUtil.isDifferentLanguage(userLocale)) {
                                    AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.language_change_on_login)
                                    LanguageUtil.instance.showRestartDialog(activity, userLocale)
                                } else {
                                    LanguageUtil.instance.saveLanguage(userLocale)
                                    activity.startPaymentMethodsIfNeeded()
                                }
                            }
                        }
                    }
                    // The reset follows every true result, whichever branch ran, so the true
                    // assigned in the nested branch does not outlast this call.
                    activity.flagShown = false
                }
            }

            else -> {
                if (value) {
                    activity.startActivity(Intent(activity, QRCodeScanPageActivity::class.java))
                }
            }
        }
    }
}
