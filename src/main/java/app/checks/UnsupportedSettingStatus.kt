/*
 * Reports its value as unsupported or deprecated on every call and reads no setting, although it
 * still inherits the settings accessors from SettingsReader.
 */
package app.checks

import android.app.Application
import atd.status.SettingResult
import app.settings.SettingsReader
import atd.strings.StringDecoder

/**
 * [atd.status.StatusProvider] that always reports its value as unsupported or deprecated.
 */
class UnsupportedSettingStatus(
    application: Application
) : SettingsReader(application) {

    override fun status(): SettingResult {
        return SettingResult.Error(
            reason = SettingResult.Error.Reason.UNSUPPORTED_OR_DEPRECATED
        )
    }

    companion object {
        /**
         * Decoded once at companion initialization and exposed as a static field.
         */
        @JvmField
        val SETTING_KEY = StringDecoder.decode(
            encoded = -913772821871716L
        )
    }
}
