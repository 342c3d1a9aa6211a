/*
 * Reports the overall product name from Build.PRODUCT as a string InfoValue; getInfo returns the
 * product property with no checks.
 */
package device.build

import android.os.Build
import atd.info.InfoSource
import atd.info.InfoValue
import atd.strings.StringDecoder

class ProductInfo : InfoSource() {
    /** 整个产品的名称 */
    override fun getInfo(): InfoValue {
        return product
    }

    /**
     * A new wrapper is created on each read.
     */
    val product: InfoValue.Success.StringValue
        get() = InfoValue.Success.StringValue(Build.PRODUCT)

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(-906093420346468L)
    }
}
