package com.kushkipagos.android

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Posts card tokenisation requests to the environment's API for one merchant. */
internal class KushkiClient(private val environment: KushkiEnvironment, private val publicMerchantId: String) {

    /** Opens a POST of the JSON body to the tokens endpoint; the answer is read with [readResponse]. */
    @Throws(IOException::class)
    fun post(requestBody: String): HttpURLConnection {
        val connection = URL(environment.baseUrl + "v1/tokens").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
        connection.setRequestProperty("Public-Merchant-Id", publicMerchantId)
        connection.outputStream.use { it.write(requestBody.toByteArray(Charsets.UTF_8)) }
        return connection
    }

    companion object {
        /** The answer's body, whether the request succeeded or not. */
        @Throws(IOException::class)
        fun readResponse(connection: HttpURLConnection): String {
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            return stream?.bufferedReader()?.use { it.readText() } ?: ""
        }
    }
}
