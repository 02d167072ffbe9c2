/*
 * Encrypts a string with AES in CBC mode without cipher padding and returns the result as
 * uppercase hex. Before encrypting, the plaintext is zero-filled to a whole number of blocks.
 * decrypt reverses the hex and then the cipher. Both methods build the key from the key string's
 * bytes and the IV from the bytes of that string's Base64 text, so both sides must use the same
 * key string. Any failure is logged and returned as null rather than thrown.
 */
package com.billing.sdkplus.crypto;

import com.billing.sdkplus.util.Base64Encoder;
import com.billing.sdkplus.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
  private static final String TAG = AesUtil.class.getName();

  public static String encrypt(String str, String key) {
    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
      int blockSize = cipher.getBlockSize();
      byte[] dataBytes = str.getBytes();
      int plaintextLength = dataBytes.length;
      // NoPadding: zero-fill up to a whole number of blocks
      if (plaintextLength % blockSize != 0) {
        // Example: 20 bytes with a block size of 16 becomes 20 + (16 - 4) = 32, and the 12 added
        // bytes stay zero because new arrays start zero-filled.
        plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
      }
      byte[] plaintext = new byte[plaintextLength];
      System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
      SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
      String ivStr = Base64Encoder.encodeString(key);
      // The IV must be exactly one block (16 bytes) long, otherwise init throws and the method
      // returns null.
      IvParameterSpec ivspec = new IvParameterSpec(ivStr.getBytes());
      cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

      byte[] encrypted = cipher.doFinal(plaintext);
      return toHex(encrypted);
    }
    catch (Exception e) {
      e.printStackTrace();
      Logger.debug(TAG, "加密失败！");
    }
    return null;
  }

  private static String toHex(byte[] buffer) {
    StringBuffer sb = new StringBuffer();
    String s;
    for (int i = 0; i < buffer.length; ++i) {
      // Masking with 0xFF stops negative bytes from sign-extending, so -1 becomes "ff" rather than
      // "ffffffff"; a single digit such as "a" is then padded to "0A".
      s = Integer.toHexString(0xFF & buffer[i]);
      if (s.length() == 1) {
        s = '0' + s;
      }
      sb.append(s.toUpperCase());
    }
    return sb.toString();
  }

  private static byte[] fromHex(String hex) {
    byte[] bts = null;
    if (hex.length() <= 0)
      bts = null;
    else {
      // Each pair of hex characters becomes one byte, and an odd trailing character is dropped by
      // the halving. An empty string gives null.
      bts = new byte[hex.length() / 2];
      for (int i = 0; i < hex.length() / 2; i++) {
        // Example: "A5" gives 10 * 16 + 5 = 165, which the cast stores as -91; a character that is
        // not hex throws NumberFormatException.
        bts[i] = (byte) (Integer.parseInt(hex.substring(2 * i, 2 * i + 1),
            16) * 16 + Integer.parseInt(
            hex.substring(2 * i + 1, 2 * i + 2), 16));
      }
    }
    return bts;
  }

  public static String decrypt(String codeStr, String key) {
    try {
      byte[] encrypted = fromHex(codeStr);
      Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
      SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
      String ivStr = Base64Encoder.encodeString(key);
      IvParameterSpec ivspec = new IvParameterSpec(ivStr.getBytes());
      cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

      byte[] original = cipher.doFinal(encrypted);
      // Nothing strips the zero bytes that encrypt added, so they stay in the string as trailing
      // NUL characters.
      return new String(original);
    } catch (Exception e) {
      e.printStackTrace();
      Logger.debug(TAG, "解密失败！");
    }
    return null;
  }
}
