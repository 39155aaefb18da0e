/*
 * Encrypts short strings with RSA under a built-in public key and returns the result as Base64
 * text; parsePublicKey turns a Base64 X.509 key string into the PublicKey that encryptRsa uses.
 */
package sina.mobile.tianqitongstv.module.tools.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {
	
	public static PublicKey parsePublicKey(String publicKey) throws Exception {
		byte[] keyBytes = Base64.decode(publicKey.getBytes(), Base64.DEFAULT);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePublic(keySpec);
	}
	
	public static String encryptRsa(String content) throws Exception {
		PublicKey publicKeyS = parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC6UUawstIk55JIkelCCdgxwpoTo/z5f6M/2Lku/KBroN1T+745vXPswSRfUtvZI+rLnE7/ZJSsYB6nHXbslO9kgV/ysekekUr5SjPcLsNxYQtkhp84CukzmbTvfyfHQbu2R/mBi159ulTRDcXQLKon5pTdc2AHlyxlIA+C1NM14wIDAQAB");
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKeyS);
		// PKCS#1 v1.5 padding takes 11 bytes, so the content's bytes in the platform default
		// charset must be at least 11 shorter than the key's modulus length, or doFinal throws.
		byte[] bytes = cipher.doFinal(content.getBytes());
		return new String(Base64.encode(bytes, Base64.DEFAULT));
	}
}
