package com.prinevo.customer.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoUtils {

    public static final String SHA1_ALGORITHM = "SHA-1";
    public static final String MD5_ALGORITHM = "MD5";
	public static final String UTF8_CHARSET_NAME = "UTF-8";


    /**
     * Masks each byte to 0–255 and writes it as two lowercase hex digits, e.g. {10, -1} gives
     * "0aff".
     */
    public static String byteToHex(byte[] b) {
        String out = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                out += "0" + hex;
            } else {
                out += hex;
            }
        }
        return out;
    }

    public static String sha1(String str) {
        MessageDigest sha1;
        byte[] strTemp = null;
		try {
			sha1 = MessageDigest.getInstance(SHA1_ALGORITHM);
            sha1.update(str.getBytes());
            strTemp = sha1.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return byteToHex(strTemp);
    }

	/**
	 * SHA加密
	 */
	public static String sha(String str) {
		// Pads each byte to two lowercase digits as byteToHex does; returns "" only when the "SHA"
		// algorithm is unavailable.
		try {
			MessageDigest messageDigest = MessageDigest
					.getInstance("SHA");
			messageDigest.update(str.getBytes());
			byte[] data = messageDigest.digest();
			StringBuffer hex = new StringBuffer();
			String eHex;
			for (int i = 0; i < data.length; i++) {
				eHex = Integer.toHexString(0xFF & data[i]);
				if (eHex.length() < 2) {
					hex.append(0);
				}
				hex.append(eHex);
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 按 UTF-8 进行 URL 编码；
	 */
	public static String urlEncode(String value) {
		try {
			return URLEncoder.encode(value, UTF8_CHARSET_NAME);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("failed to encode", e);
		}
	}
	/**
	 * URLDecoder turns '+' into a space, which is how URLEncoder writes spaces.
	 */
	public static String urlDecode(String value){
		try {
			return URLDecoder.decode(value,UTF8_CHARSET_NAME);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("failed to decode", e);
		}
	}

    /**
     * Any exception from digestHex, including the one a null input causes, yields null instead of
     * 32 hex characters.
     */
    public static String md5(String input) {
        try {
            return digestHex(input, MD5_ALGORITHM);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * As md5 but with SHA-1, so the result is 40 hex characters or null.
     */
    public static String sha1Safe(String input) {

        try {
            return digestHex(input, SHA1_ALGORITHM);
        } catch (Exception e) {
            return null;
        }
    }

    public static String digestHex(String contentTxt, String algorithm) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] contentBytes;
        byte[] digestBytes;
        String content = contentTxt;
        contentBytes = content.getBytes(UTF8_CHARSET_NAME);
        MessageDigest digest = MessageDigest.getInstance(algorithm);
        digestBytes = digest.digest(contentBytes);
        // BigInteger drops leading zero bytes, so the hex is left-padded with zeros to two
        // characters per digest byte.
        String result = new BigInteger(1, digestBytes).toString(16);
        while (result.length() < digestBytes.length * 2) {
            result = "0" + result;
        }
        return result;
    }

	public static String decodeUnicodeEscapes(final String inString) {
		int i;
		StringBuffer out = new StringBuffer();
		String tmp[] = inString.split("\\\\u");
		i = tmp.length;
		out.append(tmp[0]);
		for (int n = 1; n < i; n++) {
			String k = tmp[n];
			out.append((char) Integer.parseInt(k.substring(0, 4), 16));
			out.append(k.substring(4));
		}
		return out.toString();
	}

	public static String encodeUnicodeEscapes(final String inString){
		final StringBuffer b = new StringBuffer();
		for (final char c : inString.toCharArray()) {
			if (c > 128) {
				b.append("\\u" + String.format("%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}

	/**
	 * Reads two hex digits of either case per byte, e.g. "0aFF" gives {10, -1}. An empty input
	 * returns null, and an odd last character is dropped.
	 */
	public static byte[] hexToBytes(String hexStr) {
		if (hexStr.length() < 1)
			return null;
		byte[] result = new byte[hexStr.length()/2];
		for (int i = 0;i< hexStr.length()/2; i++) {
			int high = Integer.parseInt(hexStr.substring(i*2, i*2+1), 16);
			int low = Integer.parseInt(hexStr.substring(i*2+1, i*2+2), 16);
			result[i] = (byte) (high * 16 + low);
		}
		return result;
	}

	/**
	 * Uppercase counterpart of byteToHex: {10, -1} gives "0AFF".
	 */
	public static String bytesToHexUpper(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			resultSb.append(hex.toUpperCase());
		}
		return resultSb.toString();
	}
}
