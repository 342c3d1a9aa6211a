/*
 * Reports the package name of the installer that put this app on the device, choosing the lookup
 * by platform level, and turns a missing name into a failure result.
 */
package atd.system

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import atd.parameter.ParameterProvider
import atd.parameter.ParameterResult
import atd.strings.StringDecoder

internal class InstallerSourceProvider(private val application: Application) : ParameterProvider() {

    /**
     * The declared exception is not caught here and propagates to the caller of provide.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    public override fun provide(): ParameterResult {
        val packageManager = application.packageManager
        val packageName = application.packageName
        val installerPackageName =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                packageManager.getInstallSourceInfo(packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstallerPackageName(packageName)
            }
        // Only null maps to a Failure with reason NULL_OR_BLANK; any non-null name, even an empty
        // one, is returned as a success.
        return installerPackageName?.let { ParameterResult.Success.StringValue(it) }
            ?: ParameterResult.Failure(ParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        @JvmField
        val label: String = StringDecoder.decode(-910650380647524L)
    }
}
