/*
 * Opens the vehicles page in selectable mode and reads the chosen vehicle back, so a caller that
 * registers this contract receives a VehicleData or null.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.MyVehiclesPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData

/**
 * Contract for selecting a vehicle
 */
class ChooseVehicleContract : ActivityResultContract<Long?, VehicleData?>() {
    override fun createIntent(context: Context, input: Long?): Intent {
        return Intent(
            context,
            MyVehiclesPageActivity::class.java
        ).apply {
            putExtra("selectable", true)
            // A null input is written as -1L, so the preselection extra is always present as a
            // Long.
            putExtra("preselection", input ?: -1L)
        }
    }

    /**
     * The resultCode is not checked. Any returned intent that carries a VehicleData under "result"
     * yields that vehicle, and a missing intent or extra yields null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): VehicleData? {
        return if (Build.VERSION.SDK_INT >= 33) {
            intent?.getSerializableExtra("result", VehicleData::class.java)
        } else {
            intent?.getSerializableExtra("result") as? VehicleData?
        }
    }
}
