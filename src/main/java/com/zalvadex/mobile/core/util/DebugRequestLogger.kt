/*
 * Writes each HTTP debug message to Logcat and then appends it, with a timestamp, to a log file in
 * the cache folder. When that file passes a size limit, it drops the file's first line by moving
 * the rest of the bytes forward and cutting off the tail. Any exception is swallowed, so logging
 * never fails the caller. The file step still runs on a write failure, but then nothing is written
 * to the file.
 */
package com.zalvadex.mobile.core.util

import android.content.Context
import android.util.Log
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import java.io.File
import java.io.FileWriter
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date

abstract class DebugRequestLogger {
    companion object {
        /** The log, in the app's cache folder, which the settings page shares. */
        @JvmStatic
        fun logFile(context: Context) = File(context.cacheDir, "request_log.txt")

        @JvmStatic
        fun writeHttpDebugLog(message: String?) {
            Log.d("HTTP", message ?: "")
            try {
                val message = message ?: ""
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
                val timeStamp = dateFormat.format(Date())
                // The context comes from LanguageUtil's weak-style reference. If it is empty, the
                // !! throws, and the catch below skips the file write, leaving only the Logcat
                // line.
                val logFile = logFile(LanguageUtil.instance.contextRef.get()!!)
                if (!logFile.exists()) {
                    logFile.createNewFile()
                }
                if (logFile.exists()) {
                    // true to append to the file
                    val buf = FileWriter(logFile, true)
                    buf.append(timeStamp).append(" HTTP DEBUG ").append(message).append("\n")
                    buf.flush()
                    buf.close()

                    // The limit is 50 × 1024 × 1024 = 52,428,800 bytes. It is checked after the
                    // append, so the file can pass the limit by one line before it is trimmed.
                    if (logFile.length() > 50 * 1024 * 1024) {
                        val input = RandomAccessFile(logFile, "rw")

                        // Both pointers start at 0. Reading one line moves readPointer to the
                        // start of the second line, so exactly one line is dropped per oversize
                        // write.
                        var readPointer = input.filePointer
                        var writePointer = readPointer
                        input.readLine()

                        readPointer = input.filePointer

                        val buffer = ByteArray(1024)
                        var n: Int
                        // The loop copies 1024-byte blocks from readPointer back to writePointer.
                        // The write position always trails the read position, so no unread bytes
                        // are overwritten. For example, with a 40-byte first line, the bytes at
                        // 40–1063 land at 0–1023.
                        while (-1 != input.read(buffer).also { n = it }) {
                            input.seek(writePointer)

                            input.write(buffer, 0, n)

                            writePointer += n.toLong()

                            readPointer += n.toLong()

                            input.seek(readPointer)
                        }

                        // Truncates the file to its old length minus the dropped line's length.
                        input.setLength(writePointer)
                        input.close()
                    }
                }
            } catch (ignore: Exception) {
            }
        }
    }
}
