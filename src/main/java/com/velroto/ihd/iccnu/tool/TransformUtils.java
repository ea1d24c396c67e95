package com.velroto.ihd.iccnu.tool;

/**
 * Turns the unicode escapes of a server reply (backslash, 'u', four hex digits) into the
 * characters they stand for, so the text can be logged and shown as it is and still be parsed as
 * JSON.
 */
public class TransformUtils {

	/**
	 * An escaped quote (0x22), backslash (0x5c) or control character (below 0x20) stays escaped,
	 * because as a plain character it would end or break a JSON string. Other escapes (quote,
	 * backslash, n, ...) are copied unchanged with the character they escape, so an escaped
	 * backslash followed by 'u' and hex digits is left alone.
	 */
	public static String Unicode2Chinese(String str) {
		StringBuilder sb = new StringBuilder(str.length());
		int i = 0;
		while (i < str.length()) {
			char c = str.charAt(i);
			if (c == '\\' && i + 1 < str.length()) {
				char next = str.charAt(i + 1);
				if (next == 'u' && i + 6 <= str.length() && isHex(str, i + 2, i + 6)) {
					char ch = (char) Integer.parseInt(str.substring(i + 2, i + 6), 16);
					if (ch == '"' || ch == '\\' || ch < 0x20) {
						sb.append(str, i, i + 6);
					} else {
						sb.append(ch);
					}
					i += 6;
				} else {
					sb.append(c).append(next);
					i += 2;
				}
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private static boolean isHex(String str, int start, int end) {
		for (int i = start; i < end; i++) {
			if (Character.digit(str.charAt(i), 16) < 0) {
				return false;
			}
		}
		return true;
	}
}
