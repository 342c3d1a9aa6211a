/*
 * Maps a JSON string to a PiiString and back without changing the text, so the value survives a
 * write and read unchanged.
 */
package app.cash.paykit.core.network.adapters

import app.cash.paykit.core.models.pii.PiiString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class PiiStringClearTextAdapter : JsonAdapter<PiiString?>() {
  override fun fromJson(reader: JsonReader): PiiString? {
    return when (reader.peek()) {
      JsonReader.Token.NULL -> {
        // Consuming the null token advances the reader before null is returned.
        reader.nextNull<Unit>()
        null
      }
      else -> {
        val plainString = reader.nextString()
        PiiString(plainString)
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: PiiString?) {
    when (value) {
      null -> writer.nullValue()
      else -> writer.value(value.value)
    }
  }
}
