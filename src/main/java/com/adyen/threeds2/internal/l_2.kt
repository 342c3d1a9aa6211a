package com.adyen.threeds2.internal

import android.content.Intent
import androidx.core.util.Consumer
import androidx.navigation.NavHostController
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainVM

/**
 * Listener of the intents that reach the running main activity, registered by the main screen
 * (ComposeDispatchHandler case 5, kind 2): a deep link in the new intent is handed to the main
 * screen's navigation.
 */
class l_2(val kind: Int, val viewModel: MainVM, val navController: NavHostController) : Consumer<Intent> {
    override fun accept(value: Intent) {
        navController.handleDeepLink(value)
    }
}
