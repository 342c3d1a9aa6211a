/*
 * Hides a string by XORing it with a random key of the same byte length. The encoded key and
 * encoded cipher text are joined by a separator and encoded once more into a single string.
 * xorDecrypt undoes these steps in reverse order. All encoding, decoding and the charset come from
 * CodecHelper.
 */
package app.util;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import atd.strings.StringDecoder;
import app.helpers.CommonUtils;

public final class XorCipher {
   private static final String decodedValue = StringDecoder.decode(-899122688425060L);

   public static String xorDecrypt(String encoded) {
      CodecHelper codec = CodecHelper.getInstance();
      Charset charset = codec.charset();
      String[] parts = codec.decode(encoded).split(StringDecoder.decode(-899114098490468L));
      String keyText = codec.decode(parts[0]);
      String cipherText = codec.decode(parts[1]);
      String result = new String(xorBytes(keyText.getBytes(charset), cipherText.getBytes(charset)), charset);
      return result;
   }

   private static byte[] xorBytes(byte[] data, byte[] key) {
      byte[] result = new byte[data.length];

      for(int index = 0; index < data.length; ++index) {
         int current = data[index];
         // The key index wraps by modulo, so a shorter key repeats, and the output always has
         // data's length.
         result[index] = (byte)(current ^ key[index % key.length]);
      }

      return result;
   }

   private static byte[] generateRandomKey(int length) {
      byte[] key = new byte[length];
      (new SecureRandom()).nextBytes(key);

      for(int index = 0; index < length; ++index) {
         // Maps each random byte into 0 to 126, because Math.abs works on the int-widened value.
         // For example, -5 becomes 5, and -128 becomes 128 % 127 = 1.
         key[index] = (byte)(Math.abs(key[index]) % 127);
      }

      return key;
   }

   public static String xorEncrypt(String plainText) {
      CodecHelper codec = CodecHelper.getInstance();
      byte[] data = plainText.getBytes(codec.charset());
      byte[] key = generateRandomKey(data.length);
      byte[] cipher = xorBytes(data, key);
      String encodedKey = codec.encode(key);
      String encodedCipher = codec.encode(cipher);
      return codec.encode(CommonUtils.newBuilderWith(encodedKey).append(StringDecoder.decode(-899105508555876L)).append(encodedCipher).toString());
   }
}
