package atd.strings

/**
 * Stands where the SDK keeps its hidden texts. Per the project's rules it decodes nothing: each text reads as
 * the number it is stored under.
 */
object StringDecoder {
    @JvmStatic
    fun decode(encoded: Long): String = encoded.toString()
}
