/*
 * Supplies a String to javax.inject by calling the wrapped function on each get; every type number
 * leads to the same call.
 */
package app.payments

import javax.inject.Provider

class StringSupplierProvider(
    private val supplier: () -> String,
    private val type: Int
) : Provider<String> {

    override fun get(): String {
        return when (type) {
            0 -> {
                supplier()
            }
            1 -> {
                supplier()
            }
            2 -> {
                supplier()
            }
            else -> {
                supplier()
            }
        }
    }
}
