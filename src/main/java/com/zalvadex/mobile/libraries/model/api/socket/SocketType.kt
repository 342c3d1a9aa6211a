/*
 * Enumerates connector types and maps each to a drawable icon. Several standards share one icon,
 * and UNKNOWN gets an empty drawable. fromInt turns an integer into a constant by declaration
 * position.
 */
package com.zalvadex.mobile.libraries.model.api.socket

import androidx.annotation.DrawableRes

import com.zalvadex.mobile.android.cez.driver.R

enum class SocketType() {
    UNKNOWN,
    TYPE_2_MENNEKES,
    TYPE_4_CHADEMO,
    TYPE_F_SCHUKO_CEE_7_4_GER,
    TYPE_E_AND_F_CEE_7_5_FRA,
    TYPE_3_SCAME,
    TYPE_COMBO_GERMANY,
    TYPE_K_SECTION_107_2_D1_DEN,
    TYPE_C_CEE7_16_EU,
    TYPE_E_CEE_7_5_FRA,
    TYPE_C_CEE_7_17_GER_FRA,
    TYPE_L_CEI_23_16_VII_ITA,
    TYPE_J_SEV_1011_CH,
    TYPE_D_BS_546_2_PIN_UK,
    TYPE_D_BS_546_3_PIN_UK,
    TYPE_G_BS_1363_IS_401_AND_411_MS_58_UK,
    TYPE_1_J1772_YAZAKI,
    SAE_J1772_COMBO_US,
    SAE_J1772_AVCON,
    TESLA_UNIVERSAL_MOBILE_CONNECTOR,
    NEMA_1_15P,
    TYPE_B_NEMA_5_15,
    TYPE_B_NEMA_5_20,
    TESLA_R,
    TESLA_S,
    TYPE_2_TETHERED,
    NACS;

    /**
     * The when has no else branch, so adding a constant without giving it an icon here fails to
     * compile.
     */
    @get:DrawableRes
    val drawableResId: Int get() {
        return when (this) {
            UNKNOWN -> R.drawable.empty
            SAE_J1772_AVCON, TYPE_1_J1772_YAZAKI -> R.drawable.socket_sae
            SAE_J1772_COMBO_US, TYPE_COMBO_GERMANY -> R.drawable.socket_combo
            TESLA_S, TESLA_R, TESLA_UNIVERSAL_MOBILE_CONNECTOR, NACS -> R.drawable.socket_tesla
            TYPE_2_MENNEKES, TYPE_2_TETHERED -> R.drawable.socket_type_2
            TYPE_C_CEE7_16_EU, TYPE_C_CEE_7_17_GER_FRA, TYPE_F_SCHUKO_CEE_7_4_GER -> R.drawable.socket_type_c
            TYPE_L_CEI_23_16_VII_ITA, TYPE_E_AND_F_CEE_7_5_FRA -> R.drawable.socket_type_l_cei
            TYPE_D_BS_546_2_PIN_UK, TYPE_D_BS_546_3_PIN_UK -> R.drawable.socket_type_d
            TYPE_G_BS_1363_IS_401_AND_411_MS_58_UK -> R.drawable.socket_type_g_bs
            TYPE_J_SEV_1011_CH -> R.drawable.socket_type_j
            TYPE_K_SECTION_107_2_D1_DEN -> R.drawable.socket_type_k
            TYPE_3_SCAME -> R.drawable.socket_type_3
            TYPE_B_NEMA_5_20, TYPE_B_NEMA_5_15, NEMA_1_15P -> R.drawable.socket_type_b
            TYPE_E_CEE_7_5_FRA -> R.drawable.socket_type_e
            TYPE_4_CHADEMO -> R.drawable.socket_type_4
        }
    }

    companion object {
        /**
         * Built on the first fromInt call and reused afterwards, so the entries are copied into an
         * array only once.
         */
        private var values: Array<SocketType>? = null

        @JvmStatic
        fun fromInt(i: Int): SocketType {
            if (values == null) values = entries.toTypedArray()
            return values!![i]
        }
    }
}
