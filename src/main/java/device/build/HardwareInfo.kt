/*
 * Reports the hardware name from Build.HARDWARE as a string InfoValue; getInfo returns the
 * hardware property with no failure path.
 */
package device.build

import android.os.Build
import atd.info.InfoSource
import atd.info.InfoValue
import atd.strings.StringDecoder

class HardwareInfo : InfoSource() {
    /** 设备硬件名称 */
    override fun getInfo(): InfoValue {
        return hardware
    }

    /**
     * Each read wraps the current Build.HARDWARE value.
     */
    val hardware: InfoValue.Success.StringValue
        get() = InfoValue.Success.StringValue(Build.HARDWARE)

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(-905925916621924L)
    }
}
