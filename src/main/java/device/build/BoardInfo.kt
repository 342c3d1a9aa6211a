/*
 * Reports the device's board name from Build.BOARD as a successful string InfoValue; getInfo
 * simply returns the board property.
 */
package device.build

import android.os.Build
import atd.info.InfoSource
import atd.info.InfoValue
import atd.strings.StringDecoder

class BoardInfo : InfoSource() {
    /**
     * 硬件板型
     */
    override fun getInfo(): InfoValue {
        return board
    }

    /**
     * Each read builds a new wrapper around the current Build.BOARD value.
     */
    val board: InfoValue.Success.StringValue
        get() = InfoValue.Success.StringValue(Build.BOARD)

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(-905569434336356L)
    }
}
