package atd.status

/** What a [StatusProvider] read: the setting's number, or why there is none. */
sealed class SettingResult {
    data class Value(val value: Int) : SettingResult()

    data class Error(val reason: Reason) : SettingResult() {
        enum class Reason { NULL_OR_BLANK, UNSUPPORTED_OR_DEPRECATED }
    }

    object Parser {
        /** The setting's text as a number; null when it holds none (such as an empty or blank text). */
        fun decode(setting: String): Int? = setting.trim().toIntOrNull()

        fun wrap(setting: Int?): SettingResult = if (setting != null) Value(setting) else Error(Error.Reason.NULL_OR_BLANK)
    }
}
