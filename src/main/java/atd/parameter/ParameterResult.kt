package atd.parameter

/** What a [ParameterProvider] read: a value, or why there is none. */
sealed class ParameterResult {
    sealed class Success : ParameterResult() {
        data class StringValue(val value: String) : Success()
        data class IntValue(val value: Int) : Success()
        data class FloatValue(val value: Float) : Success()
        data class BooleanValue(val value: Boolean) : Success()
    }

    data class Failure(val reason: Reason) : ParameterResult() {
        enum class Reason { NULL_OR_BLANK }
    }
}
