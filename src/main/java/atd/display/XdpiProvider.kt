package atd.display

import android.app.Application
import atd.parameter.ParameterResult
import atd.strings.StringDecoder

/** Provides exact physical pixels per inch of the screen in the X dimension. */
internal class XdpiProvider(application: Application) : DisplayMetricsProvider(application) {

    public override fun provide(): ParameterResult = getXdpi()

    /**
     * Physical horizontal pixels per inch; can differ from densityDpi, which is a bucketed value
     * such as 320.
     */
    fun getXdpi(): ParameterResult.Success.FloatValue = ParameterResult.Success.FloatValue(metrics.xdpi)

    companion object {
        @JvmField
        val label: String = StringDecoder.decode(-910276718492772L)
    }
}
