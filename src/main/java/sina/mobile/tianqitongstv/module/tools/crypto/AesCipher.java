/*
 * Encrypts a string with AES in CBC mode under a key derived from a password, and returns the raw
 * ciphertext bytes, or null if any crypto step fails.
 */
package sina.mobile.tianqitongstv.module.tools.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	
	public static byte[] aesEncrypt(String source, String password) {
		byte[] encrypt = null;
		try {
			// The key is the whole 32-byte SHA-256 digest of the password's UTF-8 bytes, so a
			// password of any length yields a 256-bit AES key.
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(password.getBytes("UTF-8"));
			byte[] keyBytes = new byte[32];
			System.arraycopy(md.digest(), 0, keyBytes, 0, keyBytes.length);
			SecretKey key = new SecretKeySpec(keyBytes, "AES");
			byte[] byteContent = source.getBytes("utf-8");
			// The IV is fixed at sixteen zero bytes, so the same source and password always
			// produce the same ciphertext.
			IvParameterSpec iv = new IvParameterSpec(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
			byte[] enCodeFormat = key.getEncoded();
			SecretKeySpec secretKeySpec = new SecretKeySpec(enCodeFormat, "AES");
			// "算法/模式/补码方式"
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
			// PKCS5 padding always adds at least one byte, up to the next 16-byte block: a 5-byte
			// source gives 16 bytes, and a 16-byte source gives 32.
			encrypt = cipher.doFinal(byteContent);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException
				| InvalidKeyException | UnsupportedEncodingException
				| IllegalBlockSizeException | BadPaddingException
				| InvalidAlgorithmParameterException e) {
		}
		// Stays null when any of the caught exceptions occurs.
		return encrypt;
	}
}
