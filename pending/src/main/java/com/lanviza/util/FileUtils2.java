/*
 * Static file helpers for reading and writing text, raw bytes and Java-serialized objects, and for
 * deleting files and directory trees. Text is UTF-8 both ways: readText decodes the bytes from
 * readBytes, and writeTextToFile encodes through a UTF-8 writer. The trySave methods wrap the
 * private writers and turn an IOException into false. deleteFile and deleteDirectory call each
 * other to remove a tree depth-first, and deleteQuietly absorbs any Throwable from that walk.
 */
package com.lanviza.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.util.Map;

import com.lanviza.h.PathUtils;

/**
 * File utilities.
 */
public class FileUtils2 {

    public static String readText(String filepath) throws IOException {
        return readText(new File(filepath));
    }

    public static void deleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            deleteDirectory(file);
        } else {
            file.delete();
        }
    }

    /**
     * The FileInputStream is closed in finally, whether deserialization succeeds or throws.
     */
    public static Object readObject2(String filePath) throws IOException, ClassNotFoundException {
        FileInputStream fis = new FileInputStream(filePath);
        try {
            ObjectInputStream ois = new ObjectInputStream(fis);
            return ois.readObject();
        } finally {
            fis.close();
        }
    }

    public static void writeBytes(String filePath, byte[] bytes) throws IOException {
        // Unlike the File-based writers, this one passes the path string through
        // PathUtils.resolvePath before building the File.
        writeBytesToFile(new File(PathUtils.resolvePath(filePath)), bytes);
    }

    public static boolean trySaveText(File file, String contents) {
        try {
            writeTextToFile(file, contents);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean trySaveBytes(File file, byte[] contents) {
        try {
            writeBytesToFile(file, contents);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean trySaveMap(File file, Map<String, String> map) {
        try {
            writeMapToFile(file, map);
            return true;
        } catch (IOException e) {
            return false;
        }
    }


    public static String readText(File file) throws IOException {
        byte[] contents = readBytes(file);
        String txt = new String(contents, "UTF-8");
        return txt;
    }


    public static byte[] readBytes(File file) throws IOException {
        // The buffer is sized from the length reported before the stream is opened.
        long fileSize = file.length();

        FileInputStream fis = new FileInputStream(file);
        try {
            byte[] buffer = new byte[(int) fileSize];
            int read = 0;
            int chunk = 0;

            // A single read may return fewer bytes than asked for, so the loop runs until the
            // buffer is full or read returns 0 or -1; for example, a 10-byte file read as 6 and
            // then 4 bytes ends with read == 10, and if the file shrank, the tail stays
            // zero-filled.
            while (read < buffer.length && (chunk = fis.read(buffer, read, buffer.length - read)) > 0) {
                read += chunk;
            }

            return buffer;
        } finally {
            fis.close();
        }
    }


    public static void deleteQuietly(File file) {
        try {
            deleteFile(file);
        } catch (Throwable t) {
        }
    }

    private static void deleteDirectory(File folder) {
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            for (File child : files) {
                deleteFile(child);
            }
            // The children are removed first because File.delete does not remove a non-empty
            // directory.
            folder.delete();
        }
    }

    private static void writeTextToFile(File file, String contents) throws IOException {

        FileOutputStream fos = new FileOutputStream(file);
        try {
            OutputStreamWriter oWriter = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter bWriter = new BufferedWriter(oWriter);

            bWriter.write(contents);

            // Closing bWriter flushes the buffered text through oWriter into fos before the
            // finally block closes fos.
            bWriter.close();
            oWriter.close();
        } finally {
            fos.close();
        }
    }

    private static void writeMapToFile(File file, Map<String, String> map) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        try {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            // The map is stored with Java serialization, so readObject2 can read it back as an
            // Object.
            oos.writeObject(map);
            oos.flush();
            oos.close();
        } finally {
            fos.close();
        }
    }

    private static void writeBytesToFile(File file, byte[] bytes) throws IOException {

        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(bytes);

            fos.flush();
        } finally {
            fos.close();
        }
    }
}
