/*
 * Base for status providers that read device settings. It keeps the Application and reads named
 * string values from the Global, Secure and System tables through its content resolver.
 */
package app.settings

import android.app.Application
import android.provider.Settings
import atd.status.StatusProvider

abstract class SettingsReader(
    private val application: Application
) : StatusProvider() {

    fun getGlobalSetting(setting: String): String? {
        // Returns null when no value is stored under that name.
        return Settings.Global.getString(application.contentResolver, setting)
    }

    fun getSecureSetting(setting: String): String? {
        return Settings.Secure.getString(application.contentResolver, setting)
    }

    fun getSystemSetting(setting: String): String? {
        return Settings.System.getString(application.contentResolver, setting)
    }
}
