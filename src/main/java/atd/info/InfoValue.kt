package atd.info

/** What an [InfoSource] read: a value, or why there is none. */
sealed class InfoValue {
    sealed class Success : InfoValue() {
        data class StringValue(val value: String) : Success()
        data class LongValue(val value: Long) : Success()
        data class ListValue(val value: List<String>) : Success()
    }

    data class Failure(val reason: Reason) : InfoValue() {
        enum class Reason { NULL_OR_BLANK, MISSING_PERMISSION }
    }
}
