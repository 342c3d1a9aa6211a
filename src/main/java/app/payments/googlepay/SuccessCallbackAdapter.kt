/*
 * Adapts a Kotlin lambda to the Play services OnSuccessListener and hands each task result to it
 * unchanged, including null.
 */
package app.payments.googlepay

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackAdapter(private val callback: (t: Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(t: Any?) {
        callback(t)
    }
}
