/*
 * Reports the build type from Build.TYPE as a string InfoValue; getInfo returns the type property
 * and has no failure path.
 */
package device.build

import android.os.Build
import atd.info.InfoSource
import atd.info.InfoValue
import atd.strings.StringDecoder

class TypeInfo : InfoSource() {
    /**
     * Build的类型
     */
    override fun getInfo(): InfoValue {
        return type
    }

    /**
     * Each access creates a fresh wrapper around Build.TYPE.
     */
    val type: InfoValue.Success.StringValue
        get() = InfoValue.Success.StringValue(Build.TYPE)

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(-906351118384228L)
    }
}
