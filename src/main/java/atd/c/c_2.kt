package atd.c

import org.json.JSONObject

/** Parameters a challenge request carries, written as JSON by [a]. */
abstract class c_2<T> {
    abstract fun a(): JSONObject
}
