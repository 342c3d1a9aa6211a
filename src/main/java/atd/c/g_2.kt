package atd.c

import org.json.JSONObject

/** Challenge parameters of an app-based flow: [e] the SDK's reference number, [d] its app id. */
class g_2(private val referenceNumber: String?, private val appId: String?) : c_2<g_2>() {
    override fun a(): JSONObject = JSONObject().putOpt("sdkReferenceNumber", referenceNumber).putOpt("sdkAppID", appId)

    fun e(): String? = referenceNumber

    fun d(): String? = appId

    companion object {
        /** The value that protocol versions 2.1.0 and 2.2.0 carry in place of the parameters. */
        @JvmField
        val i: String = "Y"
    }
}
