/*
 * Picks, from driver-portal configuration, the string resource for the external-ID registration
 * label and decides whether that field is shown for business or non-business registration. Both
 * methods query ConfigurationManager on each call and keep no state of their own, so a
 * configuration change applies on the next call.
 */
package com.zalvadex.mobile.android.core.utils.comp

import android.view.View
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.mobsandgeeks.saripaar.Validator

class ExternalIdComp(val configs: ConfigurationManager,
                     val idContainer: View,
                     val idText: Material3InputEditText,
                     val validator: Validator) {
    fun getExternalIdStringRes(): Int {
        // The key is matched by exact, case-sensitive string; any other value selects the generic
        // external-ID label.
        val regKey = configs.getString(ConfigurationParamType.DRIVER_PORTAL, "externalIdRegLabelKey")
        return when  {
            regKey == "SSN" -> R.string.fragment_reg_customer_external_id_ssn
            regKey == "FC" -> R.string.fragment_reg_customer_business_external_id_fc
            else -> R.string.fragment_reg_customer_external_id
        }
    }

    /**
     * When isBusiness is true, the "b2bShowExternalIdReg" flag decides; otherwise
     * "showExternalRegistrationId" does. Both read as false when unset, so the field stays hidden.
     */
    fun isExternalIdRegistrationShown(isBusiness: Boolean): Boolean {
        return if (isBusiness) configs.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "b2bShowExternalIdReg", false)
        else configs.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showExternalRegistrationId", false)
    }
}
