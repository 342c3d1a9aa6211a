package app.reservation

import android.content.Intent
import androidx.core.content.FileProvider
import androidx.preference.Preference
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.activity.ComponentsTestActivity
import com.zalvadex.mobile.android.driver.fragment.SettingsPageFragment
import com.zalvadex.mobile.core.util.DebugRequestLogger

/**
 * Handles preference clicks and changes by kind. On click, kind 2 shares a file and every other
 * kind opens ComponentsTestActivity. On change, kind 0 unchecks the custom URL toggle, and other
 * kinds require a Boolean new value.
 */
class SettingsPreferenceListener(
    val fragment: SettingsPageFragment,
    private val kind: Int,
) : Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        val self = this
        when (self.kind) {
            2 -> self.onPreferenceSelected(preference)
            else -> self.fragment.startActivity(Intent(self.fragment.activity, ComponentsTestActivity::class.java))
        }
        // Returning true marks the click as handled.
        return true
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // For kinds other than 0, a new value that is not a Boolean throws ClassCastException.
        when (kind) {
            0 -> fragment.customUrlToggGlePref?.setChecked(false)
            else -> onValueChanged(newValue as Boolean)
        }
        // Returning true lets the preference keep the new value.
        return true
    }

    private fun onPreferenceSelected(preference: Preference) {
        val fileUri = FileProvider.getUriForFile(fragment.requireContext(), fragment.getString(R.string.app_file_provider_authority), DebugRequestLogger.logFile(fragment.requireContext()))

        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
        intent.type = "text/plain"

        fragment.startActivity(intent)
    }

    private fun onValueChanged(isEnabled: Boolean) {
        val editPref = fragment.customUrlEditPref
        // The enabled state is updated and dependents notified only when it changes.
        editPref.setEnabled(isEnabled)
    }
}
