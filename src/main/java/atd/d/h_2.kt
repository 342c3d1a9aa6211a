package atd.d

import org.json.JSONObject

/** One message extension: its name, id, whether it is critical, and its data; [e] writes it as JSON. */
class h_2(private val name: String, private val id: String, private val criticalityIndicator: Boolean, private val data: JSONObject) {
    fun e(): JSONObject = JSONObject()
        .put("name", name)
        .put("id", id)
        .put("criticalityIndicator", criticalityIndicator)
        .put("data", data)
}
