/*
 * Reports the display's logical density factor as a float, read from the DisplayMetrics instance
 * the base class stores at construction.
 */
package atd.display

import android.app.Application
import atd.parameter.ParameterResult
import atd.strings.StringDecoder

/** Provides the logical density of the display. */
internal class DensityProvider(application: Application) :
    DisplayMetricsProvider(application) {

    /**
     * Delegates to getDensity, which callers can use directly to get the narrower FloatValue type.
     */
    public override fun provide(): ParameterResult = getDensity()

    fun getDensity(): ParameterResult.Success.FloatValue = ParameterResult.Success.FloatValue(metrics.density)

    companion object {
        @JvmField
        val label: String = StringDecoder.decode(-910057675160676L)
    }
}
