/*
 * Supplies, on each call, either the login fragment's host activity cast to
 * LoginActivityController (action 0) or the fragment's viewModelFactory (any other action).
 */
package login.callbacks

import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginActivityController
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment

class LoginDependencyProvider(val fragment: LoginPageFragment, val action: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (action) {
            0    -> { fragment.requireActivity() as LoginActivityController }
            else -> { fragment.viewModelFactory }
        }
    }

}
