/*
 * Shows the notifications settings screen: after injection it renders NotificationsScreen inside
 * AppTheme. It passes the injected ViewModelFactory and the activity's finish as the screen's
 * close callback.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.notifications

import android.os.Bundle
import androidx.activity.compose.setContent
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.libraries.compose.ui.theme.AppTheme
import javax.inject.Inject

class NotificationsPageActivity : ApiAwareActionBarActivity() {

    override fun requiresAuth(): Boolean = true

    override fun updateConnectivity(isConnected: Boolean) {}

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before setContent reads viewModelFactory,
        // because reading the lateinit field before it is set would throw.
        ApplicationComponentHolder.getComponent().inject(this)
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                NotificationsScreen(
                    viewModelFactory,
                    ::finish
                )
            }
        }
    }
}
