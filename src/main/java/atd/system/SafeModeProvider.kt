/*
 * Reports whether the device booted in safe mode, as read from the package manager, as a boolean
 * result; provide and getSafeMode return the same value.
 */
package atd.system

import android.app.Application
import atd.parameter.ParameterProvider
import atd.parameter.ParameterResult
import atd.strings.StringDecoder

internal class SafeModeProvider(private val application: Application) : ParameterProvider() {

    public override fun provide(): ParameterResult = getSafeMode()

    fun getSafeMode(): ParameterResult.Success.BooleanValue =
        ParameterResult.Success.BooleanValue(application.packageManager.isSafeMode)

    companion object {
        @JvmField
        val label: String = StringDecoder.decode(-910869423979620L)
    }
}
