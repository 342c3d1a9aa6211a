/*
 * Three screen states for smart settings: loading, failed, or loaded.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik

sealed class SmartSettingsUiState {
    data object Loading : SmartSettingsUiState()
    data object Error : SmartSettingsUiState()
    data object Data : SmartSettingsUiState()
}
