package atd.display

import android.app.Application
import atd.parameter.ParameterResult
import atd.strings.StringDecoder

/** Provides exact physical pixels per inch of the screen in the Y dimension. */
internal class YdpiProvider(application: Application) : DisplayMetricsProvider(application) {

    public override fun provide(): ParameterResult = getYdpi()

    /**
     * Vertical counterpart of getXdpi; the two values can differ on screens whose pixels are not
     * square.
     */
    fun getYdpi(): ParameterResult.Success.FloatValue = ParameterResult.Success.FloatValue(metrics.ydpi)

    companion object {
        @JvmField
        val label: String = StringDecoder.decode(-910349732936804L)
    }
}
