/*
 * Holds a DriverPreferencesService reference and declares no behaviour of its own.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.intro

import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService

class AssistantIntroDialog(
    val preferencesService: DriverPreferencesService
) {
}
