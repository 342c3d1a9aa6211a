package atd.f

import org.json.JSONObject

/** A message that writes itself as JSON. */
interface b_2 {
    fun a(): JSONObject
}
