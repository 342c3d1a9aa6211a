/*
 * Reports how many shared libraries the system exposes by name, counting them rather than listing
 * them.
 */
package atd.system

import android.app.Application
import atd.parameter.ParameterProvider
import atd.parameter.ParameterResult
import atd.strings.StringDecoder

internal class SharedLibraryProvider(private val application: Application) :
    ParameterProvider() {

    public override fun provide(): ParameterResult {
        val libraryNames = application.packageManager
            .systemSharedLibraryNames
        // A null name array becomes a NULL_OR_BLANK failure, while an empty array gives a success
        // with a count of 0.
        return libraryNames?.let { ParameterResult.Success.IntValue(libraryNames.size) }
            ?: ParameterResult.Failure(ParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        @JvmField
        val label: String = StringDecoder.decode(-910796409535588L)
    }
}
