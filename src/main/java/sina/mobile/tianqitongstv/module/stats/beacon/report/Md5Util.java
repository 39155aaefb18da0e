/*
 * Hashes a string to uppercase hexadecimal MD5 over its UTF-8 bytes, converting each byte through
 * a nibble lookup. On null input, or when the algorithm or encoding is missing, the input is
 * returned unchanged.
 */
package sina.mobile.tianqitongstv.module.stats.beacon.report;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	private static String byteToHex(byte b) {
		String hexDigital = "0123456789ABCDEF";
		char[] ob = new char[2];
		// Masking after the shift removes sign-extended bits, so byte -1 (0xFF) gives "FF" and
		// never a negative index.
		ob[0] = hexDigital.charAt((b >> 4) & 0x0f);
		ob[1] = hexDigital.charAt(b & 0x0f);
		return new String(ob);
	}

	private static String bytesToHex(byte[] data) {
		String hex = "";
		for (byte b : data) {
			hex += byteToHex(b);
		}
		return hex;
	}

	public static String md5(String data) {
		String hash = data;
		if (data != null) {
			try {
				MessageDigest messageDigest = MessageDigest.getInstance("MD5");
				byte[] dataBytes = data.getBytes("utf-8");
				messageDigest.update(dataBytes);
				hash = bytesToHex(messageDigest.digest());

			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return hash;
	}
}
