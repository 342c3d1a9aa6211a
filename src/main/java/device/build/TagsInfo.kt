/*
 * Reports the comma-separated build tags from Build.TAGS as a string InfoValue; getInfo returns
 * the tags property unchanged.
 */
package device.build

import android.os.Build
import atd.info.InfoSource
import atd.info.InfoValue
import atd.strings.StringDecoder

class TagsInfo : InfoSource() {
    /**
     * 构建标签
     */
    override fun getInfo(): InfoValue {
        return tags
    }

    /**
     * Each read wraps the current Build.TAGS value anew.
     */
    val tags: InfoValue.Success.StringValue
        get() = InfoValue.Success.StringValue(Build.TAGS)

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(-906286693874788L)
    }
}
