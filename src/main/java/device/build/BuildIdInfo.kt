/*
 * Reports the build ID from Build.ID as a string InfoValue; getInfo returns the id property and
 * has no failure path.
 */
package device.build

import android.os.Build
import atd.info.InfoSource
import atd.info.InfoValue
import atd.strings.StringDecoder

class BuildIdInfo : InfoSource() {
    /**
     * 构建号
     */
    override fun getInfo(): InfoValue {
        return id
    }

    /**
     * Each access wraps Build.ID afresh.
     */
    val id: InfoValue.Success.StringValue
        get() = InfoValue.Success.StringValue(Build.ID)

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(-905960276360292L)
    }
}
