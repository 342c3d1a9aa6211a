/*
 * Reports the build's user name from Build.USER as a string InfoValue; getInfo returns the user
 * property and never fails.
 */
package device.build

import android.os.Build
import atd.info.InfoSource
import atd.info.InfoValue
import atd.strings.StringDecoder

class UserInfo : InfoSource() {
    /**
     * 构建的用户名
     */
    override fun getInfo(): InfoValue {
        return user
    }

    val user: InfoValue.Success.StringValue
        get() = InfoValue.Success.StringValue(Build.USER)

    companion object {
        // Decoded once at class load; @JvmField exposes it to Java as a static field.
        @JvmField
        val TAG: String = StringDecoder.decode(-906394068057188L)
    }
}
