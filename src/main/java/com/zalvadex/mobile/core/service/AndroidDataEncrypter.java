/*
 * Keeps a session token, a one-time code, an email and a password in separate private app files.
 * Each value is encoded as UTF-8 and encrypted with RSA PKCS#1 using the public key of the
 * keystore entry "cez". It is read back with that entry's private key. Callers must set context
 * and keyStore before any call. Failures are printed rather than thrown, so a failed read returns
 * null and a failed write leaves nothing behind. AndroidEncryptedStorage.migrateLegacyKeys builds
 * one of these to copy its values out.
 */
package com.zalvadex.mobile.core.service;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;

@Deprecated
public class AndroidDataEncrypter implements DataEncrypter {

    /**
     * Used for every file operation, so it must be set first; deleteOtp is the one path that lets
     * a null context throw to the caller.
     */
    public Context context;
    /**
     * Must already be loaded and hold a private key entry under "cez"; encrypt and decrypt fetch
     * the entry on every call.
     */
    public KeyStore keyStore;

    @Override
    public final void setSessionToken(String sessionToken) {
        try {
            // Unlike writeValue, a null token is not replaced: getBytes throws, the catch absorbs
            // it, and the existing file stays untouched.
            writeFile("ssentk", encrypt(sessionToken.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getSessionToken() {
        return readValue("ssentk");
    }

    @Override
    public final void saveOtp(String otp) {
        writeValue("ontmpm", otp);
    }

    @Override
    public final String getOtp() {
        return readValue("ontmpm");
    }

    @Override
    public final void deleteOtp() {
        // The file is removed, so a later getOtp finds no file and returns null.
        context.deleteFile("ontmpm");
    }

    @Override
    public final void setEmail(String email) {
        writeValue("ulue", email);
    }

    @Override
    public final String getEmail() {
        return readValue("ulue");
    }

    @Override
    public final void setPassword(String password) {
        writeValue("rmstk", password);
    }

    @Override
    public final String getPassword() {
        return readValue("rmstk");
    }

    public final void writeValue(String fileName, String value) {
        try {
            // A null value is written as the encryption of an empty string.
            if (value == null) {
                value = "";
            }

            writeFile(fileName, encrypt(value.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String readValue(String fileName) {
        String value = null;

        byte[] cipherText = null;
        // A missing file ends in FileNotFoundException with cipherText still null, so the method
        // returns null.
        try (FileInputStream fin = context.openFileInput(fileName)) {
            // An empty file also leaves cipherText null, so it reads as null rather than as an
            // empty string.
            if (fin.available() != 0) {
                cipherText = new byte[fin.available()];
                while (fin.read(cipherText) != -1) {
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (cipherText == null) {
            return null;
        }

        // If decryption or decoding fails, value stays null and null is returned.
        try {
            byte[] output = decrypt(cipherText);
            value = new String(output, 0, output.length, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public final byte[] decrypt(byte[] encryptedBytes) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, InvalidKeyException, NoSuchPaddingException {
        // If the alias is absent, getEntry yields null and the cast access throws
        // NullPointerException, which the callers' catch blocks absorb.
        PrivateKey privateKey = ((KeyStore.PrivateKeyEntry) keyStore.getEntry("cez", null)).getPrivateKey();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        // The plaintext length is not known ahead of time, so bytes are read one at a time into a
        // list and then copied into an array.
        CipherInputStream in = new CipherInputStream(new ByteArrayInputStream(encryptedBytes), cipher);
        ArrayList<Byte> values = new ArrayList<>();
        int nextByte;
        while ((nextByte = in.read()) != -1) {
            values.add((byte)nextByte);
        }

        byte[] bytes = new byte[values.size()];
        for(int i = 0; i < bytes.length; i++) {
            bytes[i] = values.get(i).byteValue();
        }

        return bytes;
    }

    public final byte[] encrypt(byte[] bytes) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, InvalidKeyException, NoSuchPaddingException, IOException {
        // The public key comes from the certificate of the same entry that decrypt uses, so both
        // sides share one key pair.
        RSAPublicKey publicKey = (RSAPublicKey) ((KeyStore.PrivateKeyEntry) keyStore.getEntry("cez", null)).getCertificate().getPublicKey();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
        cipherOutputStream.write(bytes);
        // Closing finishes the cipher and flushes the final block into outputStream; reading the
        // buffer before this would give incomplete output.
        cipherOutputStream.close();

        return outputStream.toByteArray();
    }

    public final void writeFile(String fileName, byte[] bytes) {
        // The old file is deleted first, so if the open or write then fails the old value is gone
        // and the next read returns null.
        context.deleteFile(fileName);
        try {
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(bytes);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
