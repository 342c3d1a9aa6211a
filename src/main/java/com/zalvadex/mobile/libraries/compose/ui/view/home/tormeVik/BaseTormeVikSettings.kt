/*
 * Renders a smart-charging settings form in which one boost flag drives the look and behaviour of
 * every section. Values come in as parameters and go out through callbacks. Remembered local
 * copies of the boost flag and both slider values let the controls react at once, and each copy is
 * rebuilt when the caller passes a different value. While boost is on, the saving card is dimmed,
 * both sliders are disabled, the departure row ignores clicks, and the vehicle error styling is
 * hidden. The two sliders keep the start level at or below the charge limit by moving each other
 * and reporting both changes.
 */
@file:JvmName("BaseTormeVikSettingsKt")

package com.zalvadex.mobile.libraries.compose.ui.view.home.tormeVik

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexCard
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexSlider
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexSwitch
import com.zalvadex.mobile.libraries.compose.ui.basic.SegmentedButtonData

/**
 * A base composable screen for smart charging settings, including mode selection,
 * vehicle selection, battery level sliders, and departure time picker.
 *
 * @param modifier Modifier for the root layout.
 * @param title Screen title; not shown by this composable.
 * @param checked Current boost mode state.
 * @param onBoostModeClick Callback when boost mode is toggled.
 * @param selectedVehicle Label of the currently selected vehicle.
 * @param onSelectVehicleClick Callback when vehicle selection row is clicked.
 * @param hasError Whether validation error exists.
 * @param startBatteryLevel Starting battery level value.
 * @param onStartBatteryLevelChange Callback for updating the start battery level.
 * @param chargeLimit Current charging limit.
 * @param onChargeLimitChange Callback for updating the charging limit.
 * @param departureTime Selected departure time, if any.
 * @param showTimePicker Callback when departure time selection is clicked.
 */
@Composable
fun BaseSmartSettingsScreen(
    modifier: Modifier = Modifier,
    title: String?,
    checked: Boolean,
    onBoostModeClick: (Boolean) -> Unit,
    selectedVehicle: String,
    onSelectVehicleClick: () -> Unit,
    hasError: Boolean,
    startBatteryLevel: Float,
    onStartBatteryLevelChange: (Float) -> Unit,
    chargeLimit: Float,
    onChargeLimitChange: (Float) -> Unit,
    departureTime: String?,
    showTimePicker: () -> Unit,
) {
    // Read by both the vehicle arrow and the departure arrow, so both are mirrored in RTL.
    val isRTL = LocalLayoutDirection.current == LayoutDirection.Rtl

    // This list is rebuilt on every recomposition, but it is read only by the remember block
    // below, which evaluates it once.
    val boostMode = listOf(
        SegmentedButtonData(R.drawable.ic_smart_saving, R.string.smart_settings_mode_saving),
        SegmentedButtonData(R.drawable.ic_smart_boost, R.string.smart_settings_mode_boost)
    )
    // Because remember has no key, this list is filled on the first composition only and then kept
    // for the life of this composition.
    val boostModeItems = remember { mutableStateListOf<SegmentedButtonData>().apply { addAll(boostMode) } }

    // This is keyed on checked, so the local flag resets whenever the caller passes a new value.
    // The switch writes to it directly, so the UI flips before the parent responds. If the parent
    // keeps passing the same checked value, the toggled local value stays in place.
    val chargeState = remember(checked) { mutableStateOf(checked) }

    // The departure title and time use this color, which is greyed out while boost is on.
    val chargingModeTextColor = if (chargeState.value) {
        colorResource(id = R.color.disabled)
    } else {
        colorResource(id = R.color.text_secondary)
    }
    // The departure arrow uses the same condition as the text color, so the arrow greys out
    // together with its label.
    val chargingModeArrowColor = if (chargeState.value) {
        colorResource(id = R.color.disabled)
    } else {
        colorResource(id = R.color.text_secondary)
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top
    ) {

        // In boost mode the border alpha drops to 0.26, matching the icon alpha below, so the card
        // and its icon fade by the same amount.
        ZalvadexCard(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp),
            BorderStroke(
                width = 1.dp,
                color = colorResource(id = R.color.component_selected_border)
                        .copy(alpha = if (chargeState.value) 0.26f else 1f)
            ),
            !chargeState.value,
            6.dp
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                // The tint stays fixed and only the alpha changes with the boost flag.
                Image(
                    painter = painterResource(id = R.drawable.ic_smart_saving_24dp),
                    contentDescription = null,
                    alpha = if (chargeState.value) 0.26f else 1f,
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.switch_checked))
                )
                // With weight(1f), the text column takes all the width left over after the icon,
                // which pushes the switch to the end of the row.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.smart_saving_mode),
                        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium)
                    )
                    Text(
                        text = stringResource(id = R.string.smart_settings_mode_subtitle),
                        modifier = Modifier.padding(top = 4.dp),
                        style = MaterialTheme.typography.labelLarge.copy(fontSize = 12.sp)
                    )
                }
                // The switch is on for saving mode, so the boost flag is its inverse: isChecked =
                // true gives boost = false.
                ZalvadexSwitch(
                    checked = !chargeState.value,
                    onCheckedChange = { isChecked ->
                        chargeState.value = !isChecked
                        onBoostModeClick(!isChecked)
                    }
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically

            ) {
                // The label turns red only when there is an error and boost is off. In boost mode
                // the error is not shown, even if hasError is true.
                Text(
                    text = stringResource(id = R.string.smart_settings_vehicle),
                    color = if (hasError && !chargeState.value) {
                        colorResource(id = R.color.error)
                    } else {
                        colorResource(id = R.color.text_secondary)
                    },
                    style = MaterialTheme.typography.bodyLarge
                )
                // This row stays clickable in both modes, unlike the departure row further down,
                // which is gated on the boost flag.
                Row(
                    modifier = Modifier
                        .clickable(onClick = onSelectVehicleClick),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A long vehicle label is cut to one line with an ellipsis and is aligned
                    // toward the arrow.
                    Text(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .weight(1f),
                        text = selectedVehicle,
                        color = colorResource(id = R.color.text_secondary),
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // A scaleX of -1 mirrors the arrow horizontally without changing its layout
                    // size.
                    Icon(
                        painter = painterResource(id = R.drawable.icon_arrow_next),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .graphicsLayer(scaleX = if (isRTL) -1f else 1f),
                        tint = colorResource(id = R.color.text_secondary)
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The divider color is chosen by priority: boost gives disabled, otherwise an error
            // gives red, otherwise the normal separator is used. For example, hasError = true with
            // boost on still gives the disabled color.
            Divider(
                color = if (chargeState.value) {
                    colorResource(id = R.color.disabled)
                } else {
                    if (hasError) {
                        colorResource(id = R.color.error)
                    } else {
                        colorResource(id = R.color.separator)
                    }
                }
            )
            Spacer(modifier = Modifier.height(7.dp))
            // This uses the same condition as the red label, so the message and the label appear
            // and disappear together.
            if (hasError && !chargeState.value) {
                Text(
                    text = stringResource(id = R.string.common_field_is_required),
                    color = colorResource(id = R.color.error),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        // This is a larger gap that separates the vehicle section from the slider section.
        Spacer(modifier = Modifier.height(32.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 20.dp)
        ) {
            // Each slider value is remembered per incoming parameter. A drag updates the local
            // state immediately, and a new value from the caller replaces that state.
            val startSliderState =
                remember(startBatteryLevel) { mutableFloatStateOf(startBatteryLevel) }
            val limitSliderState =
                remember(chargeLimit) { mutableFloatStateOf(chargeLimit) }

            // The slider is enabled only while boost is off, the same gate used by the
            // charge-limit slider and the departure row.
            ZalvadexSlider(
                title = stringResource(id = R.string.smart_settings_start_battery_level),
                value = startSliderState.floatValue,
                enabled = !chargeState.value,
                onValueChange = { value ->
                    startSliderState.floatValue = value
                    onStartBatteryLevelChange(value)
                    // The charge limit never stays below the start level
                    if (value > limitSliderState.floatValue) {
                        // Example: with a start of 80 and a limit of 60, dragging the start to 80
                        // first reports 80 as the start level. It then raises the limit to 80 and
                        // reports that too, so the caller receives two callbacks for one drag.
                        limitSliderState.floatValue = value
                        onChargeLimitChange(value)
                    }
                }
            )
            // This is the fixed gap between the two sliders.
            Spacer(modifier = Modifier.height(16.dp))
            // The charge-limit slider mirrors the start slider: it writes its own value and pulls
            // the start level down when needed.
            ZalvadexSlider(
                title = stringResource(id = R.string.smart_settings_charging_limit),
                value = limitSliderState.floatValue,
                enabled = !chargeState.value,
                onValueChange = { value ->
                    limitSliderState.floatValue = value
                    onChargeLimitChange(value)
                    // The start level never stays above the charge limit
                    if (value < startSliderState.floatValue) {
                        // Example: with a start of 50, dragging the limit to 30 reports the limit
                        // first. It then lowers the start to 30 and reports that as well.
                        startSliderState.floatValue = value
                        onStartBatteryLevelChange(value)
                    }
                }
            )
        }

        // This gap separates the sliders from the departure section.
        Spacer(modifier = Modifier.height(16.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ) {
            // A non-blank departure time selects the departure title, while null or blank selects
            // the default-departure wording.
            val departureTitle = if (departureTime.isNullOrBlank().not()) {
                stringResource(id = R.string.smart_settings_departure_time)
            } else {
                stringResource(id = R.string.smart_settings_default_departure_time)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = departureTitle,
                    color = chargingModeTextColor,
                    style = MaterialTheme.typography.bodyLarge
                )
                // The click handler is attached only when boost is off. In boost mode the plain
                // Modifier makes the row inert, while the arrow still shows in the disabled color.
                Row(
                    modifier = if (chargeState.value.not()) {
                        Modifier.clickable(onClick = { showTimePicker() })
                    } else {
                        Modifier
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A blank but non-null time still adds this Text. In that case the title above
                    // has already fallen back to the default wording.
                    if (departureTime != null) {
                        Text(
                            modifier = Modifier.padding(start = 10.dp),
                            text = departureTime,
                            color = chargingModeTextColor,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }

                    // This arrow uses null as its description, and like the vehicle arrow it is
                    // mirrored in RTL.
                    Icon(
                        painter = painterResource(id = R.drawable.icon_arrow_next),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .graphicsLayer(scaleX = if (isRTL) -1f else 1f),
                        tint = chargingModeArrowColor
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // Unlike the vehicle divider, this one has no error color and only switches between
            // disabled and separator.
            Divider(
                color = if (chargeState.value) {
                    colorResource(id = R.color.disabled)
                } else {
                    colorResource(id = R.color.separator)
                }
            )
            // This trailing space matches the 7.dp after the vehicle divider, so both sections end
            // with the same gap.
            Spacer(modifier = Modifier.height(7.dp))
        }

    }
}
