package atd.x0

import atd.strings.StringDecoder

/** The same hidden texts as [StringDecoder], under the name the protocol messages call. */
object a_2 {
    @JvmStatic
    fun a(encoded: Long): String = StringDecoder.decode(encoded)
}
