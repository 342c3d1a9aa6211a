/*
 * Hosts the vehicle list screen in AppTheme, passing it the injected factory and the preselection
 * and selectable extras of the launching Intent, then hands a clicked vehicle to
 * CallbackDispatcher and finishes.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.dispatch.CallbackDispatcher
import androidx.activity.compose.setContent
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.ui.VehicleListScreen
import com.zalvadex.mobile.libraries.compose.ui.theme.AppTheme
import javax.inject.Inject

class MyVehiclesPageActivity : ApiAwareActionBarActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun requiresAuth(): Boolean = true

    /**
     * Connectivity changes are ignored on this screen.
     */
    override fun updateConnectivity(isConnected: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If allowed is true, onCreate returns right after super, before injection, so no content
        // is set.
        if (allowed) {
            return
        }
        // This must run before setContent, because the screen reads the lateinit viewModelFactory,
        // and reading it uninitialized would throw.
        ApplicationComponentHolder.getComponent().inject(this)

        // A vehicle click returns RESULT_OK with "result". Back finishes without setting a
        // result, so the caller gets RESULT_CANCELED.
        setContent {
            AppTheme {
                // An Intent without the preselection extra gives vehicleId = -1.
                val vehicleId: Long = intent.getLongExtra("preselection", -1)
                // When the selectable extra is absent, the screen gets isEditMode = false.
                val selectable = intent.getBooleanExtra("selectable", false)
                // The two trailing flags of the screen are left at their defaults
                VehicleListScreen(
                    viewModelFactory = viewModelFactory,
                    vehicleId = vehicleId,
                    isEditMode = selectable,
                    showFab = true,
                    onItemClick = {
                        CallbackDispatcher(this, 1).invoke(it)
                        finish()
                    },
                    onNavigateBack = {
                        finish()
                    },
                )
            }
        }
    }
}
