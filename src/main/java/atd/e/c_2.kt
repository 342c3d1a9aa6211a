package atd.e

/** A protocol error: [b] is its code, [c] its description. */
class c_2(private val code: String, private val description: String) {
    fun b(): String = code

    fun c(): String = description
}
