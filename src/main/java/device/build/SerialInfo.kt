/*
 * Reads the hardware serial through Build.getSerial and turns it into either a string success or a
 * Failure carrying a reason.
 */
package device.build

import android.annotation.SuppressLint
import android.os.Build
import atd.info.InfoSource
import atd.info.InfoValue
import atd.strings.StringDecoder

class SerialInfo : InfoSource() {
    /** 序列号 */
    @SuppressLint("MissingPermission")
    override fun getInfo(): InfoValue {
        // Build.getSerial throws SecurityException when the caller lacks the required permission,
        // so that case is caught here instead of propagating to the caller.
        return try {
            val serial = Build.getSerial()
            // A serial equal to the decoded constant is reported as a Failure rather than returned
            // as a value.
            if (serial != StringDecoder.decode(-906136370019428L)) {
                InfoValue.Success.StringValue(serial)
            } else {
                InfoValue.Failure(InfoValue.Failure.Reason.MISSING_PERMISSION)
            }
        } catch (exception: SecurityException) {
            InfoValue.Failure(InfoValue.Failure.Reason.NULL_OR_BLANK)
        }
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(-906200794528868L)
    }
}
