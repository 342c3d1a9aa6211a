/*
 * Abstract contract that starts activityClass with the input Parcelable stored under one shared
 * extra key, and reads the result back from that same key. When the result intent or its extra is
 * missing, unexpectedIntent builds a fallback Output from a message naming the contract and the
 * intent it received.
 */
package app.reference

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity

abstract class ParcelableResultContract<Input : Parcelable, Output : Parcelable, A : AppCompatActivity>(
    private val activityClass: Class<A>?,
    val unexpectedIntent: (String) -> Output
) : ActivityResultContract<Input, Output>() {

    override fun createIntent(context: Context, input: Input): Intent {
        return Intent(context, activityClass).apply {
            putExtra(key, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Output {
        val output = intent?.getParcelableExtra<Output>(key)
        return output ?: unexpectedIntent("$this: received unexpected intent: $intent")
    }

    companion object {
        @JvmStatic
        val key = "ResultContractInputOutputParsingKey"
    }
}
