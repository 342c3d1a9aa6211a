/*
 * Observer that forwards every value unchanged to handler, null included. All four branches make
 * the same call, so kind does not change the behaviour.
 */
package payment.challenge

import androidx.lifecycle.Observer

class Function1Observer(private val kind: Int, private val handler: ((Any?) -> Unit)) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                handler.invoke(value)
            }
            1 -> {
                handler.invoke(value)
            }
            2 -> {
                handler.invoke(value)
            }
            else -> {
                handler.invoke(value)
            }
        }
    }
}
