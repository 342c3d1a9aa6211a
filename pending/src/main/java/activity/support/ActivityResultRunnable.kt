/*
 * Runs a deferred result hand-off whose path depends on kind: 0 and 1 dispatch to an
 * ActivityResultRegistry under requestCode, and any other value calls through a
 * DeviceProfileWriter held in owner. Owner and payload are untyped, so their runtime types must
 * match kind or the casts in run throw ClassCastException.
 */
package activity.support

import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.profileinstaller.DeviceProfileWriter
import java.io.Serializable

// Deferred result delivery; [kind] selects which result is dispatched.
class ActivityResultRunnable (val requestCode: Int,
                              val kind: Int,
                              val owner: Any?,
                              val payload: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (owner as ActivityResultRegistry).dispatchResult(requestCode, (payload as ActivityResultContract.SynchronousResult<*>).value)
            }
            // Reports a failed IntentSender launch as result code 0, with an intent that carries
            // the SendIntentException as an extra.
            1 -> {
                (owner as ActivityResultRegistry).dispatchResult(requestCode, 0,
                    Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            payload as IntentSender.SendIntentException))
            }
            else -> {
                (owner as DeviceProfileWriter).b.a(requestCode, payload as Serializable)
            }
        }
    }

}
