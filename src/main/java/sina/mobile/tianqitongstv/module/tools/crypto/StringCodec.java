/*
 * Scrambles strings by permuting the bits of each 8-byte block and writing the result as lowercase
 * hex; it also wraps AES output in Base64 and MD5 digests in hex. encodeBits and decodeBits both
 * run permuteBits with the shared bitPermutation table, and decodeBits parses the hex first and
 * strips zero bytes afterwards.
 */
package sina.mobile.tianqitongstv.module.tools.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

import sina.mobile.tianqitongstv.module.util2.StringArrayUtils;

public class StringCodec {
	/**
	 * permuteBits reads indices 0 to 63 of this table, so it needs 64 entries, each between 0 and
	 * 63; encodeBits and decodeBits both depend on it.
	 */
	public static byte[] bitPermutation = { 34, 49, 44, 17, 52, 37, 31,
		58, 22, 28, 15, 63, 30, 48, 14, 10, 16, 3, 18, 19, 20, 21, 8, 23,
		24, 25, 26, 27, 9, 29, 12, 6, 32, 33, 0, 35, 36, 5, 38, 39, 40,
		41, 42, 43, 2, 45, 46, 47, 13, 1, 50, 51, 4, 53, 54, 55, 56, 57,
		7, 59, 60, 61, 62, 11 };
	
	// Permutes the 64 bits of each 8-byte block of input; missing bytes count as 0
	public static final void permuteBits(byte[] input, byte[] bitPerm,
			BufferedOutputStream out) throws IOException {
		for (int ctr = 0; ctr < input.length; ctr += Byte.SIZE) {
			byte item = 0;
			for (int bpCtr = 0; bpCtr < 64; bpCtr += 1) {
				// Bits count from 0 at the top bit of the block's first byte, so a source index of
				// 9 reads byte ctr+1 shifted right by 6.
				int srcBit = 63 - bitPerm[63 - bpCtr];
				int srcByte = ctr + (srcBit / Byte.SIZE);
				srcBit = (Byte.SIZE - 1) - (srcBit % Byte.SIZE);
				// Bytes past the end of input read as zero, so a 3-byte input still yields a full
				// 8-byte block.
				byte bit = (byte) ((srcByte > input.length - 1) ? 0 : (input[srcByte] >> srcBit) & 1);
				int dstBit = (Byte.SIZE - 1) - (bpCtr % Byte.SIZE);
				item |= (bit << dstBit);

				// The output length is the input length rounded up to a multiple of 8.
				if (bpCtr % Byte.SIZE == (Byte.SIZE - 1)) {
					out.write(item);
					item = 0;
				}
			}
		}
	}
	
	public static String encryptAesBase64(String source, String password) {
		String result = source;
		if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(password)) {
			try {
				// Any exception keeps the original source as the result.
				result = Base64.encodeToString(
						AesCipher.aesEncrypt(source, password), Base64.DEFAULT);
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	public static String encodeBits(String src) {
		String result = src;
		if (!TextUtils.isEmpty(src)) {
			try {
				byte[] srcItem = src.getBytes("utf8");
				ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
				BufferedOutputStream out = new BufferedOutputStream(bytesOut);
				permuteBits(srcItem, bitPermutation, out);
				out.flush();
				byte[] pItem = bytesOut.toByteArray();
				bytesOut.close();
				out.close();
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < pItem.length; i++) {
					// Each byte becomes two lowercase hex digits, e.g. 10 becomes "0a", so "abc"
					// encodes to 16 characters.
					String hexString = Integer.toHexString(pItem[i] & 0xff);
					if (hexString.length() == 1) {
						hexString = "0" + hexString;
					}
					sb.append(hexString);
				}
				result = sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	public static String decodeBits(String src) {
		String result = src;
		if (!TextUtils.isEmpty(src)) {
			try {
				// An odd length makes substring throw and a non-hex pair makes parseInt throw; in
				// both cases the method returns null.
				byte[] srcItem = new byte[src.length() / 2];
				for (int i = 0; i < src.length(); i += 2) {
					String str = src.substring(i, i + 2);
					srcItem[i / 2] = (byte) (Integer.parseInt(str, 16) & 0xff);
				}

				ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
				BufferedOutputStream out = new BufferedOutputStream(bytesOut);
				permuteBits(srcItem, bitPermutation, out);
				out.flush();
				byte[] pItem = bytesOut.toByteArray();
				bytesOut.close();
				out.close();

				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				for (byte b : pItem) {
					// Removes the zero padding that permuteBits added, and also any other zero
					// byte.
					if (b != 0)
						bytes.write(b);
				}
				byte[] itemTmp = bytes.toByteArray();
				String tmp = new String(itemTmp, "utf8");
				result = tmp;
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	public static String md5Hex(String source) {
		String result = null;
		if (!TextUtils.isEmpty(source)) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(source.getBytes());
				result = StringArrayUtils.toHex(md.digest());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
