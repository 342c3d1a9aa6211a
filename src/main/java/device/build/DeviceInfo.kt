/*
 * Reports the device design name from Build.DEVICE as a string InfoValue; getInfo returns the
 * device property and never fails.
 */
package device.build

import android.os.Build
import atd.info.InfoSource
import atd.info.InfoValue
import atd.strings.StringDecoder

class DeviceInfo : InfoSource() {
    /** 工业设计名称 */
    override fun getInfo(): InfoValue {
        return device
    }

    val device: InfoValue.Success.StringValue
        get() = InfoValue.Success.StringValue(Build.DEVICE)

    companion object {
        // Decoded once at class load and exposed to Java as a static field.
        @JvmField
        val TAG: String = StringDecoder.decode(-905736938060900L)
    }
}
