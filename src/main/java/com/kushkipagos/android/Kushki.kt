/*
 * Creates a transaction from a card. The builder turns the card and the currency fixed at
 * construction into a JSON body, and the client, built from the environment and merchant id, posts
 * it. KushkiClient.readResponse reads that connection, and its result builds the returned
 * Transaction.
 */
package com.kushkipagos.android

import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class Kushki(publicMerchantId: String, private val currency: String, environment: KushkiEnvironment) {
    private val jsonBuilder: KushkiJsonBuilder
    private val client: KushkiClient

    init {
        this.client = KushkiClient(environment, publicMerchantId)
        this.jsonBuilder = KushkiJsonBuilder()
    }

    @Throws(KushkiException::class)
    fun createTransaction(card: Card): Transaction {
        // The body is built outside the try, so its failures are never wrapped in KushkiException.
        val requestBody = jsonBuilder.buildJsonBody(card, currency)
        // This prints a fixed label, not the body, to standard output on every call.
        println("request--Body")
        try {
            val connection = client.post(requestBody)
            // The response is read from the same connection that post returned, so both steps
            // share the catch below.
            return Transaction(KushkiClient.readResponse(connection))
        } catch (e: Exception) {
            // Only these crypto and I/O failures become KushkiException. Any other exception is
            // rethrown unchanged.
            if (e is BadPaddingException ||
                    e is IllegalBlockSizeException ||
                    e is NoSuchAlgorithmException ||
                    e is NoSuchPaddingException ||
                    e is InvalidKeyException ||
                    e is InvalidKeySpecException ||
                    e is IOException) {
                throw KushkiException(e)
            }
            throw e
        }
    }
}
