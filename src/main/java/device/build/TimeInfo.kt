/*
 * Reports the build time from Build.TIME, in milliseconds since the epoch, as a long InfoValue;
 * getInfo returns the time property.
 */
package device.build

import android.os.Build
import atd.info.InfoSource
import atd.info.InfoValue
import atd.strings.StringDecoder

class TimeInfo : InfoSource() {
    /** 构建时间戳 */
    override fun getInfo(): InfoValue {
        return time
    }

    /**
     * A new LongValue is made on every read.
     */
    val time: InfoValue.Success.LongValue
        get() = InfoValue.Success.LongValue(Build.TIME)

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(-906308168711268L)
    }
}
