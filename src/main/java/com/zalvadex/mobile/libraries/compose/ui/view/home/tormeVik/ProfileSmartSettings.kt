/*
 * Holds the profile variant of the smart settings screen and its loading placeholder. Both stack
 * their content above a weighted spacer with a full-width bottom element. ProfileSmartSettings
 * passes all its state and callbacks to BaseSmartSettingsScreen under the profile title and adds a
 * save button. ProfileSmartSettingsLoading repeats that shape with SmartSettingsLoading and a
 * shimmer bar where the button would be.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.home.tormeVik

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.anim.ShimmerCard
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryButton

/**
 * Several parameters are forwarded under other names. enabled becomes checked, checked becomes
 * hasError, sliderValue becomes startBatteryLevel, step becomes chargeLimit and subtitle becomes
 * departureTime. Callers must supply values according to this mapping, not according to these
 * parameter names.
 */
@Composable
fun ProfileSmartSettings(
    enabled: Boolean,
    onBoostModeClick: (Boolean) -> Unit,
    selectedVehicle: String,
    onSelectVehicleClick: () -> Unit,
    checked: Boolean,
    sliderValue: Float,
    onStartBatteryLevelChange: (Float) -> Unit,
    step: Float,
    onChargeLimitChange: (Float) -> Unit,
    subtitle: String?,
    showTimePicker: () -> Unit,
    onSaveClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val vehicleProfileTitle = stringResource(R.string.smart_settings_mode_title_profile)
        BaseSmartSettingsScreen(
            title = vehicleProfileTitle,
            checked = enabled,
            onBoostModeClick = onBoostModeClick,
            selectedVehicle = selectedVehicle,
            onSelectVehicleClick = onSelectVehicleClick,
            hasError = checked,
            startBatteryLevel = sliderValue,
            onStartBatteryLevelChange = onStartBatteryLevelChange,
            chargeLimit = step,
            onChargeLimitChange = onChargeLimitChange,
            departureTime = subtitle,
            showTimePicker = showTimePicker
        )
        // This spacer takes the height the other children leave unused. That pushes the save
        // button to the bottom of the column.
        Spacer(Modifier.fillMaxHeight().weight(1f))
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            buttonText = stringResource(id = R.string.common_save),
            onClick = onSaveClick
        )
    }
}

@Composable
fun ProfileSmartSettingsLoading() {
    // The bottom padding is 47 dp here, against 16 dp in the loaded layout.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 47.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SmartSettingsLoading()
        Spacer(Modifier.fillMaxHeight().weight(1f))
        // The shimmer stands in for the save button and has the same 20 dp side inset. The padding
        // is applied after height(52.dp), so the bar stays 52 dp tall and only its horizontal
        // extent shrinks.
        ShimmerCard(
            modifier = Modifier
                .height(52.dp)
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
        )
    }
}
