/*
 * Holds one log record: tag, numeric level, message and optional throwable. Two entries are equal
 * when all four fields are equal. The throwable is compared with its own equals method. hashCode
 * combines the same four fields, so equal entries always produce equal hashes.
 */
package app.cash.paykit.logging

class CashAppLogEntry(
    val tag: String?,
    val level: Int,
    val msg: String,
    val throwable: Throwable?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CashAppLogEntry) {
            return false
        }
        if (level != other.level) {
            return false
        }
        if (tag != other.tag) {
            return false
        }
        if (msg != other.msg) {
            return false
        }
        if (throwable != other.throwable) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Starts from the level and folds in tag, msg and throwable, each time multiplying by 31.
        // A null tag or null throwable adds 0.
        var result = level.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + msg.hashCode()
        result = 31 * result + (throwable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CashAppLogEntry(level=$level, tag=$tag, msg=$msg, throwable=$throwable)"
}
