/*
 * Reports the DisplayMetrics scaledDensity, which follows the user's font-size setting, as a
 * float; provide returns the same value as getScaledDensity but typed as the general
 * ParameterResult.
 */
package atd.display

import android.app.Application
import atd.parameter.ParameterResult
import atd.strings.StringDecoder

/** Provides the font scaling factor based on changes by the user. */
internal class ScaledDensityProvider(application: Application) : DisplayMetricsProvider(application) {

    public override fun provide(): ParameterResult =
        getScaledDensity()

    fun getScaledDensity(): ParameterResult.Success.FloatValue =
        ParameterResult.Success.FloatValue(metrics.scaledDensity)

    companion object {
        @JvmField
        val label: String = StringDecoder.decode(-910203704048740L)
    }
}
