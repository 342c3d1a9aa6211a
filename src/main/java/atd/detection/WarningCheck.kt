/*
 * Subclasses supply two encoded keys, a severity and an applicability test against a Context.
 * createWarning runs that test and, only when it passes, builds a j_2 from the decoded names and
 * the severity; otherwise it returns null.
 */
package atd.detection

import android.content.Context
import atd.obfuscation.deobfuscate
import com.adyen.threeds2.Warning
import com.adyen.threeds2.internal.j_2

internal abstract class WarningCheck {

    abstract fun getPrimaryKey(): String
    abstract fun getSecondaryKey(): String
    abstract fun isApplicable(context: Context): Boolean
    abstract fun getSeverity(): Warning.Severity

    /**
     * Decoded afresh on every read; no result is cached.
     */
    val primaryName: String
        get() = decodeString(getPrimaryKey())

    val secondaryName: String
        get() = decodeString(getSecondaryKey())

    fun createWarning(context: Context): j_2? {
        return if (isApplicable(context)) j_2(
            primaryName,
            secondaryName,
            getSeverity(),
        ) else null
    }

    private fun decodeString(str: String): String = deobfuscate(str)
}
