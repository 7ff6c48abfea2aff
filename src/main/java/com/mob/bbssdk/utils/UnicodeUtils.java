/*
 * Walks the string once, copying each char and turning a backslash, a 'u' and four hex digits into
 * that one char.
 */
package com.mob.bbssdk.utils;

/**
 * Decodes backslash-u escapes (four hex digits) in server messages; other text stays as it is.
 */
public class UnicodeUtils {
	public static String decodeUnicode(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 5 < s.length() && s.charAt(i + 1) == 'u') {
				try {
					sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
					i += 5;
					continue;
				} catch (NumberFormatException e) {
					// not an escape: keep the backslash
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}
}
