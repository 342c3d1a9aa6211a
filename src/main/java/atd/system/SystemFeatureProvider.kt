/*
 * Reports the number of features the package manager lists as available on the device. Unlike the
 * shared-library count, no null case is handled, so any value provide returns is a success.
 */
package atd.system

import android.app.Application
import atd.parameter.ParameterProvider
import atd.parameter.ParameterResult
import atd.strings.StringDecoder

internal class SystemFeatureProvider(private val application: Application) : ParameterProvider() {

    public override fun provide(): ParameterResult =
        getFeatureCount()

    fun getFeatureCount(): ParameterResult.Success.IntValue =
        ParameterResult.Success.IntValue(application.packageManager.systemAvailableFeatures.size)

    companion object {
        @JvmField
        val label: String = StringDecoder.decode(-910723395091556L)
    }
}
