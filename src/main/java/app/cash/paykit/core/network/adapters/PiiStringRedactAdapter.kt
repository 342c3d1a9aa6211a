/*
 * Reads PiiString values the same way as the clear-text adapter, but never writes the wrapped text
 * out.
 */
package app.cash.paykit.core.network.adapters

import app.cash.paykit.core.models.pii.PiiString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class PiiStringRedactAdapter : JsonAdapter<PiiString?>() {

  override fun fromJson(reader: JsonReader): PiiString? {
    return when (reader.peek()) {
      JsonReader.Token.NULL -> {
        reader.nextNull<Unit>()
        null
      }
      else -> {
        val plainString = reader.nextString()
        PiiString(plainString)
      }
    }
  }

  /**
   * Any non-null value is written as the fixed text FILTERED, so the serialized output cannot be
   * read back to the original value.
   */
  override fun toJson(writer: JsonWriter, value: PiiString?) {
    when (value) {
      null -> writer.nullValue()
      else -> writer.value("FILTERED")
    }
  }
}
