/*
 * Base for protocol messages. It holds the message type, transaction ids, version and app URL. a()
 * writes these shared header fields into a new JSONObject, and subclasses build on super.a() to
 * add their own fields.
 */
package atd.d

import org.json.JSONObject
import java.util.Locale

abstract class AbstractProtocolMessage(
  private val messageType: atd.e.e_2,
  private val transactionIds: atd.w0.b_2,
  private val version: String?,
  private val appUrl: String?,
) : atd.f.b_2 {

  /**
   * Mutable, unlike the other fields. It is read each time a() runs, so setCounter must come
   * before a() for the new value to appear.
   */
  private var counter: Int = 0

  fun setCounter(newCounter: Int) {
    counter = newCounter
  }

  override fun a() = JSONObject().apply {
    put(atd.v0.c_2.MESSAGE_TYPE.b(), messageType.a())
    // With a null version, JSONObject.put stores no key.
    put(atd.v0.c_2.MESSAGE_VERSION.b(), version)

    put(atd.v0.c_2.THREEDS_SERVER_TRANSACTION_ID.b(), transactionIds.d())
    put(atd.v0.c_2.ACS_TRANSACTION_ID.b(), transactionIds.b())
    put(atd.v0.c_2.SDK_TRANSACTION_ID.b(), transactionIds.c())

    // Locale.ROOT keeps the counter's digits the same whatever the device locale is.
    put(atd.v0.c_2.SDK_COUNTER_A_TO_S.b(), String.format(Locale.ROOT, atd.x0.a_2.a(-900879330049124L), counter))

    // putOpt leaves the key out when appUrl is null.
    putOpt(atd.v0.c_2.THREEDS_REQUESTOR_APP_URL.b(), appUrl)
  }

  fun getMessageType(): atd.e.e_2 = messageType

  fun getVersion(): String? = version

  fun getCounter(): Int = counter
  fun getAppUrl(): String? = appUrl
  fun getTransactionIds(): atd.w0.b_2 = transactionIds

  abstract fun isChallenge(): Boolean
}
