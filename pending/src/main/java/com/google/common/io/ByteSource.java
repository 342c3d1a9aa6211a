/*
 * Reads every byte of a URL-backed source into one array. The stream opened from the wrapped URL
 * is registered with a Closer and read into a queue of growing chunks. The chunks and the byte
 * count then go to ByteStreams.a to be assembled. A nested char view pairs the source with a
 * Charset and only adds a descriptive toString.
 */
package com.google.common.io;

import com.google.common.base.Throwables;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;

public abstract class ByteSource {

  public final byte[] a() throws IOException {
    Closer closer = new Closer(Closer.d);
    byte[] result;
    readAll:
    {
      try {
        InputStream inputStream = ((Resources.UrlByteSource) this).a.openStream();
        if (inputStream != null) {
          // Registering the stream lets closer.close() release it on both the success path and the
          // failure path.
          closer.b.addFirst(inputStream);
        }
        int unused = ByteStreams.a;
        inputStream.getClass();
        ArrayDeque buffers = new ArrayDeque(20);
        int totalLength = 0;
        // highestOneBit(0) is 0, so this is min(8192, max(128, 0)) = 128 bytes for the first
        // chunk.
        int bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        // 2147483639 caps the total bytes collected.
        while (totalLength < 2147483639) {
          // The last chunk is trimmed so the total never passes the cap.
          int chunkSize = Math.min(bufferSize, 2147483639 - totalLength);
          byte[] buffer = new byte[chunkSize];
          buffers.add(buffer);
          int offset = 0;
          while (offset < chunkSize) {
            int read = inputStream.read(buffer, offset, chunkSize - offset);
            // On end of stream, the filled chunks are handed off with the exact byte count, and
            // the labelled break skips the over-cap check.
            if (read == -1) {
              result = ByteStreams.a(buffers, totalLength);
              break readAll;
            }
            offset += read;
            totalLength += read;
          }
          // Grow the next buffer: quadruple while small, double afterwards, saturating to int.
          long size = (long) bufferSize;
          // Sizes grow 128 → 512 → 2048 → 8192 (quadrupled while under 4096), then double: 16384,
          // 32768, and so on.
          long nextSize = size + size;
          if (bufferSize < 4096) {
            nextSize += nextSize;
          }
          if (nextSize > 2147483647L) {
            bufferSize = Integer.MAX_VALUE;
          } else if (nextSize < -2147483648L) {
            bufferSize = Integer.MIN_VALUE;
          } else {
            bufferSize = (int) nextSize;
          }
        }
        // At the cap, a single extra byte means the input cannot fit.
        if (inputStream.read() != -1) {
          throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        result = ByteStreams.a(buffers, 2147483639);
      } catch (Throwable th) {
        try {
          // The throwable is recorded on the closer before the finally block closes it.
          closer.c = th;
          Throwables.a(th);
          throw new RuntimeException(th);
        } finally {
          closer.close();
        }
      }
    }
    // This is the success path's close; the catch path closes in its own finally.
    closer.close();
    return result;
  }

  public class AsCharSource extends CharSource {
    public final Charset a;

    public AsCharSource(Charset charset) {
      charset.getClass();
      this.a = charset;
    }

    @Override
    public final String toString() {
      String byteSource = ByteSource.this.toString();
      String charsetName = String.valueOf(this.a);
      return byteSource + ".asCharSource(" + charsetName + ")";
    }
  }
}
