/*
 * Passes only when the switch is checked; a null switch counts as unchecked and fails.
 */
package com.zalvadex.mobile.android.validation

import com.google.android.material.materialswitch.MaterialSwitch

class SwitchValidateRule(messageResId: Int, messageText: String?) :
    MessageResourceRule<MaterialSwitch?>(messageResId, messageText) {

    override fun isValid(button: MaterialSwitch?): Boolean {
        return button?.isChecked ?: false
    }
}
