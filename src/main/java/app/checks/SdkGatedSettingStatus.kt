/*
 * Reads one Settings.Global value through the inherited SettingsReader and turns it into a
 * SettingResult, but only on Android 10 (API 29, Q) or later. A present value is parsed and
 * wrapped, a missing one becomes a NULL_OR_BLANK error, and older releases get
 * UNSUPPORTED_OR_DEPRECATED without any read.
 */
package app.checks

import android.app.Application
import android.os.Build
import atd.status.SettingResult
import app.settings.SettingsReader
import atd.strings.StringDecoder

/**
 * [atd.status.StatusProvider] for a `Settings.Global` value.
 * <br/>
 * Unavailable if [android.os.Build.VERSION.SDK_INT] < [android.os.Build.VERSION_CODES.Q]
 */
class SdkGatedSettingStatus(
    application: Application
) : SettingsReader(application) {

    override fun status(): SettingResult {
        // Example: on API 28 this test is false, so the settings provider is never queried.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val rawSettingValue = this.getGlobalSetting(
                setting = StringDecoder.decode(
                    encoded = -911586683518052L
                )
            )
            // Only null takes the error branch; an empty string still goes to the parser.
            if (rawSettingValue != null) {
                SettingResult.Parser.wrap(
                    setting = SettingResult.Parser.decode(
                        setting = rawSettingValue
                    )
                )
            } else {
                SettingResult.Error(
                    reason = SettingResult.Error.Reason.NULL_OR_BLANK
                )
            }
        } else {
            SettingResult.Error(
                reason = SettingResult.Error.Reason.UNSUPPORTED_OR_DEPRECATED
            )
        }
    }

    companion object {
        @JvmField
        val SETTING_KEY = StringDecoder.decode(
            encoded = -911676877831268L
        )
    }
}
