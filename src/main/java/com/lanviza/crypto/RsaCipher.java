package com.lanviza.crypto;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA helper class
 */
public class RsaCipher {

    /**
     * Forward encryption cipher
     */
    private Cipher encryptor;

    /**
     * Decryption cipher, only created when a private key is given
     */
    private Cipher decryptor;

    /**
     * The public key is Base64 of an X.509 encoding and the private key is Base64 of PKCS#8. A
     * null private key gives an encrypt-only instance.
     */
    public RsaCipher(String publicKeyString, String privateKeyString) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {

        byte pubKeyBin[] = Base64.decode(publicKeyString.getBytes(), Base64.DEFAULT);
        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(pubKeyBin);
        KeyFactory pubKeyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = pubKeyFactory.generatePublic(pubKeySpec);

        // PKCS#1 v1.5 padding caps one call at the modulus size minus 11 bytes. With a 2048-bit
        // key that is at most 245 bytes in, and always 256 bytes out. Longer payloads fail with
        // IllegalBlockSizeException.
        encryptor = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        encryptor.init(Cipher.ENCRYPT_MODE, publicKey);

        // The private key is optional; without it decryptor stays null and decrypt throws.
        if (privateKeyString != null) {
            byte privateKeyBin[] = Base64.decode(privateKeyString.getBytes(), Base64.DEFAULT);
            PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(privateKeyBin);
            KeyFactory privateKeyFactory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = privateKeyFactory.generatePrivate(privateKeySpec);
            decryptor = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            decryptor.init(Cipher.DECRYPT_MODE, privateKey);
        }
    }

    /**
     * Construct a RSA cipher with a public key
     *
     * @param publicKeyString public key
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws NoSuchPaddingException
     */
    public RsaCipher(String publicKeyString) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        this(publicKeyString, null);
    }

    /**
     * Encrypt payload
     *
     * @param payload the payload
     * @return encrypted payload
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public synchronized byte[] encrypt(byte[] payload) throws BadPaddingException, IllegalBlockSizeException {
        // Synchronized because Cipher is stateful. Each doFinal call produces exactly one RSA
        // block.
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
        // Same contract as the AES helper: missing private key surfaces as
        // NoSuchAlgorithmException.
        if (decryptor == null) {
            throw new NoSuchAlgorithmException("Decryption not supported.");
        }

        return decryptor.doFinal(payload);
    }

    /**
     * Encrypt payload with RSA and encode to base64
     *
     * @param payload the payload
     * @return base64 encoded, RSA encrypted payload
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public String encryptToBase64(byte[] payload) throws BadPaddingException, IllegalBlockSizeException {
        // NO_WRAP keeps the Base64 output on one line, which decryptBase64 expects.
        return Base64.encodeToString(encrypt(payload), Base64.NO_WRAP);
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
        // The decoded input must be exactly one RSA block, e.g. 256 bytes for a 2048-bit key, as
        // encryptToBase64 produces.
        return decrypt(Base64.decode(payload, Base64.NO_WRAP));
    }

}
