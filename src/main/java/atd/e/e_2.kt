package atd.e

/** The 3-D Secure protocol's message types; [a] gives the name written in a message. */
enum class e_2(private val value: String) {
    CHALLENGE_REQUEST("CReq"),
    ERROR("Erro");

    fun a(): String = value
}
