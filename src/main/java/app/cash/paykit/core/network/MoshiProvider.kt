/*
 * Builds the Moshi instance with two adapters: one for Instant and one of two PiiString adapters.
 * The redactPiiData flag picks the PiiString adapter, which decides whether PiiString values are
 * written as their text or as a fixed placeholder.
 */
package app.cash.paykit.core.network

import app.cash.paykit.core.models.pii.PiiString
import app.cash.paykit.core.network.adapters.InstantAdapter
import app.cash.paykit.core.network.adapters.PiiStringClearTextAdapter
import app.cash.paykit.core.network.adapters.PiiStringRedactAdapter
import com.squareup.moshi.Moshi
import kotlinx.datetime.Instant

internal object MoshiProvider {

  fun create(
    redactPiiData: Boolean,
  ): Moshi {
    return Moshi.Builder()
      .add(Instant::class.java, InstantAdapter())
      .addPiiStringAdapter(redactPiiData)
      .build()
  }

  /**
   * Each branch returns the builder from add, so the caller can keep chaining and then call build.
   */
  private fun Moshi.Builder.addPiiStringAdapter(redactPiiData: Boolean) =
    when (redactPiiData) {
      true -> add(PiiString::class.java, PiiStringRedactAdapter())
      false -> add(PiiString::class.java, PiiStringClearTextAdapter())
    }
}
