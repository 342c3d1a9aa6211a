/*
 * Returns the stored publishable key from get, whatever the kind value.
 */
package keys

import javax.inject.Provider

class PublishableKeyProvider(val publishableKey: String, val kind: Int) : Provider<Any> {
    override fun get(): Any {
        when (kind) {
            0 -> return publishableKey
        }
        return publishableKey
    }
}
