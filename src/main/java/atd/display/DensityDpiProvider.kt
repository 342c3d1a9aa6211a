/*
 * Reports the configuration's densityDpi as an integer result, with a decoded label on the
 * companion for callers that name the parameter.
 */
package atd.display

import android.app.Application
import atd.parameter.ParameterProvider
import atd.parameter.ParameterResult
import atd.strings.StringDecoder

/** Provides the screen density expressed as dots-per-inch. */
class DensityDpiProvider(private val application: Application) : ParameterProvider() {

    public override fun provide(): ParameterResult =
        ParameterResult.Success.IntValue(application.resources.configuration.densityDpi)

    companion object {
        // @JvmField makes label a static field for Java callers.
        @JvmField
        val label: String = StringDecoder.decode(-910130689604708L)
    }
}
