package sina.mobile.tianqitongstv.module.stat.util;

import java.security.MessageDigest;

public class Md5Utils {

    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Computes the MD5 digest of the string as a 32-character hexadecimal string.
     * Each character is narrowed to a byte before hashing, and every digest byte
     * is padded to two hex digits so the result is always 32 characters long.
     *
     * @param str
     *            The string to be hashed
     * @return The hex digest, or an empty string if MD5 is unavailable
     */
    public static String md5(String str) {
        String outStr = "";
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            return outStr;
        }
        // Only the low 8 bits of each char are kept, so characters above U+00FF contribute just
        // their low byte to the hash.
        char[] charArray = str.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++)
            byteArray[i] = (byte) charArray[i];

        byte[] md5Bytes = digest.digest(byteArray);

        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking maps signed bytes to 0..255; for example, byte -1 becomes 255 and prints as
            // "ff".
            int val = md5Bytes[i] & 0xff;
            if (val < 16)
                hexValue.append("0");
            // toHexString gives lowercase digits, so the result is lowercase.
            hexValue.append(Integer.toHexString(val));
        }
        outStr = hexValue.toString();
        return outStr;
    }
}
