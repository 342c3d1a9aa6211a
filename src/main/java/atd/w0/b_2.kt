package atd.w0

/** The ids of one transaction: [b] the ACS's, [c] the SDK's, [d] the 3DS server's. */
class b_2(private val acsTransactionId: String?, private val sdkTransactionId: String?, private val serverTransactionId: String?) {
    fun b(): String? = acsTransactionId

    fun c(): String? = sdkTransactionId

    fun d(): String? = serverTransactionId
}
