/*
 * Reports the user-visible build display ID from Build.DISPLAY as a string InfoValue; getInfo
 * returns the display property without checks.
 */
package device.build

import android.os.Build
import atd.info.InfoSource
import atd.info.InfoValue
import atd.strings.StringDecoder

class DisplayInfo : InfoSource() {
    /** 显示的构建 ID */
    override fun getInfo(): InfoValue {
        return display
    }

    /**
     * Each read creates a new wrapper.
     */
    val display: InfoValue.Success.StringValue
        get() = InfoValue.Success.StringValue(Build.DISPLAY)

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(-905792772635748L)
    }
}
