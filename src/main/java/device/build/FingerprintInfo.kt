/*
 * Reports the full build fingerprint from Build.FINGERPRINT as a string InfoValue; getInfo returns
 * the fingerprint property and never fails.
 */
package device.build

import android.os.Build
import atd.info.InfoSource
import atd.info.InfoValue
import atd.strings.StringDecoder

class FingerprintInfo : InfoSource() {
    /** 构建的唯一标识符 */
    override fun getInfo(): InfoValue {
        return fingerprint
    }

    /**
     * A fresh wrapper is built on every access.
     */
    val fingerprint: InfoValue.Success.StringValue
        get() = InfoValue.Success.StringValue(Build.FINGERPRINT)

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(-905865787079780L)
    }
}
