package com.kushkipagos.android

import org.json.JSONException
import org.json.JSONObject

/** What the API answered to a tokenisation: the card's token, or an error code and message. */
class Transaction(responseBody: String) {
    val code: String
    val message: String
    val token: String?

    init {
        val json = try {
            JSONObject(responseBody)
        } catch (e: JSONException) {
            JSONObject()
        }
        code = json.optString("code", "")
        message = json.optString("message", "")
        token = json.optString("token", "").ifEmpty { null }
    }

    val isSuccessful: Boolean get() = token != null
}
