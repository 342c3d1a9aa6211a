/*
 * Implements ProtocolErrorEvent as a fixed holder that returns its constructor values unchanged.
 * The transaction id may be null.
 */
package atd.c0

import com.adyen.threeds2.ErrorMessage
import com.adyen.threeds2.ProtocolErrorEvent

class ProtocolErrorEventImpl(
  private val sdkTransactionId: String?,
  private val errorMessage: ErrorMessage,
  private val additionalDetails: String
) : ProtocolErrorEvent {

  override fun getAdditionalDetails(): String {
    return additionalDetails
  }

  override fun getErrorMessage(): ErrorMessage {
    return errorMessage
  }

  override fun getSDKTransactionID(): String? {
    return sdkTransactionId
  }

  /**
   * Joins three fixed pieces from atd.x0.a_2.a with the transaction id and error message, then
   * trimIndent strips the shared leading indentation.
   */
  override fun toString(): String =
    (atd.x0.a_2.a(-925708535987300L) + sdkTransactionId + atd.x0.a_2.a(-925901809515620L) + errorMessage +
      atd.x0.a_2.a(-926022068599908L)).trimIndent()
}
