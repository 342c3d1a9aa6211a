/*
 * Converts Instant to a JSON string in ISO-8601 form and back, with JSON null mapped to a Kotlin
 * null both ways.
 */
package app.cash.paykit.core.network.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import kotlinx.datetime.Instant

class InstantAdapter : JsonAdapter<Instant?>() {
  override fun fromJson(reader: JsonReader): Instant? {
    return when (reader.peek()) {
      JsonReader.Token.NULL -> {
        // The null token must be consumed so the reader moves on to the next value.
        reader.nextNull<Unit>()
        null
      }
      else -> {
        val rfc3339String = reader.nextString()
        // Instant.parse throws on text it cannot parse, so a malformed timestamp fails the whole
        // read.
        Instant.Companion.parse(rfc3339String)
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: Instant?) {
    when (value) {
      null -> writer.nullValue()
      else -> writer.value(value.toString())
    }
  }
}
