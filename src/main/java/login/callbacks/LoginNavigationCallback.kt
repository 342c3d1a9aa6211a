/*
 * Runs one of three login-screen navigations when invoked with Unit: action 0 opens the
 * forgot-password screen, 1 the registration page, and any other value asks the activity
 * controller to show the activation page.
 */
package login.callbacks

import android.content.Intent
import com.zalvadex.mobile.android.driver.activity.ForgotPasswordActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginActivityController
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import kotlin.Unit
import kotlin.jvm.functions.Function1

class LoginNavigationCallback(val fragment: LoginPageFragment, val action: Int): Function1<Unit, Any> {

    override fun invoke(unit: Unit): Any {
        when (action) {
            0 -> {
                // requireActivity throws if the fragment is not attached, so this callback must
                // only run while the fragment is attached.
                with(fragment.requireActivity()) {
                    AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.forgot_password_page_show)
                    startActivity(Intent(this, ForgotPasswordActivity::class.java))
                }
            }

            1 -> NavigatorUtils.openRegisterPage( fragment.requireActivity() )
            else -> (fragment.activityController.value as LoginActivityController).showActivationPage()
        }
        // The result carries no information, and callers get Unit for every action.
        return Unit
    }
}
