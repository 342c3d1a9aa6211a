/*
 * Keeps the same four values in SharedPreferences, each encrypted with a Tink AEAD primitive from
 * keysetHandle and Base64 encoded on one line. The preference key doubles as associated data, so a
 * ciphertext only decrypts under the key it was written to. Both fields must be set before use. A
 * null value removes the preference, and an empty string is stored and returned as is without
 * encryption. Security failures go to Crashlytics, and reads then return null. migrateLegacyKeys
 * copies values out of AndroidDataEncrypter files when its keystore alias still exists.
 */
package com.zalvadex.mobile.core.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.subtle.Base64;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public final class AndroidEncryptedStorage implements DataEncrypter {

    public SharedPreferences sharedPreferences;
    public KeysetHandle keysetHandle;

    @Override
    public final void setSessionToken(String sessionToken) {
        storeValue("sssns", sessionToken);
    }

    @Override
    public final String getSessionToken() {
        return decryptValue("sssns");
    }

    @Override
    public final void saveOtp(String otp) {
        storeValue("nthau", otp);
    }

    @Override
    public final String getOtp() {
        return decryptValue("nthau");
    }

    @Override
    public final void deleteOtp() {
        // The removal is committed synchronously; getOtp then returns null.
        sharedPreferences.edit().remove("nthau").commit();
    }

    @Override
    public final void setEmail(String email) {
        storeValue("mlpd", email);
    }

    @Override
    public final String getEmail() {
        return decryptValue("mlpd");
    }

    @Override
    public final void setPassword(String password) {
        storeValue("rbr2m", password);
    }

    @Override
    public final String getPassword() {
        return decryptValue("rbr2m");
    }

    /**
     * The filename is the preference key. If encryption throws, nothing is written and the earlier
     * value stays.
     */
    public final void storeValue(String filename, String value) {
        try {
            sharedPreferences.edit().putString(filename, encryptValue(value, filename)).commit();
        } catch (GeneralSecurityException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final String decryptValue(String filename) {
        String value = null;
        try {
            // A missing key returns null. An empty string is returned as "" without decryption,
            // matching encryptValue's empty case.
            String encryptedValue = sharedPreferences.getString(filename, null);
            if (encryptedValue != null) {
                if (encryptedValue.isEmpty()) {
                    value = "";
                } else {
                    byte[] cipherText = Base64.decode(encryptedValue);
                    Aead aead = keysetHandle.getPrimitive(Aead.class);
                    byte[] associatedData = filename.getBytes(StandardCharsets.UTF_8);
                    // This throws GeneralSecurityException if the ciphertext was altered or stored
                    // under another key, because the associated data then differs; the catch
                    // returns null.
                    byte[] outputBytes = aead.decrypt(cipherText, associatedData);
                    value = new String(outputBytes, StandardCharsets.UTF_8);
                }
            }
        } catch (GeneralSecurityException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }

        return value;
    }

    public final String encryptValue(String password, String filename) throws GeneralSecurityException {
        // Null maps to null, and putString treats a null value as a removal of the key.
        if (password == null) {
            return null;
        }

        if (password.isEmpty()) {
            return "";
        }

        Aead aead = keysetHandle.getPrimitive(Aead.class);
        byte[] passwordBytes = password.getBytes(StandardCharsets.UTF_8);
        byte[] associatedData = filename.getBytes(StandardCharsets.UTF_8);
        // The key name as associated data means a value copied to another preference key fails
        // authentication on decrypt.
        byte[] outputBytes = aead.encrypt(passwordBytes, associatedData);
        try {
            // NO_WRAP keeps the text on one line. US-ASCII is always supported, so the catch
            // cannot run in practice.
            return new String(Base64.encode(outputBytes, Base64.DEFAULT | Base64.NO_WRAP), "US-ASCII");
        } catch (UnsupportedEncodingException impossible) {
            throw new AssertionError(impossible);
        }
    }

    /**
     * Moves values stored by the legacy {@link AndroidDataEncrypter} into this storage
     * and removes the legacy key afterwards.
     */
    public final void migrateLegacyKeys(Context context) {
        // Legacy data is assumed only while the "cez" alias exists in AndroidKeyStore; any
        // keystore failure leaves this false and skips migration.
        boolean isLegacy = false;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            isLegacy = keyStore.containsAlias("cez");
        } catch (Exception e) {}

        if (!isLegacy) {
            return;
        }

        // The legacy helper is wired by hand with its own loaded keystore and the given context,
        // which its methods need before use.
        AndroidDataEncrypter legacyEncryption = new AndroidDataEncrypter();

        try {
            legacyEncryption.keyStore = KeyStore.getInstance("AndroidKeyStore");
            legacyEncryption.keyStore.load(null);
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        }

        legacyEncryption.context = context;

        try {
            if (!legacyEncryption.keyStore.containsAlias("cez")) {
                KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");

                // The RSA pair uses PKCS#1 padding to match the cipher AndroidDataEncrypter uses.
                KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                        "cez",
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .build();
                kpg.initialize(spec);
                kpg.generateKeyPair();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing legacy file reads as null, and storing null removes that preference, so
        // migration replaces current values with whatever the legacy files hold.
        setSessionToken(legacyEncryption.readValue("ssentk"));
        setPassword(legacyEncryption.readValue("rmstk"));
        setEmail(legacyEncryption.readValue("ulue"));
        saveOtp(legacyEncryption.readValue("ontmpm"));

        try {
            // Deleting the alias makes later calls return early at the isLegacy check. If deletion
            // fails, the error is ignored and migration runs again next time.
            legacyEncryption.keyStore.deleteEntry("cez");
        } catch (KeyStoreException e) {
        }
    }
}
