package atd.f

import org.json.JSONObject

object a_2 {
    /** Copies every key of [extra] into [target], over what it held, and returns [target]. */
    @JvmStatic
    fun a(target: JSONObject, extra: JSONObject): JSONObject {
        extra.keys().forEach { key -> target.put(key, extra.get(key)) }
        return target
    }
}
