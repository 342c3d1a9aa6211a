/*
 * Lists the device's 64-bit ABIs from Build.SUPPORTED_64_BIT_ABIS, giving a list success, or a
 * Failure when there are none.
 */
package device.build

import android.os.Build
import atd.info.InfoSource
import atd.info.InfoValue
import atd.strings.StringDecoder

class Supported64BitAbisInfo : InfoSource() {
    /** 支持 64 位 ABI 列表 */
    override fun getInfo(): InfoValue {
        val abis: List<String>? = Build.SUPPORTED_64_BIT_ABIS?.toList()

        // A null or empty array, as on a 32-bit-only device, yields NULL_OR_BLANK instead of an
        // empty list.
        return if (abis.isNullOrEmpty()) {
            InfoValue.Failure(InfoValue.Failure.Reason.NULL_OR_BLANK)
        } else {
            InfoValue.Success.ListValue(abis)
        }
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(-906243744201828L)
    }
}
