/*
 * Reports the consumer-visible brand from Build.BRAND as a string InfoValue; getInfo always
 * succeeds by returning the brand property.
 */
package device.build

import android.os.Build
import atd.info.InfoSource
import atd.info.InfoValue
import atd.strings.StringDecoder

class BrandInfo : InfoSource() {
    /** 品牌信息 */
    override fun getInfo(): InfoValue {
        return brand
    }

    /**
     * A new wrapper is made on every read.
     */
    val brand: InfoValue.Success.StringValue
        get() = InfoValue.Success.StringValue(Build.BRAND)

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(-905685398453348L)
    }
}
