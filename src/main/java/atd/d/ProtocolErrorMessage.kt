/*
 * Builds an error-type protocol message: the shared header plus the error code and description
 * from errorDetails, two fixed values, and errorDetail. It never reports itself as a challenge.
 */
package atd.d

import org.json.JSONObject

internal class ProtocolErrorMessage(
  private val errorDetails: atd.e.c_2,
  transactionIds: atd.w0.b_2,
  private val errorDetail: String?,
  version: String?,
  appUrl: String?,
) : AbstractProtocolMessage(
    messageType = atd.e.e_2.ERROR,
    transactionIds = transactionIds,
    version = version,
    appUrl = appUrl,
  ) {

  override fun a(): JSONObject = super.a().apply {
    put(atd.v0.c_2.ERROR_CODE.b(), errorDetails.b())
    put(atd.v0.c_2.ERROR_COMPONENT.b(), atd.x0.a_2.a(-900698941422692L))
    put(atd.v0.c_2.ERROR_DESCRIPTION.b(), errorDetails.c())
    put(atd.v0.c_2.ERROR_MESSAGE_TYPE.b(), atd.x0.a_2.a(-900707531357284L))

    // A null errorDetail means put adds no key, so the field is left out.
    put(atd.v0.c_2.ERROR_DETAIL.b(), errorDetail)
  }

  override fun isChallenge(): Boolean {
    return false
  }
}
