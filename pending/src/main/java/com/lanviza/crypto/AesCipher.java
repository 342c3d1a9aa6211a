package com.lanviza.crypto;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helper class
 */
public class AesCipher implements CryptoEngine {

    /**
     * Forward encryption cipher
     */
    private Cipher encryptor;

    /**
     * Decryption cipher, only created when requested
     */
    private Cipher decryptor;
    private final CipherUtils utils = new CipherUtils();

    @Override
    public CipherUtils getUtils() {
        return this.utils;
    }

    /**
     * Both ciphers share one key and IV, so decrypt only reverses data produced with the same key
     * and IV. With makeDecryptor false, decrypt always throws.
     */
    public AesCipher(byte[] key, byte[] iv, boolean makeDecryptor) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {

        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        // PKCS5 padding rounds output up to whole 16-byte AES blocks: a 20-byte payload becomes 32
        // bytes, and an empty payload becomes 16.
        encryptor = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        encryptor.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

        if (makeDecryptor) {
            decryptor = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            decryptor.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
        }
    }

    /**
     * Encrypt payload with AES and encode to base64
     *
     * @param payload the payload
     * @return base64 encoded, AES encrypted payload
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    @Override
    public String encryptToBase64(byte[] payload) throws BadPaddingException, IllegalBlockSizeException {
        return Base64.encodeToString(encrypt(payload), Base64.NO_WRAP);
    }


    /**
     * Encrypt payload
     *
     * @param payload the payload
     * @return encrypted payload
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    @Override
    public synchronized byte[] encrypt(byte[] payload) throws BadPaddingException, IllegalBlockSizeException {
        // Synchronized because a Cipher holds state between calls. doFinal resets it to its
        // initialized state, so every call encrypts independently from the same IV.
        return encryptor.doFinal(payload);
    }

    /**
     * Decrypt payload
     *
     * @param payload the payload
     * @return decrypted payload
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public synchronized byte[] decrypt(byte[] payload) throws NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
        // Instances built without a decryptor report decryption as an unsupported algorithm.
        if (decryptor == null) {
            throw new NoSuchAlgorithmException("Decryption is not supported.");
        }

        return decryptor.doFinal(payload);
    }

    /**
     * Decode bas64 and decrypt payload
     *
     * @param payload the base64 encoded payload
     * @return decrypted payload
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public byte[] decryptBase64(String payload) throws NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
        // NO_WRAP mirrors encryptToBase64, which emits a single line.
        return decrypt(Base64.decode(payload, Base64.NO_WRAP));
    }
}
