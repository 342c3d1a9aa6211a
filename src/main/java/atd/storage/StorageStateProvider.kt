/*
 * Reports the primary external storage state string from Environment as a string result; it needs
 * no Context, so the class takes no constructor arguments.
 */
package atd.storage

import android.os.Environment
import atd.parameter.ParameterProvider
import atd.parameter.ParameterResult
import atd.strings.StringDecoder

internal class StorageStateProvider : ParameterProvider() {

    override fun provide(): ParameterResult = getStorageState()

    fun getStorageState(): ParameterResult.Success.StringValue =
        ParameterResult.Success.StringValue(Environment.getExternalStorageState())

    companion object {
        @JvmField
        val label: String = StringDecoder.decode(-910482876922980L)
    }
}
