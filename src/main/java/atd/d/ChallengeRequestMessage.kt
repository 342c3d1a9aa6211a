/*
 * Builds the challenge request message on top of the shared header. The parameters are added in
 * one of two ways, chosen by their type and the message version. At version 2.2.0 the constructor
 * also adds one message extension. a() writes the header, then the parameters, then any
 * whitelisting data, then the extensions.
 */
package atd.d

import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedHashMap

internal class ChallengeRequestMessage @JvmOverloads constructor(
  transactionIds: atd.w0.b_2,
  appUrl: String? = null,
  version: String? = null,
  private val challengeParameters: atd.c.c_2<*>? = null,
  private val whitelistingData: String? = null,
) : AbstractProtocolMessage(
    messageType = atd.e.e_2.CHALLENGE_REQUEST,
    transactionIds = transactionIds,
    appUrl = appUrl,
    version = version,
  ) {

  /**
   * LinkedHashMap keeps extensions in insertion order. A repeated key replaces the earlier entry.
   */
  private val messageExtensions: MutableMap<String, h_2> = LinkedHashMap()
  init {
    // The superclass is already built here, so getVersion returns the version passed in. If
    // challengeParameters is not a g_2, the cast gives null.
    if (isProtocolVersion(com.adyen.threeds2.internal.d_2.V2_2_0)) {
      messageExtensions[atd.x0.a_2.a(-899230062607460L)] =
        createMessageExtension(challengeParameters as? atd.c.g_2)
    }
  }

  override fun a(): JSONObject {
    var json = super.a()
    if (challengeParameters != null) {
      // a() may swap json for a new object, so every later put goes to whichever object was
      // assigned last.
      when (challengeParameters) {
        is atd.c.g_2 -> {
          // For g_2 parameters at version 2.1.0 or 2.2.0, only the static atd.c.g_2.i value is
          // added, under a fixed key. At any other version, the parameters' own a() output is
          // used.
          json = if (isProtocolVersion(com.adyen.threeds2.internal.d_2.V2_1_0) ||
            isProtocolVersion(com.adyen.threeds2.internal.d_2.V2_2_0)
          ) {
            json.put(atd.x0.a_2.a(-899294487116900L), atd.c.g_2.i)
          } else {
            atd.f.a_2.a(json, challengeParameters.a())
          }
        }

        else -> {
          // Parameters that are not g_2 always go through atd.f.a_2.a, whatever the version.
          json = atd.f.a_2.a(json, challengeParameters.a())
        }
      }
    }
    json.putOpt(atd.v0.c_2.WHITELISTING_DATA_ENTRY.b(), whitelistingData)
    val extensions = JSONArray()
    messageExtensions.entries.forEach { entry -> extensions.put(entry.value.e()) }
    // The extension array is added only when it has entries, so at versions other than 2.2.0 the
    // field is left out.
    if (extensions.length() != 0) {
      json.put(atd.v0.c_2.MESSAGE_EXTENSION.b(), extensions)
    }
    return json
  }

  override fun isChallenge(): Boolean {
    return true
  }

  fun getChallengeParameters(): atd.c.c_2<*>? = challengeParameters

  /**
   * Compares the stored version string with the c() value of the given version constant.
   */
  private fun isProtocolVersion(protocolVersion: com.adyen.threeds2.internal.d_2): Boolean {
    return getVersion() == protocolVersion.c()
  }
  private fun createMessageExtension(parameters: atd.c.g_2?): h_2 {
    val sdkImplDataJo = JSONObject()
    sdkImplDataJo.put(atd.x0.a_2.a(-899865717767268L), atd.x0.a_2.a(-899921552342116L))
    // If parameters is null, put receives null and these two keys are left out of the object.
    sdkImplDataJo.put(atd.x0.a_2.a(-899934437244004L), parameters?.e())
    sdkImplDataJo.put(atd.x0.a_2.a(-899985976851556L), parameters?.d())

    return h_2(
      atd.x0.a_2.a(-900041811426404L),
      atd.x0.a_2.a(-900080466132068L),
      false,
      JSONObject().apply {
        put(atd.v0.c_2.MESSAGE_EXTENSION_VERSION.b(), atd.x0.a_2.a(-900144890641508L))
        put(atd.v0.c_2.MESSAGE_EXTENSION_CHALLENGE_DATA.b(), sdkImplDataJo)
      },
    )
  }
}
