/*
 * Reads one Settings.Global value under a key decoded by StringDecoder and maps it to a
 * SettingResult. A present string is decoded by the parser and then wrapped; an absent entry, for
 * which Settings.Global.getString returns null, becomes a NULL_OR_BLANK error.
 */
package app.checks

import android.app.Application
import atd.status.SettingResult
import app.settings.SettingsReader
import atd.strings.StringDecoder

/**
 * [atd.status.StatusProvider] for a `Settings.Global` value.
 */
class SettingStatusA(
    application: Application
) : SettingsReader(application) {

    override fun status(): SettingResult {
        val rawSettingValue = this.getGlobalSetting(
            setting = StringDecoder.decode(
                encoded = -910942438423652L
            )
        )
        // Only null is caught here; an empty string still reaches the parser.
        return if (rawSettingValue != null) {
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
    }

    companion object {
        @JvmField
        val SETTING_KEY = StringDecoder.decode(
            encoded = -910993978031204L
        )
    }
}
