/*
 * Reports the bootloader version from Build.BOOTLOADER as a successful string InfoValue; getInfo
 * returns the bootloader property unchanged.
 */
package device.build

import android.os.Build
import atd.info.InfoSource
import atd.info.InfoValue
import atd.strings.StringDecoder

class BootloaderInfo : InfoSource() {
    /**
     * 启动加载程序的版本
     */
    override fun getInfo(): InfoValue {
        return bootloader
    }

    val bootloader: InfoValue.Success.StringValue
        get() = InfoValue.Success.StringValue(Build.BOOTLOADER)

    companion object {
        // The tag is decoded once, when the companion loads, and @JvmField exposes it to Java as a
        // static field.
        @JvmField
        val TAG: String = StringDecoder.decode(-905638153813092L)
    }
}
