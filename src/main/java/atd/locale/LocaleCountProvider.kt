/*
 * Reports how many locales the current resource configuration lists, as an integer result; a
 * configuration listing English and French yields 2.
 */
package atd.locale

import android.app.Application
import atd.parameter.ParameterProvider
import atd.parameter.ParameterResult
import atd.strings.StringDecoder

internal class LocaleCountProvider(private val application: Application) :
    ParameterProvider() {

    public override fun provide(): ParameterResult =
        ParameterResult.Success.IntValue(application.resources.configuration.locales.size())

    companion object {
        @JvmField
        val label: String = StringDecoder.decode(-910555891367012L)
    }
}
