/*
 * Filter option for a charging speed class, backed by a provider's speed range. getDisplayText
 * builds a label from the localized speed name and the kW bounds. In multiSelect mode selection is
 * read from and written to the service's chargingSpeeds list, keyed by the ChargingSpeed enum
 * rather than the whole dto. copyFor carries an option and its selection to another service.
 */
package com.zalvadex.mobile.libraries.model.app.home.filter

import android.content.Context
import androidx.annotation.DrawableRes
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.api.service.ServiceProviderChargingSpeedDto
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import java.text.DecimalFormat

class ChargerSpeedFilterValue(
    value: Any?,
    service: DriverPreferencesService?,
    multiSelect: Boolean
) : AbstractFilterValue<ServiceProviderChargingSpeedDto>(value, service, multiSelect) {
    override fun getDisplayText(context: Context): String {
        val dto = value as ServiceProviderChargingSpeedDto?
        val chargingSpeed = dto?.chargingSpeed

        val chargingSpeedText = EnumUtil.getLocalizedName(context, chargingSpeed)
        val kwOpenPar = " ("

        // Fixed separators make output the same in every locale: at most two fraction digits, none
        // when the value is whole, so 22.0 prints "22" and 3.333 prints "3.33".
        val decimalFormat = DecimalFormat().apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
            val dfs = decimalFormatSymbols
            dfs.decimalSeparator = '.'
            dfs.groupingSeparator = ','
            decimalFormatSymbols = dfs
            isDecimalSeparatorAlwaysShown = false
        }

        // Both bounds are formatted before the branch, so each must be a non-null number even for
        // SLOW or ULTRA_FAST; DecimalFormat.format throws IllegalArgumentException on null.
        val minStr = decimalFormat.format(dto?.minKwh)
        val maxStr = decimalFormat.format(dto?.maxKwh)

        val kwClosePar = ")"
        val kw = context.getString(R.string.common_kw)

        val openingK = "<"
        val openingL = ">"
        val space = " "

        // Every variant starts with a space. SLOW shows only the maximum ("<22"), ULTRA_FAST only
        // the minimum (">150"), and others the range; e.g. min 22, max 50 gives " name (22-50
        // kW)", where kW is the common_kw string.
        return when (chargingSpeed) {
            ChargingSpeed.SLOW -> space + chargingSpeedText + kwOpenPar + openingK + maxStr + space + kw + kwClosePar
            ChargingSpeed.ULTRA_FAST -> space + chargingSpeedText + kwOpenPar + openingL + minStr + space + kw + kwClosePar

            else -> space + chargingSpeedText + kwOpenPar + minStr + "-" + maxStr + space + kw + kwClosePar
        }
    }

    /**
     * Single-select options always start unselected; multiSelect ones match when the stored list
     * holds this dto's chargingSpeed.
     */
    override fun isSelectedInPreferences(service: DriverPreferencesService?) =
        multiSelect && service?.chargingSpeeds?.find {
            it == (value as ServiceProviderChargingSpeedDto?)?.chargingSpeed
        } != null

    @DrawableRes
    override fun getIconRes(): Int? = null

    /**
     * Remove-then-add keeps each speed at most once and moves a selected one to the end; a null
     * dto or speed leaves the contents unchanged but still assigns a fresh copy.
     */
    override fun setSelected(preferencesService: DriverPreferencesService, selected: Boolean) {
        super.setSelected(preferencesService, selected)
        if (multiSelect) {
            preferencesService.chargingSpeeds = preferencesService.chargingSpeeds
                .orEmpty()
                .toMutableList()
                .apply {
                    (value as ServiceProviderChargingSpeedDto?)?.chargingSpeed?.let {
                        remove(it)
                        if (selected) {
                            add(it)
                        }
                    }
                }
        }
    }

    /**
     * The new option first reads the target service, then setSelected applies this option's flag
     * and, in multiSelect mode, writes the speed into the target's list.
     */
    fun copyFor(preferencesService: DriverPreferencesService): ChargerSpeedFilterValue =
        ChargerSpeedFilterValue(
            value as ServiceProviderChargingSpeedDto?,
            preferencesService,
            multiSelect
        ).apply {
            setSelected(preferencesService, this@ChargerSpeedFilterValue.selected)
        }
}
