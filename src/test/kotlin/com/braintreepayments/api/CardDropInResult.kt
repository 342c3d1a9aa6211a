package com.braintreepayments.api

import org.json.JSONObject

/** What Braintree's drop-in hands back for a card that its servers tokenised (the provider's side of job 54, for tests). */
fun cardDropInResult(nonce: String, lastFour: String): DropInResult {
    val expiry = JSONObject().put("expirationMonth", "12").put("expirationYear", "2099").put("cardholderName", "Test Driver")
    val details = JSONObject(expiry.toString()).put("cardType", "MasterCard").put("lastFour", lastFour).put("lastTwo", lastFour.takeLast(2))
    return DropInResult().apply { setPaymentMethodNonce(CardNonce.fromJSON(JSONObject(expiry.toString()).put("nonce", nonce).put("details", details))) }
}
