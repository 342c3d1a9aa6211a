package app.cash.paykit.core.models.pii

/**
 * A String that wraps PII data.
 */
class PiiString constructor(value: String) {

    val value: String = value

    /**
     * Returns the raw value, so string templates and logs show the unmasked text.
     */
    override fun toString(): String {
        return value
    }

}
