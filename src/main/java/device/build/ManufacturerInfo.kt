/*
 * Reports the manufacturer from Build.MANUFACTURER as a string InfoValue; getInfo returns the
 * manufacturer property and always succeeds.
 */
package device.build

import android.os.Build
import atd.info.InfoSource
import atd.info.InfoValue
import atd.strings.StringDecoder

class ManufacturerInfo : InfoSource() {
    /** 设备制造商 */
    override fun getInfo(): InfoValue {
        return manufacturer
    }

    val manufacturer: InfoValue.Success.StringValue
        get() = InfoValue.Success.StringValue(Build.MANUFACTURER)

    companion object {
        // Decoded when the companion loads; @JvmField makes it a static field for Java callers.
        @JvmField
        val TAG: String = StringDecoder.decode(-906037585771620L)
    }
}
